/*
 * Runs a soft keyboard as an Android InputMethodService. onCreateInputView inflates one of seven
 * themed view trees and wires its buttons, and onStartInputView picks a keyboard to match the
 * editor's input type. Every key from the main and editor keyboards reaches onKey, which either
 * swaps currentKeyboard (shift, symbols, numbers, editor pad, emoji) or edits text through the
 * current InputConnection. Shift state is spread over shifted, shiftPending, shiftLocked,
 * doubleTapShift and AppSettings.keyboardShifted, and every layout swap must be followed by a pass
 * that reassigns the shift, back, enter and space icons. The emoji grid, template list, custom
 * menu and editor pad share the keyboard area, with overlayShown, emojiShown, editorShown
 * and menuOpen recording which one is up. DictionaryLoadTask fills AppSettings.wordList in the
 * background, and WordSuggestTask searches it for the hint strip.
 */
package com.solvoza.ptilovers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.voiceime.VoiceRecognitionTrigger;
import com.solvoza.ptilovers.pti_adapter.EmojiGridAdapter;
import com.solvoza.ptilovers.pti_adapter.TemplateAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("NewApi")
public class InputMethodIME extends InputMethodService
	implements KeyboardView.OnKeyboardActionListener, SwipeListener {

	/**
	 * Static, so it keeps pointing at the frame from the most recent setupMainViews call;
	 * commitSuggestion and the template and delete paths test its visibility to decide whether
	 * keystrokes also filter the template list.
	 */
	static FrameLayout templateFrame;
	/**
	 * Set in the constructor so static code can reach the running service; commitSuggestion also
	 * goes through it to get the input connection.
	 */
	public static InputMethodService instance;
	/**
	 * Gates the key preview in playKeyFeedback; the template button clears it, and the search,
	 * emoji and suggestion paths set it again.
	 */
	static boolean suggestPTI = true;
	/**
	 * True right after a template is saved; the next ordinary character clears typedWord before it
	 * is appended to, so the following filter starts fresh.
	 */
	static boolean typingTemplate;
	static ArrayList<String> templateList;
	/**
	 * Characters typed while the template frame is visible, used as the filter string for
	 * templateAdapter and saved as a new template by the add-template button.
	 */
	static String typedWord = "";

	/**
	 * While negative, hapticFeedback uses the keyboard view's own tap feedback; a value of zero or
	 * more is passed to VibrationHelper as a duration instead.
	 */
	private long hapticDuration = -1;

	/**
	 * Filled on a background thread by WordSuggestTask and read on the UI thread by the hint
	 * adapter and hintClickListener; it is replaced with a new list rather than cleared whenever
	 * the hint strip is reset.
	 */
	ArrayList<String> suggestions = null;
	int themeIndex = 0;
	LinearLayout hintWordLayout;
	Drawable shiftOffIcon;
	/**
	 * Pressed-state tab icons, indexed by the integer tag parsed from each emoji tab button;
	 * highlightTab uses this array for the selected tab and themeOffIconsArr for the rest.
	 */
	private int[] themeOnIconsArr = new int[] {
			R.drawable.emoji_presedtheme0, R.drawable.ptiflower_presed0,
			R.drawable.bell_presed0, R.drawable.pticar_presed0,
			R.drawable.ptisign_presed0 };
	private int[] themeOffIconsArr = new int[] {
			R.drawable.emoji_unpresedtheme0, R.drawable.ptiflower_unpresed0,
			R.drawable.bell_unpresed0, R.drawable.pticar_unpresed0,
			R.drawable.ptisign_unpresed0 };
	/**
	 * True while any overlay (emoji grid, custom menu or editor pad) covers the keyboard;
	 * themeClickListener uses it to choose between closing the overlay and opening the menu, and
	 * onKey clears it on every key.
	 */
	boolean overlayShown = false;
	private VibrationHelper vibrator;
	private Kpt_MyKeyboardControlView keyboardView;
	private EditorViewKeyboard editorKeyboard;
	private KeyboardLayout currentKeyboard;
	private boolean shifted = false;
	LinearLayout headerLayout;
	/**
	 * Raw HashMap created in onCreateInputView; the editor-pad keys only ever clear it.
	 */
	private HashMap metaKeyStates;
	ListView langList;

	/**
	 * Text that onShake writes back; it is set either to the word replaced by a hint or to the
	 * whole text before the cursor at the first delete of a run.
	 */
	String undoText = "";
	/**
	 * Stops a run of deletes from overwriting undoText after the first one; any typed character
	 * clears it so the next delete captures again.
	 */
	boolean undoSaved = false;
	boolean suggestionMode;
	boolean micEnabled = false;
	/**
	 * When true onShake replaces the field with undoText as is; when false it keeps everything
	 * before the last space and appends undoText.
	 */
	boolean undoFullText = false;
	/**
	 * Seven entries, one per theme number handled by the switch in onCreateInputView (0 to 6),
	 * indexed by the theme_no preference; the same holds for shiftOnIcons, spaceIcons,
	 * btnBackIcons and btnEnterIcons.
	 */
	private int[] shiftOffIcons = {
			R.drawable.btn_shift_off, R.drawable.btn_shift_off,
			R.drawable.btn_shift_off, R.drawable.btn_shift_off,
			R.drawable.btn_shift_off, R.drawable.btn_shift_off,
			R.drawable.btn_shift_off };
	private int[] shiftOnIcons = {
			R.drawable.btn_shift_on, R.drawable.btn_shift_on,
			R.drawable.btn_shift_on, R.drawable.btn_shift_on,
			R.drawable.btn_shift_on, R.drawable.btn_shift_on,
			R.drawable.btn_shift_on };
	/**
	 * Set by hintClickListener to the text read before the cursor; the suggestion-mode
	 * delete path uses its length to know how much to remove.
	 */
	CharSequence charBeforeCursor;
	private int[] spaceIcons = { R.drawable.btn_space, R.drawable.btn_space,
			R.drawable.btn_space, R.drawable.btn_space, R.drawable.btn_space,
			R.drawable.btn_space, R.drawable.btn_space };
	Drawable spaceIcon, editSpaceIcon;
	Drawable themeIcon;
	Drawable backIcon, editBackIcon;
	Drawable enterIcon;
	Drawable shiftOnIcon;
	private RelativeLayout contentsLayout;
	private RelativeLayout templateLayout;
	public boolean predictionEnabled = true;

	private RelativeLayout customMenuLayout;
	View rootView, auxView;

	/**
	 * Pixel height handed to every KeyboardLayout; computeKeyboardHeight must run before any
	 * layout is built, as it does at the top of onCreateInputView.
	 */
	int keyboardHeight = 0;
	private RelativeLayout emojiGridLayout;
	String currentWord = "";
	TemplateAdapter templateAdapter;
	private VoiceRecognitionTrigger voiceInput;

	private AudioManager audioManager;
	/**
	 * 40 dp in pixels, subtracted from the keyboard view height to size each emoji grid, leaving
	 * room for the tab row.
	 */
	int bottomOffset;
	boolean menuOpen;
	boolean inputViewCreated;
	HorizontalListView hintList;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	boolean symbolMode = false;
	LinearLayout mainMenuLayout;
	boolean editorShown = false;
	private boolean emailMode = false;
	boolean emailDefault = false;
	boolean emojiShown = false;
	boolean shiftLocked = false;
	ListView templateListView;
	ListView searchList;
	/**
	 * Parallel five-entry layout tables indexed by AppSettings.layoutIndex; AppSettings.layoutType
	 * picks the table (0 default, 1 three-key, 2 gap, 3 right, 4 left) in reloadLayout,
	 * loadKeyboardLayout, reloadCapsLayout and rebuildShiftedKeyboard.
	 */
	int[] gapLayouts = { R.xml.eng_gap_default_querty,
			R.xml.eng_default_querty1, R.xml.eng_default_querty2,
			R.xml.urdu_default_querty6, R.xml.pashto_default_querty6 };

	int[] rightLayouts = { R.xml.eng_right_default_querty,
			R.xml.eng_default_querty1, R.xml.eng_default_querty2,
			R.xml.urdu_default_querty6, R.xml.pashto_default_querty6 };

	int[] leftLayouts = { R.xml.eng_left_default_querty,
			R.xml.eng_default_querty1, R.xml.eng_default_querty2,
			R.xml.urdu_default_querty6, R.xml.pashto_default_querty6 };

	/**
	 * The caps* tables are loaded by reloadCapsLayout, which runs when shifted is true, and the
	 * capsOn* tables by rebuildShiftedKeyboard, the locked-shift state; both give the shift key
	 * shiftOnIcon.
	 */
	int[] capsThreeKeyLayouts = { R.xml.caps_eng_default_querty3key0,
			R.xml.caps_eng_default_querty3key1,
			R.xml.caps_eng_default_querty3key2,
			R.xml.caps_urdu_default_querty3key6, R.xml.caps_pashto_default_querty3key6 };
	int[] capsOnThreeKeyLayouts = { R.xml.capson_eng_default_querty3key0,
			R.xml.capson_eng_default_querty3key1,
			R.xml.capson_eng_default_querty3key2,
			R.xml.capson_urdu_default_querty3key6, R.xml.capson_pashto_default_querty3key6 };
	int[] capsOnDefaultLayouts = { R.xml.capson_eng_default_querty0,
			R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2,
			R.xml.capson_urdu_default_querty6, R.xml.capson_pashto_default_querty6 };
	int[] capsGapLayouts = { R.xml.caps_eng_gap_default_querty,
			R.xml.caps_eng_default_querty1, R.xml.caps_eng_default_querty2,
			R.xml.caps_urdu_default_querty6, R.xml.caps_pashto_default_querty6 };

	int[] capsRightLayouts = { R.xml.caps_eng_right_default_querty,
			R.xml.caps_eng_default_querty1, R.xml.caps_eng_default_querty2,
			R.xml.caps_urdu_default_querty6, R.xml.caps_pashto_default_querty6 };
	int[] capsLeftLayouts = { R.xml.caps_eng_left_default_querty,
			R.xml.caps_eng_default_querty1, R.xml.caps_eng_default_querty2,
			R.xml.caps_urdu_default_querty6, R.xml.caps_pashto_default_querty6 };
	int[] capsOnGapLayouts = { R.xml.capson_eng_gap_default_querty,
			R.xml.capson_eng_default_querty1, R.xml.capson_eng_default_querty2,
			R.xml.capson_urdu_default_querty6, R.xml.capson_pashto_default_querty6 };

	int[] capsOnRightLayouts = { R.xml.capson_eng_right_default_querty,
			R.xml.capson_eng_default_querty1, R.xml.capson_eng_default_querty2,
			R.xml.capson_urdu_default_querty6, R.xml.capson_pashto_default_querty6 };
	int[] capsOnLeftLayouts = { R.xml.capson_eng_left_default_querty,
			R.xml.capson_eng_default_querty1, R.xml.capson_eng_default_querty2,
			R.xml.capson_urdu_default_querty6, R.xml.capson_pashto_default_querty6 };
	int[] capsDefaultLayouts = { R.xml.caps_eng_default_querty0,
			R.xml.caps_eng_default_querty1, R.xml.caps_eng_default_querty2,
			R.xml.caps_urdu_default_querty6, R.xml.caps_pashto_default_querty6 };

	int[] threeKeyLayouts = { R.xml.eng_default_querty3key0,
			R.xml.eng_default_querty3key1, R.xml.eng_default_querty3key2,
			R.xml.urdu_default_querty3key6, R.xml.pashto_default_querty3key6 };

	int[] defaultLayouts = { R.xml.eng_default_querty0,
			R.xml.eng_default_querty1, R.xml.eng_default_querty2,
			R.xml.urdu_default_querty6, R.xml.pashto_default_querty6 };

	private int[] btnBackIcons = { R.drawable.btn_back, R.drawable.btn_back,
			R.drawable.btn_back, R.drawable.btn_back, R.drawable.btn_back,
			R.drawable.btn_back, R.drawable.btn_back, };
	GridView emojiGrid = null;
	private int[] btnEnterIcons = { R.drawable.btn_enter, R.drawable.btn_enter,
			R.drawable.btn_enter, R.drawable.btn_enter, R.drawable.btn_enter,
			R.drawable.btn_enter, R.drawable.btn_enter, };
	LinearLayout keyboardContainer;
	/**
	 * Emoji tab buttons in the order people, flower, bell, car, symbol; rebuilt in setupMainViews
	 * every time a view tree is inflated.
	 */
	ArrayList<ImageButton> tabButtons = new ArrayList<ImageButton>();
	ArrayList<String> emojiNames = new ArrayList<String>();

	/**
	 * True once a one-shot shift has been used or is already scheduled to revert; the
	 * shifted-letter path in onKey only schedules a revert while it is false.
	 */
	boolean shiftPending = false;
	/**
	 * Only read when auto-shift is off: it alternates the shift key between the locked capsOn*
	 * layout and the plain layout.
	 */
	boolean doubleTapShift = false;

	/**
	 * Toggled by the editor pad's selection key; while true the arrow keys extend the selection
	 * instead of moving the cursor.
	 */
	boolean selectingMode = false;

	Drawable closeIcon;

	Drawable emojiIcon;
	Drawable templateIcon;
	Drawable searchIcon;
	EmojiGridAdapter emojiAdapter = null;
	RelativeLayout optionPad;
	Drawable upArrowIcon;
	Drawable backArrowIcon;
	Drawable nextArrowIcon;
	Drawable arrowDownIcon;

	/**
	 * The platform creates the service through this constructor, so instance always refers to the
	 * latest service object.
	 */
	public InputMethodIME() {
		instance = this;
	}

	/**
	 * Covers the keyboard area with the custom menu: the keyboard, option pad and language
	 * container are hidden, the emoji grid is removed, and a freshly inflated menu is added. Its
	 * six buttons reopen the main menu, start the theme, font and settings activities, open the
	 * editor pad, or start voice input.
	 */
	private void showMenu(){
		this.keyboardView.setVisibility(View.INVISIBLE);
		if (this.optionPad.getVisibility() == View.VISIBLE) {
			this.optionPad.setVisibility(View.INVISIBLE);
		}
		if (this.keyboardContainer.getVisibility() == View.VISIBLE) {
			this.keyboardContainer.setVisibility(View.INVISIBLE);
		}
		this.emojiGridLayout.removeView(this.emojiGrid);
		this.headerLayout.setVisibility(View.GONE);
		this.customMenuLayout.setVisibility(View.VISIBLE);
		this.customMenuLayout.removeAllViews();
		// The same parameters go to the menu and to keyboardContainer so both take the keyboard
		// view's current height; this is only meaningful after the keyboard view has been laid
		// out.
		android.widget.RelativeLayout.LayoutParams menuParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.keyboardView.getHeight());
		this.customMenuLayout.setLayoutParams(menuParams);
		this.keyboardContainer.setLayoutParams(menuParams);
		this.customMenuLayout.setBackgroundColor(0);
		this.customMenuLayout.setGravity(Gravity.TOP | Gravity.START);
		View menuView = getLayoutInflater().inflate(R.layout.kpti_keyboard_menu, null);
		View menuArea = menuView.findViewById(R.id.keypt_menus);
		// The inner menu area is 30 dp shorter than the keyboard so it fits beneath the menu's own
		// header.
		menuArea.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.keyboardView.getHeight() - AppSettings.dpToPx(getApplicationContext(), 30)));
		View languageButton = menuView.findViewById(R.id.keypt_imageButton1);
		// Returns to the language/layout page; showMainMenu only shows it when
		// AppSettings.menuPage is 0.
		languageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				menuOpen = false;
				showMainMenu();
				customMenuLayout.removeAllViews();
			}
		});
		View themeButton = menuView.findViewById(R.id.keypt_imageButton2);
		themeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Activities started from a service need a new-task flag; the boolean extra tells
				// the theme screen it was opened from the keyboard.
				Intent intent = new Intent(getApplicationContext(), Kpt_SelectThemeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("flgbool", true);
				startActivity(intent);
			}
		});
		View fontButton = menuView.findViewById(R.id.keypt_imageButton3);
		fontButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Kpt_SelectFontActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("fontflg", true);
				startActivity(intent);
			}
		});
		View editorButton = menuView.findViewById(R.id.keypt_imageButton4);
		// Swaps the main keyboard for the editor pad: the option pad is sized to the keyboard
		// height, and editorKeyboard gets a fresh R.xml.editor layout whose arrow, back, enter,
		// space and shift keys receive their icons here.
		editorButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				menuOpen = false;
				if (mainMenuLayout.getVisibility() == View.INVISIBLE) {
					hintWordLayout.setVisibility(View.INVISIBLE);
					suggestions = null;
					suggestions = new ArrayList<String>();
					hintList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(), suggestions, themeIndex, hintList.getWidth()));
					mainMenuLayout.setVisibility(View.VISIBLE);
				}
				if (keyboardContainer.getVisibility() == View.VISIBLE) {
					keyboardContainer.setVisibility(View.INVISIBLE);
				}
				emojiGridLayout.removeView(emojiGrid);
				emojiGridLayout.removeView(auxView);
				emojiGridLayout.removeView(searchList);
				headerLayout.setVisibility(View.GONE);
				customMenuLayout.setVisibility(View.GONE);
				optionPad.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()));
				optionPad.setVisibility(View.VISIBLE);
				keyboardView.setVisibility(View.INVISIBLE);
				editorKeyboard.setPreviewEnabled(false);
				editorKeyboard.setVisibility(View.VISIBLE);
				// Built with the same keyboardHeight as the letter layouts but with mode 1, and
				// stored in currentKeyboard, so any later refreshKeyIcons call acts on the editor
				// layout until a letter layout is loaded again.
				currentKeyboard = new KeyboardLayout(getApplicationContext(), R.xml.editor, keyboardHeight, 1);
				for (Keyboard.Key key : currentKeyboard.getKeys()) {
					switch (key.codes[0]) {
					case -1:
						key.icon = shiftOffIcon;
						break;
					case -978903:
						key.icon = shiftOffIcon;
						break;
					// The editor pad uses the edit-specific back and space drawables for its
					// delete keys (-2264 and -5), unlike refreshKeyIcons, which uses backIcon.
					case -2264:
						key.icon = editBackIcon;
						break;
					case -2258:
						key.icon = arrowDownIcon;
						break;
					case -2255:
						key.icon = nextArrowIcon;
						break;
					case -2253:
						key.icon = backArrowIcon;
						break;
					case -2251:
						key.icon = upArrowIcon;
						break;
					case -5:
						key.icon = editBackIcon;
						break;
					case -4:
						key.icon = enterIcon;
						break;
					case 32:
						key.icon = editSpaceIcon;
						break;
					default:
						break;
					}
				}
				editorKeyboard.setKeyboard(currentKeyboard);
				// editorShown makes the emoji and theme toggles reload the letter layout on close,
				// and the default key branch hide the keyboard view while it is true.
				editorShown = true;
				overlayShown = true;
				editorKeyboard.setVisibility(View.VISIBLE);
				optionPad.setVisibility(View.VISIBLE);
			}
		});
		View settingsButton = menuView.findViewById(R.id.keypt_imageButton5);
		settingsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Kpt_KeyboardIMESettingActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("backflg", true);
				startActivity(intent);
			}
		});
		View voiceButton = menuView.findViewById(R.id.keypt_imageButton6);
		voiceButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// The language tag comes from getVoiceLanguage; any exception is shown as a
					// toast rather than propagated.
					voiceInput.startVoiceRecognition(getVoiceLanguage());
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error" + e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});
		// micEnabled is set by updateVoiceState and cleared for password, email and number
		// editors, so the mic button is hidden in those fields.
		if (!this.micEnabled) {
			menuView.findViewById(R.id.keypt_imageButton6).setVisibility(View.INVISIBLE);
		}
		this.customMenuLayout.addView(menuView);
	}

	/**
	 * Wires the emoji header buttons and tints the five header icons with the theme colour; the
	 * icons must already be loaded, which onCreateInputView does before calling it. layoutNo is
	 * only passed on to highlightTab.
	 */
	private void setupEmojiTabs (final int layoutNo)
	{

		rootView.findViewById(R.id.keypt_btn_emoji).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						highlightTab(0, layoutNo);
						// Goes through onKey so opening and closing the emoji panel share one
						// toggle; the twelve -1 entries fill the unused keyCodes argument.
						onKey(-5000, new int[]{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
						shifted = false;
					}
				});
		
		// The delete tab uses RepeatTouchListener with deleteCharBefore as its click action, so it
		// removes emoji-sized text (surrogate pairs) the same way the keyboard's delete key does.
		rootView.findViewById(R.id.keypt_emojis_tab_1_delete).setOnTouchListener( new RepeatTouchListener(400, 100, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				deleteCharBefore();
				
			}}));
		rootView.findViewById(R.id.keypt_emojis_tab_1_flower).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showFlowerEmojis();
						// Each tab's tag must parse as an integer from 0 to 4; it indexes the
						// themed icon arrays in highlightTab, and a non-numeric tag would throw
						// here.
						highlightTab(Integer.parseInt((String) v.getTag()), layoutNo);
					}
				});
		rootView.findViewById(R.id.keypt_emojis_tab_1_car).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showCarEmojis();
						highlightTab(Integer.parseInt((String) v.getTag()), layoutNo);
					}
				});
		rootView.findViewById(R.id.keypt_emojis_tab_1_symbol).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showSymbolEmojis();
						highlightTab(Integer.parseInt((String) v.getTag()), layoutNo);
					}
				});
		rootView.findViewById(R.id.keypt_emojis_tab_1_bell).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showBellEmojis();
						highlightTab(Integer.parseInt((String) v.getTag()), layoutNo);
					}
				});
		rootView.findViewById(R.id.keypt_emojis_tab_1_people).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The people tab clears the old grid itself and adds the new one
						// afterwards, because showPeopleEmojis builds a grid without attaching it.
						emojiNames = null;
						emojiNames = new ArrayList<String>();
						emojiGridLayout.removeView(emojiGrid);
						highlightTab(Integer.parseInt((String) v.getTag()), layoutNo);
						showPeopleEmojis();
						emojiGridLayout.addView(emojiGrid);
					}
				});
		// SRC_IN replaces every opaque pixel with the theme colour; Color.parseColor throws on an
		// unparsable entry in AppSettings.themeColors, which would abort the rest of view setup.
		emojiIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppSettings.themeColors[themeIndex]), PorterDuff.Mode.SRC_IN));
		templateIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppSettings.themeColors[themeIndex]), PorterDuff.Mode.SRC_IN));
		searchIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppSettings.themeColors[themeIndex]), PorterDuff.Mode.SRC_IN));
		themeIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppSettings.themeColors[themeIndex]), PorterDuff.Mode.SRC_IN));
		closeIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppSettings.themeColors[themeIndex]), PorterDuff.Mode.SRC_IN));
		// setBackground only exists from API 16, so older devices use the deprecated
		// setBackgroundDrawable with the same drawables.
		if(Build.VERSION.SDK_INT >= 16){
			rootView.findViewById(R.id.keypt_btnTheme).setBackground(themeIcon);	
			rootView.findViewById(R.id.keypt_btn_emoji).setBackground(emojiIcon);	
			rootView.findViewById(R.id.keypt_btn_template).setBackground(templateIcon);	
			rootView.findViewById(R.id.keypt_btn_Search).setBackground(searchIcon);	
			rootView.findViewById(R.id.keypt_closeImeButton).setBackground(closeIcon);	
		}else{
			rootView.findViewById(R.id.keypt_btnTheme).setBackgroundDrawable(themeIcon);	
			rootView.findViewById(R.id.keypt_btn_emoji).setBackgroundDrawable(emojiIcon);	
			rootView.findViewById(R.id.keypt_btn_template).setBackgroundDrawable(templateIcon);	
			rootView.findViewById(R.id.keypt_btn_Search).setBackgroundDrawable(searchIcon);	
			rootView.findViewById(R.id.keypt_closeImeButton).setBackgroundDrawable(closeIcon);	
		}
	}

	/**
	 * Puts the unshifted icon set back on the special keys of currentKeyboard; -978903 shares the
	 * shift icon and -2264 shares the back icon. Callers must still call invalidateAllKeys for the
	 * change to be drawn.
	 */
	private void refreshKeyIcons ()
	{
		for (Keyboard.Key key : currentKeyboard.getKeys()) {

			switch (key.codes[0]) {
			case -1:
			case -978903:
			{
				key.icon = shiftOffIcon;
				break;
			}
			case -5:
			case -2264:
			{
				key.icon = backIcon;
				break;
			}

			case -4:
			{
				key.icon = enterIcon;
				break;
			}
			case 32:
			{
				key.icon = spaceIcon;
				break;
			}
			default:
				break;
			}
		}
	}	
	/**
	 * Turns shift on when no text remains before the cursor and the layout is alphabetic, so the
	 * next letter is a capital; mCode is not used.
	 */
	private void autoShiftAtStart (String before, char mCode)
	{
		if ( ((before.length() <= 0) && (isAlphaLayout())) )
		{
			shifted = true;
			shiftPending = false;
			AppSettings.keyboardShifted = true;
			keyboardView.setShifted(true);
			keyboardView.invalidate();
		}
	}
	/**
	 * Deletes one character, or two when the character before the cursor is the low half of a
	 * surrogate pair. For example, with "a😀" before the cursor the last UTF-16 unit is a low
	 * surrogate, which is not a letter, control character, digit or high surrogate but is defined,
	 * so the unit before it is read, found to be a high surrogate, and both are removed.
	 */
	private void deleteCharBefore() {
		try {
			char cha = 'a';
			InputConnection inCo = getCurrentInputConnection();
			// With nothing before the cursor the returned sequence is empty and charAt throws; the
			// catch below turns that into a no-op.
			CharSequence word = inCo.getTextBeforeCursor(1, 0);
			cha = word.charAt(0);
			if (Character.isLetter(cha))
				Log.d("main", "isLetter");
			else if (Character.isISOControl(cha))
				Log.d("main", "isIsoCHar");
			else if (Character.isDigit(cha))
				Log.d("main", "isDigit");
			else if (Character.isHighSurrogate(cha))
				Log.d("main", "isHigh Surrigate");
			else if (Character.isDefined(cha)) {
				Log.d("main", "isDefined");
				CharSequence twoCharsBefore = inCo.getTextBeforeCursor(2, 0);
				cha = twoCharsBefore.charAt(0);
				if (Character.isHighSurrogate(cha)) {
					Log.d("main", "isEmojiHigh");
					inCo.deleteSurroundingText(2, 0);
					return;
				}

			}
			inCo.deleteSurroundingText(1, 0);
		} catch (Exception e) {
			Log.d("main", "Exception deleting no char " + e);
		}
		
	}	
	/**
	 * Each show*Emojis method rebuilds the grid from scratch: names "b1" to "b229" are generated,
	 * a new eight-column GridView is sized to the keyboard height minus bottomOffset, and an
	 * EmojiGridAdapter gets the names, a category number (2 here) and the matching EmojiData
	 * array.
	 */
	private void showBellEmojis ()
	{
		emojiNames = null;
		emojiNames = new ArrayList<String>();
		// The old grid is removed before the field is replaced; otherwise it would stay attached
		// to emojiGridLayout with no reference left to remove it.
		emojiGridLayout.removeView(emojiGrid);
		for (int x = 1; x <= 229; x++)
		{
			emojiNames.add("b" + x);
		}
		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		android.widget.RelativeLayout.LayoutParams rll = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - bottomOffset);
		emojiGrid.setLayoutParams(rll);
		emojiAdapter = new EmojiGridAdapter(getApplicationContext(), emojiNames, 2, EmojiData.bellEmojis);
		emojiGrid.setAdapter(emojiAdapter);
		emojiGridLayout.addView(emojiGrid);
	}

	/**
	 * Flower category: 116 names "f1" to "f116", adapter category 1, EmojiData.flowerEmojis.
	 */
	private void showFlowerEmojis ()
	{
		emojiNames = null;
		emojiNames = new ArrayList<String>();
		emojiGridLayout.removeView(emojiGrid);
		for (int x = 1; x <= 116; x++)
		{
			emojiNames.add("f" + x);
		}
		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		android.widget.RelativeLayout.LayoutParams rll = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - bottomOffset);
		emojiGrid.setLayoutParams(rll);
		emojiAdapter = new EmojiGridAdapter(getApplicationContext(), emojiNames, 1, EmojiData.flowerEmojis);
		emojiGrid.setAdapter(emojiAdapter);
		emojiGridLayout.addView(emojiGrid);
	}

	/**
	 * Symbol category: 206 names "s1" to "s206", adapter category 4, EmojiData.symbolEmojis.
	 */
	private void showSymbolEmojis ()
	{
		emojiNames = null;
		emojiNames = new ArrayList<String>();
		emojiGridLayout.removeView(emojiGrid);
		for (int x = 1; x <= 206; x++)
		{
			emojiNames.add("s" + x);
		}
		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		android.widget.RelativeLayout.LayoutParams rll = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - bottomOffset);
		emojiGrid.setLayoutParams(rll);
		emojiAdapter = new EmojiGridAdapter(getApplicationContext(), emojiNames, 4, EmojiData.symbolEmojis);
		emojiGrid.setAdapter(emojiAdapter);
		emojiGridLayout.addView(emojiGrid);
	}

	/**
	 * Car category: 98 names "c1" to "c98", adapter category 3, EmojiData.carEmojis.
	 */
	private void showCarEmojis ()
	{
		emojiNames = null;
		emojiNames = new ArrayList<String>();
		emojiGridLayout.removeView(emojiGrid);
		for (int x = 1; x <= 98; x++)
		{
			emojiNames.add("c" + x);
		}
		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		android.widget.RelativeLayout.LayoutParams rll = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - bottomOffset);
		emojiGrid.setLayoutParams(rll);
		emojiAdapter = new EmojiGridAdapter(getApplicationContext(), emojiNames, 3, EmojiData.carEmojis);
		emojiGrid.setAdapter(emojiAdapter);
		emojiGridLayout.addView(emojiGrid);
	}
	/**
	 * Looks up the shared views and attaches the header button listeners; rootView, keyboardView,
	 * keyboardContainer and emojiGridLayout must already be set, since the listeners use them, and
	 * tabButtons is filled from the layout passed in.
	 */
	private void setupMainViews (View layout)
	{
	
		setupHintViews();
		templateFrame = (FrameLayout) rootView.findViewById(R.id.keypt_fl_template);
		templateLayout = (RelativeLayout) rootView.findViewById(R.id.keypt_templateLayout);
		customMenuLayout = (RelativeLayout) rootView.findViewById(R.id.keypt_customMenulay);
		optionPad = (RelativeLayout) rootView.findViewById(R.id.keypt_customText_option_pad);
	
		rootView.findViewById(R.id.keypt_closeImeButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closing hides the keyboard, finishes Kpt_GoogleFActivity if one is open,
						// stops PromoHelper if it was registered and drops any pending undo.
						requestHideSelf(0);
						typingTemplate = false;
						keyboardView.closing();
						Activity google = Kpt_GoogleFActivity.instance;
						if (google != null) 
						{ google.finish(); }
						if(PromoHelper.getRegistered()){
							PromoHelper.stop();
						}
						undoText = "";
					}
				});
		
		rootView.findViewById(R.id.keypt_setKeyboardLay1Btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectQwertyLayout();
					}
				});
		rootView.findViewById(R.id.keypt_setKeyboardLay2Btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectThreeKeyLayout();
					}
				});
		rootView.findViewById(R.id.keypt_btnTheme).setOnClickListener(themeClickListener);
		
		tabButtons = null;
		tabButtons = new ArrayList<ImageButton>();
		tabButtons.add((ImageButton) layout.findViewById(R.id.keypt_emojis_tab_1_people));
		tabButtons.add((ImageButton) layout.findViewById(R.id.keypt_emojis_tab_1_flower));
		tabButtons.add((ImageButton) layout.findViewById(R.id.keypt_emojis_tab_1_bell));
		tabButtons.add((ImageButton) layout.findViewById(R.id.keypt_emojis_tab_1_car));
		tabButtons.add((ImageButton) layout.findViewById(R.id.keypt_emojis_tab_1_symbol));
		
		vibrator = VibrationHelper.getInstance(this);
		audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		mainMenuLayout = (LinearLayout) rootView.
				findViewById(R.id.keypt_mainMenuLay);
		// With AppSettings.browserSearch off, this opens Kpt_GoogleFActivity in a cleared new
		// task; with it on, only the template frame is hidden and the search happens from the
		// enter key instead.
		rootView.findViewById(R.id.keypt_btn_Search).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				suggestPTI = true;
				templateFrame.setVisibility(View.INVISIBLE);
				menuOpen = false; 
				if(!AppSettings.browserSearch){
					Intent intent = new Intent(getApplicationContext(), Kpt_GoogleFActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("fontflg", true);
					startActivity(intent);
				}
			}
		});
		// Saves typedWord as a template: one leading space is dropped, the word is added to
		// AppSettings.templates, and the full set is written to preferences as a new HashSet so
		// the stored set is not the live collection.
		rootView.findViewById(R.id.keypt_addTemplate).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mainMenuLayout.getVisibility() == View.INVISIBLE){
					hintWordLayout.setVisibility(View.INVISIBLE);
					suggestions = null;
					suggestions = new ArrayList<String>();
					hintList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(), suggestions, themeIndex, hintList.getWidth()));
					mainMenuLayout.setVisibility(View.VISIBLE);
				}
				
				if(typedWord.startsWith(" ")){
					typedWord = typedWord.substring(1, typedWord.length());
				}
				prefsEditor = prefs.edit();
				// Created before the add but only filled afterwards, so the saved set includes the
				// new template.
				Set<String> templates = new HashSet<String>();
				AppSettings.templates.add(typedWord);
				typedWord = "";
				typingTemplate = true;
				suggestPTI = true;
				templateLayout.setVisibility(View.INVISIBLE);
				templateFrame.setVisibility(View.INVISIBLE);
				templateListView.setVisibility(View.VISIBLE);
				
				templates.addAll(AppSettings.templates);
				prefsEditor.putStringSet("templates", templates);
				prefsEditor.apply();

				// A new adapter is made over the updated AppSettings.templates so the list shows
				// the added entry without a filter applied.
				templateAdapter = new TemplateAdapter(getApplicationContext(), AppSettings.templates);
				templateListView.setAdapter(templateAdapter);
				templateListView.setTextFilterEnabled(true);
				// A space is committed so the saved text is separated from whatever is typed next.
				getCurrentInputConnection().commitText(" ", 1);
				Toast.makeText(getApplicationContext(), "Successfully Template Added", Toast.LENGTH_LONG).show();

			}
		});
		// Opens the template tab: suggestPTI is cleared to disable key previews, every other
		// overlay is closed, and showTemplateTab shows the frame with a fresh letter layout.
		rootView.findViewById(R.id.keypt_btn_template).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				templateList = null;
				templateList = new ArrayList<String>();
				suggestPTI = false;
				overlayShown = false;
				menuOpen = false;
				typingTemplate = false;
				if(editorKeyboard.getVisibility() == View.VISIBLE){
					editorKeyboard.setVisibility(View.INVISIBLE);
				}
				if (keyboardContainer.getVisibility() == View.VISIBLE) {
					keyboardContainer.setVisibility(View.INVISIBLE);
				}
				emojiGridLayout.removeView(emojiGrid);
				emojiGridLayout.removeView(auxView);
				emojiGridLayout.removeView(searchList);
				headerLayout.setVisibility(View.INVISIBLE);
				customMenuLayout.setVisibility(View.INVISIBLE);
				showTemplateTab();
			}
		});
	}

	/**
	 * Builds the people grid (189 names "p1" to "p189", category 0) but, unlike the other
	 * categories, leaves it unattached; both callers add emojiGrid to emojiGridLayout themselves
	 * afterwards.
	 */
	private void showPeopleEmojis ()
	{
		emojiNames = null;
		emojiNames = new ArrayList<String>();
		for (int x = 1; x <= 189; x++)
		{
			emojiNames.add("p" + x);
		}
		emojiGridLayout.removeView(emojiGrid);
		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		emojiGrid.setGravity(Gravity.CENTER);
		android.widget.RelativeLayout.LayoutParams rll = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - bottomOffset);
		emojiGrid.setLayoutParams(rll);
		emojiAdapter = new EmojiGridAdapter(getApplicationContext(), emojiNames, 0, EmojiData.peopleEmojis);
		emojiGrid.setAdapter(emojiAdapter);
	}

	/**
	 * Sets keyboardHeight from the display: in portrait it is a third of the screen height unless
	 * AppSettings.portraitHeight holds a saved value other than -1, and in landscape it is half.
	 * For example, a 1920 px tall portrait screen with no saved height gives 640 px.
	 */
	private void computeKeyboardHeight()
	{
		Display display = ((WindowManager) getApplicationContext().
				getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();

		display.getMetrics(dm);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			if (AppSettings.portraitHeight == -1)
			{
				keyboardHeight = (dm.heightPixels / 3);
			}
			else 
			{
				keyboardHeight = AppSettings.portraitHeight;
			}
		}
		else
		{
			if (AppSettings.landscapeHeight == -1)
			{
				keyboardHeight = (dm.heightPixels / 2);
				// Only the computed landscape height is recorded in AppSettings.lastHeight; a
				// saved landscape height is used as is.
				AppSettings.lastHeight = keyboardHeight;
			}
			else
			{
				keyboardHeight = AppSettings.landscapeHeight;
			}
		}
		bottomOffset = AppSettings.dpToPx(getApplicationContext(), 40);
		// Re-enabled on every view creation; onStartInputView switches it off again for password,
		// email, URI, numeric and no-suggestion editors.
		predictionEnabled = true;
	}
	/**
	 * Besides attaching the shared language adapter, this settles the shift state for the text
	 * before the cursor. A locked shift (shiftLocked) is kept as is. An uppercase letter before
	 * the cursor with auto-shift on goes through onKey(-1), which toggles shifted from false to
	 * true. An empty field makes charAt throw, and the catch turns shift on through
	 * reloadCapsLayout.
	 */
	private void setupLanguageView (View mainView)
	{
		symbolMode = false;
		langList = (ListView) mainView.findViewById(R.id.keypt_keyboardlang);
		if (AppSettings.languageAdapter != null)
		{
			langList.setAdapter(AppSettings.languageAdapter);
		}
		try {
			if (shiftLocked) {
				shifted = true;
				shiftPending = true;
				return;
			}
			CharSequence word = getCurrentInputConnection()
					.getTextBeforeCursor(1, 0);
			// Only one character is requested, so word is either empty (charAt throws) or holds
			// exactly that character.
			char mCode = word.charAt(0);
			if ((Character.isLetter(mCode)) && (Character.isUpperCase(mCode))
					&& (AppSettings.autoShiftEnabled)) {
				shiftPending = false;
				shifted = false;
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1, -1, -1 });
			}
		} catch (Exception e) {
			if (!shiftLocked) {
				shifted = true;
				shiftPending = false;
				reloadCapsLayout();
			}
		}
	}

	private void loadDictionary() {
		// Runs DictionaryLoadTask; the "load" argument is ignored by doInBackground.
		new DictionaryLoadTask().execute("load");
	}
	/**
	 * Loads the unshifted layout for the current type and index, or EmojiData.emailLayouts
	 * indexed by layoutType in email mode. A layoutType outside 0 to 4 leaves currentKeyboard as
	 * it was, but its icons are still reset.
	 */
	private void reloadLayout() {
		if (emailMode) {
			this.currentKeyboard = new KeyboardLayout(this, EmojiData.emailLayouts[AppSettings.layoutType], this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		else if (AppSettings.layoutType == 0) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.defaultLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		else if (AppSettings.layoutType == 1) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.threeKeyLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		else if (AppSettings.layoutType == 2) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.gapLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		else if (AppSettings.layoutType == 3) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.rightLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		else if (AppSettings.layoutType == 4) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.leftLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		refreshKeyIcons();
		this.keyboardView.invalidateAllKeys();
	}

	/**
	 * Called on every key press. The preview is switched off before previewKeyCode, so the custom
	 * view's previewKeyCode presents the preview when previews are enabled and suggestPTI is set.
	 * With sound on, the key picks the sound effect: -4, 32 and -5 each have their own and every
	 * other key uses the standard key press sound.
	 */
	private void playKeyFeedback (int primaryCode)
	{
		if ((AppSettings.previewEnabled) && suggestPTI)
		{
			this.keyboardView.setPreviewEnabled(false);
			this.keyboardView.previewKeyCode(primaryCode);
		}
		else 
		{
			keyboardView.setPreviewEnabled(false);
		}

		if (AppSettings.soundEnabled) {
			int soundEffect = AudioManager.FX_KEYPRESS_STANDARD;
			switch (primaryCode) {
			case -4: 
				soundEffect = AudioManager.FX_KEYPRESS_RETURN;
				break;
			case 32: 
				soundEffect = AudioManager.FX_KEYPRESS_SPACEBAR;
				break;
			case -5:
				soundEffect = AudioManager.FX_KEYPRESS_DELETE;
				break;
			}
			this.audioManager.playSoundEffect(soundEffect, AppSettings.soundVolume);
		}
	}

	/**
	 * Loads the caps* layout for the current type and index (EmojiData.emailCapsLayouts in email
	 * mode) and gives the shift key shiftOnIcon; callers use it to show one-shot shift, with
	 * shifted set to true.
	 */
	private void reloadCapsLayout() {
		if (emailMode) {
			this.currentKeyboard = new KeyboardLayout(this, EmojiData.emailCapsLayouts[AppSettings.layoutType], this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		else if (AppSettings.layoutType == 0) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.capsDefaultLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		else if (AppSettings.layoutType == 1) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.capsThreeKeyLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		else if (AppSettings.layoutType == 2) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.capsGapLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		else if (AppSettings.layoutType == 3) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.capsRightLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		else if (AppSettings.layoutType == 4) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.capsLeftLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		for (Keyboard.Key key : currentKeyboard.getKeys()) {

			switch (key.codes[0]) {
			case -1:
			case -978903:
			{
				key.icon = shiftOnIcon;
				break;
			}
			case -5:
			case -2264:
			{
				key.icon = backIcon;
				break;
			}

			case -4:
			{
				key.icon = enterIcon;
				break;
			}
			case 32:
			{
				key.icon = spaceIcon;
				break;
			}

			default:
				break;
			}
		}
		this.keyboardView.invalidateAllKeys();
	}
	/**
	 * Shows the template frame over a fresh letter layout and rebinds templateListView to a new
	 * adapter over AppSettings.templates, so any previous filter text is dropped.
	 */
	private void showTemplateTab ()
	{
		templateFrame.setVisibility(View.VISIBLE);
		// loadKeyboardLayout already sets the unshifted icons, so the loop below repeats that work
		// on the same keys.
		loadKeyboardLayout();
		for (Keyboard.Key key : currentKeyboard.getKeys()) {

			switch (key.codes[0]) {
			case -1:
			case -978903:
			{
				key.icon = shiftOffIcon;
				break;
			}
			case -5:
			case -2264:
			{
				key.icon = backIcon;
				break;
			}

			case -4:
			{
				key.icon = enterIcon;
				break;
			}
			case 32:
			{
				key.icon = spaceIcon;
				break;
			}
			default:
				break;
			}
		}
		keyboardView.setKeyboard(currentKeyboard);
		keyboardView.setVisibility(View.VISIBLE);
		editorShown = false;
		templateListView = (ListView)rootView.findViewById(R.id.keypt_list_view);
		templateAdapter = new TemplateAdapter(getApplicationContext(), AppSettings.templates);
		templateListView.setAdapter(templateAdapter);
		templateListView.setTextFilterEnabled(true);
	}
	/**
	 * Builds the unshifted layout for the current type and index and sets its icons, but unlike
	 * reloadLayout it does not hand the layout to keyboardView; every caller follows it with
	 * setKeyboard.
	 */
	private void loadKeyboardLayout ()
	{
		if (AppSettings.layoutType == 0) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.defaultLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
		}
		else if (AppSettings.layoutType == 1) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.threeKeyLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
		}
		else if (AppSettings.layoutType == 2) {
			this.currentKeyboard = new KeyboardLayout(this,
					this.gapLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
		}
		else if (AppSettings.layoutType == 3) {
			this.currentKeyboard = new KeyboardLayout(this,
					this.rightLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
		}
		else if (AppSettings.layoutType == 4) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.leftLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
		}
		for (Keyboard.Key key : currentKeyboard.getKeys()) {

			switch (key.codes[0]) {
			case -1:
			case -978903:
			{
				key.icon = shiftOffIcon;
				break;
			}
			case -5:
			case -2264:
			{
				key.icon = backIcon;
				break;
			}

			case -4:
			{
				key.icon = enterIcon;
				break;
			}
			case 32:
			{
				key.icon = spaceIcon;
				break;
			}
			default:
				break;
			}
		}
	}
	
	private void setupHintViews ()
	{
		hintWordLayout = (LinearLayout) rootView.findViewById(R.id.keypt_hintword);
		hintList = (HorizontalListView) rootView.findViewById(R.id.keypt_horizontalListView1);
		hintList.setVisibility(View.VISIBLE);
		hintList.setOnItemClickListener(hintClickListener);
	}
	/**
	 * Gives the tab whose tag equals index the pressed icon and every other tab its own unpressed
	 * icon; tags and index must lie in 0 to 4, the length of both icon arrays. layoutNo is not
	 * used.
	 */
	private void highlightTab (int index, int layoutNo)
	{
		int button_ref;
		for (ImageButton mButton : tabButtons) {
			button_ref = Integer.parseInt((String) (mButton
					.getTag()));

			if (button_ref == index) {
				mButton.setBackgroundResource(
						this.themeOnIconsArr[index]);
			} else {
				mButton.setBackgroundResource(
						this.themeOffIconsArr[button_ref]);
			}
		}
	}
	/**
	 * Toggles the overlay under the theme button. When any overlay is up it closes them all and
	 * brings the keyboard back, reloading the letter layout first if the editor pad was showing;
	 * otherwise it opens the custom menu.
	 */
	View.OnClickListener themeClickListener = new View.OnClickListener ()
	{
		@Override
		public void onClick (View v) 
		{
			typingTemplate = false;
			emojiShown = false;
			// Forces the suggestion state to start over after the menu is used, as every
			// layout-changing key in onKey also does.
			AppSettings.suggestionReset = true;
			if (optionPad.getVisibility() == View.VISIBLE) {
				optionPad.setVisibility(View.INVISIBLE);
			}
			if(overlayShown){
				if(editorShown){
					loadKeyboardLayout();
					keyboardView.setKeyboard(currentKeyboard);
					keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
				}
				overlayShown = false;
				customMenuLayout.setVisibility(View.GONE);
				customMenuLayout.removeAllViews();
				keyboardContainer.setVisibility(View.GONE);
				keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
				keyboardView.setVisibility(View.VISIBLE);
				editorShown = false;
				emojiGridLayout.removeView(emojiGrid);
				headerLayout.setVisibility(View.GONE);
			}else{
				showMenu();
				overlayShown = true;
				menuOpen = true;
			}
		}
	};
	/**
	 * Shows the language/layout page: the second-layout button is updated for the current
	 * language, the shift state is settled through setupLanguageView, and the custom menu is
	 * hidden. The page itself only appears when AppSettings.menuPage is 0.
	 */
	private void showMainMenu() {
		updateSetupButton();
		setupLanguageView(this.rootView);
		if (this.customMenuLayout.getVisibility() == View.VISIBLE)
		{
			this.customMenuLayout.setVisibility(View.INVISIBLE);
		}

		if (AppSettings.menuPage == 0)
		{
			this.keyboardContainer.setVisibility(View.VISIBLE);
			this.keyboardContainer.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
			this.keyboardView.setVisibility(View.INVISIBLE);
			emojiGridLayout.removeView(emojiGrid);
			headerLayout.setVisibility(View.GONE);
			shifted = false;
		}
	}
	/**
	 * Handles a tap on the hint strip, and only while currentWord is not empty. Tapping "Touch to
	 * add" or the quoted typed word, or any entry while "Touch to add" is listed, adds currentWord
	 * in lower case to AppSettings.wordList and commits a space. Any other entry replaces the word
	 * before the cursor with the chosen word. Both paths save currentWord as undoText and reset
	 * the hint strip.
	 */
	AdapterView.OnItemClickListener hintClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			suggestionMode = false;
			undoFullText = false; 
			String selectedWord = (String) parent.getItemAtPosition(position);

			if (!currentWord.equals(""))
			{
				// undoFullText was just cleared, so a later shake puts this word back after the
				// last space instead of replacing the whole field.
				undoText = currentWord;
				if (selectedWord.equals("Touch to add") || 
						(selectedWord.startsWith("\"") && selectedWord.endsWith("\""))) {

					if(!AppSettings.wordList.contains(currentWord.toLowerCase()))
						AppSettings.wordList.add(currentWord.toLowerCase());
					Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
					getCurrentInputConnection().commitText(" ", 1);
					currentWord = "";
				}
				else if (suggestions.contains("Touch to add")) {

					if(!AppSettings.wordList.contains(currentWord.toLowerCase()))
						AppSettings.wordList.add(currentWord.toLowerCase());
					Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
					getCurrentInputConnection().commitText(" ", 1);
					currentWord = "";
				}
				else 
				{

					// Only the word being typed is deleted before the cursor, so the text before it
					// stays and the chosen word replaces currentWord.
					getCurrentInputConnection().deleteSurroundingText(currentWord.length(), 0);
					getCurrentInputConnection().commitText(selectedWord, 1);
					currentWord = "";
				}
				hintWordLayout.setVisibility(View.INVISIBLE);
				suggestions = null;
				suggestions = new ArrayList<String>();
				hintList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(), suggestions, themeIndex, hintList.getWidth()));
				mainMenuLayout.setVisibility(View.VISIBLE);
			}
		}
	};

	private void collectWordChars(int type, InputConnection ic) {
		currentWord = "";
		CharSequence word ;

		word = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
		int len = word.toString().length();

		if (len >= 1) {
			boolean shown = false;
			while(len != 0){

				char lastLetter = word.toString().charAt(len-1);
				if (lastLetter == ' ' ||
				    lastLetter == '\n' || 
			         lastLetter == '\u009f' || 
			         lastLetter == '\u009e' || 
			             lastLetter == '>') 
			         {
					// a space, a line break or '>' ends the word
					AppSettings.suggestionReset = true;
					// shown stops the strip from being hidden again once it was shown for this
					// word.
					if(AppSettings.hintWordsEnabled && !shown){
						hintWordLayout.setVisibility(View.INVISIBLE);
						suggestions = null;
						suggestions = new ArrayList<String>();
						hintList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(), suggestions, themeIndex, hintList.getWidth()));
						mainMenuLayout.setVisibility(View.VISIBLE);
					}
					currentWord = new StringBuilder(currentWord).reverse().toString();
					// WordSuggestTask starts unless suggestionMode is set; hintClickListener
					// clears it.
					if(!suggestionMode)
						new WordSuggestTask().execute();
					return;
				}
				currentWord += word.toString().charAt(len-1);

				if (AppSettings.hintWordsEnabled) {
					hintWordLayout.setVisibility(View.VISIBLE);
					mainMenuLayout.setVisibility(View.INVISIBLE);
					shown = true;
				}
				len--; 
			}
			currentWord = 
					new StringBuilder(currentWord).reverse().toString();
			if(!suggestionMode)
				new WordSuggestTask().execute();
		}
	}
	/**
	 * Creates the voice helper once per service; its listener calls updateVoiceState so micEnabled
	 * follows the result of voiceInput.isInstalled().
	 */
	@Override
	public void onCreate() 
	{
		super.onCreate();
		Log.i("InputMethodServiceSimpleIME", "#onCreate");
		voiceInput = new VoiceRecognitionTrigger(this);
		voiceInput.register(new VoiceRecognitionTrigger.Listener()
		{
			@Override
			public void onVoiceImeEnabledStatusChange()
			{
				updateVoiceState();
			}

		});
	}
	/**
	 * Builds the whole keyboard view and resets the per-session state. The order matters: the
	 * stored settings are loaded first, keyboardHeight is computed before any layout is built, prefs and prefsEditor exist before
	 * DictionaryLoadTask can finish, the drawables are loaded before setupEmojiTabs tints them,
	 * and rootView and keyboardView are assigned before setupMainViews wires listeners that use
	 * them.
	 */
	@Override
	public View onCreateInputView ()
	{
		suggestPTI = true;
		typingTemplate = false;
		emailMode = false;
		emailDefault = false;
		AppSettings.loadSettings(this);
		computeKeyboardHeight();
		editorShown = false;
		emojiShown = false;
		undoFullText = false;
		undoSaved = false;
		undoText = "";
		AppSettings.suggestionReset = true;
		overlayShown = false;
		typedWord = "";
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			this.prefsEditor = this.prefs.edit();
		}

		// The dictionary is only loaded while AppSettings.wordList is empty, so later view
		// rebuilds reuse the words already loaded.
		if (AppSettings.wordList.size() <= 0)
			loadDictionary();
		loadKeyboardLayout();
		// theme_no selects both the inflated layout in the switch below and the icon entries, so
		// it must stay within 0 to 6.
		int selectedTheme = this.prefs.getInt("theme_no", 0);
		AppSettings.applyTheme(getApplicationContext());
		themeIndex = selectedTheme;
		AppSettings.selectedTheme = selectedTheme;
		editBackIcon = getResources().getDrawable(R.drawable.edit_btn_back);
		editSpaceIcon = getResources().getDrawable(R.drawable.edit_btn_space);
		shiftOffIcon = getResources().getDrawable(shiftOffIcons[selectedTheme]);
		upArrowIcon = getResources().getDrawable(R.drawable.ptiarrow_up);
		arrowDownIcon = getResources().getDrawable(R.drawable.ptiarrow_down);
		backArrowIcon = getResources().getDrawable(R.drawable.ptiarrow_back);
		nextArrowIcon = getResources().getDrawable(R.drawable.ptiarrow_next);
		shiftOnIcon = getResources().getDrawable(shiftOnIcons[selectedTheme]);
		spaceIcon = getResources().getDrawable(spaceIcons[selectedTheme]);
		enterIcon = getResources().getDrawable(btnEnterIcons[selectedTheme]);
		backIcon = getResources().getDrawable(btnBackIcons[selectedTheme]);
		emojiIcon = getResources().getDrawable(R.drawable.emojipressxml);
		templateIcon = getResources().getDrawable(R.drawable.btntemplatepressxml);
		searchIcon = getResources().getDrawable(R.drawable.ptisearchpressxml);
		themeIcon = getResources().getDrawable(R.drawable.pti_themepressxml);
		closeIcon = getResources().getDrawable(R.drawable.closepressxml);
		
		
		// Only the five special-key icons are tinted here; the header icons are tinted later in
		// setupEmojiTabs.
		shiftOnIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppSettings.themeColors[selectedTheme]), PorterDuff.Mode.SRC_IN));
		shiftOffIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppSettings.themeColors[selectedTheme]), PorterDuff.Mode.SRC_IN));
		spaceIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppSettings.themeColors[selectedTheme]), PorterDuff.Mode.SRC_IN));
		enterIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppSettings.themeColors[selectedTheme]), PorterDuff.Mode.SRC_IN));		
		backIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppSettings.themeColors[selectedTheme]), PorterDuff.Mode.SRC_IN));

		
		this.metaKeyStates = new HashMap();
		this.selectingMode = false;
		symbolMode = false;

		// Each case inflates its own layout resource and looks up the same view ids, so the rest
		// of the class works with any theme.
		switch( selectedTheme )
		{
		case 0:
			shifted = false;
			rootView = getLayoutInflater().inflate(R.layout.kpti_keyboard_view, null);
			headerLayout = (LinearLayout) rootView.findViewById(R.id.keypt_rl_headertext);
			contentsLayout = (RelativeLayout)rootView.findViewById(R.id.keypt_contents);
			emojiGridLayout = (RelativeLayout)rootView.findViewById(R.id.keypt_contents1);
			keyboardView = (Kpt_MyKeyboardControlView) rootView.findViewById(R.id.keypt_keyboard);
			keyboardContainer = (LinearLayout) rootView.findViewById(R.id.keypt_keyboardly);
			setupMainViews(rootView);
			setupEmojiTabs(0);
			
			break;
		case 1:
			shifted = false;
			rootView = getLayoutInflater().inflate(R.layout.kpti_keyboard1_view, null);
			headerLayout = (LinearLayout) rootView.findViewById(R.id.keypt_rl_headertext);
			contentsLayout = (RelativeLayout)rootView.findViewById(R.id.keypt_contents);
			emojiGridLayout = (RelativeLayout)rootView.findViewById(R.id.keypt_contents1);
			keyboardView = (Kpt_MyKeyboardControlView) rootView.findViewById(R.id.keypt_keyboard);
			keyboardContainer = (LinearLayout) rootView.findViewById(R.id.keypt_keyboardly);
			setupMainViews(rootView);
			setupEmojiTabs(1);
			break;
		case 2:
			shifted = false;
			rootView = getLayoutInflater().inflate(R.layout.kpti_keyboard2_view, null);
			headerLayout = (LinearLayout) rootView.findViewById(R.id.keypt_rl_headertext);
			contentsLayout = (RelativeLayout)rootView.findViewById(R.id.keypt_contents);
			emojiGridLayout = (RelativeLayout)rootView.findViewById(R.id.keypt_contents1);
			keyboardContainer = (LinearLayout) rootView.findViewById(R.id.keypt_keyboardly);
			keyboardView = (Kpt_MyKeyboardControlView) rootView.findViewById(R.id.keypt_keyboard);
			setupMainViews(rootView);
			setupEmojiTabs(2);
			break;
		case 3:
			shifted = false;
			rootView = getLayoutInflater().inflate(R.layout.kpti_keyboard3_view, null);
			headerLayout = (LinearLayout) rootView.findViewById(R.id.keypt_rl_headertext);
			contentsLayout = (RelativeLayout)rootView.findViewById(R.id.keypt_contents);
			emojiGridLayout = (RelativeLayout)rootView.findViewById(R.id.keypt_contents1);
			keyboardContainer = (LinearLayout) rootView.findViewById(R.id.keypt_keyboardly);
			keyboardView = (Kpt_MyKeyboardControlView) rootView.findViewById(R.id.keypt_keyboard);
			setupMainViews(rootView);
			setupEmojiTabs(3);
			break;
		case 4:
			shifted = false;
			rootView = getLayoutInflater().inflate(R.layout.kpti_keyboard4_view, null);
			headerLayout = (LinearLayout) rootView.findViewById(R.id.keypt_rl_headertext);
			contentsLayout = (RelativeLayout)rootView.findViewById(R.id.keypt_contents);
			emojiGridLayout = (RelativeLayout)rootView.findViewById(R.id.keypt_contents1);
			keyboardContainer = (LinearLayout) rootView.findViewById(R.id.keypt_keyboardly);
			keyboardView = (Kpt_MyKeyboardControlView) rootView.findViewById(R.id.keypt_keyboard);
			setupMainViews(rootView);
			setupEmojiTabs(4);
			break;
		case 5:
			shifted = false;
			rootView = getLayoutInflater().inflate(R.layout.kpti_keyboard5_view, null);
			headerLayout = (LinearLayout) rootView.findViewById(R.id.keypt_rl_headertext);
			contentsLayout = (RelativeLayout)rootView.findViewById(R.id.keypt_contents);
			emojiGridLayout = (RelativeLayout)rootView.findViewById(R.id.keypt_contents1);
			keyboardContainer = (LinearLayout) rootView.findViewById(R.id.keypt_keyboardly);
			keyboardView = (Kpt_MyKeyboardControlView) rootView.findViewById(R.id.keypt_keyboard);
			setupMainViews(rootView);
			setupEmojiTabs(5);
			break;
		case 6:
			shifted = false;
			rootView = getLayoutInflater().inflate(R.layout.kpti_keyboard6_view, null);
			headerLayout = (LinearLayout) rootView.findViewById(R.id.keypt_rl_headertext);
			contentsLayout = (RelativeLayout)rootView.findViewById(R.id.keypt_contents);
			emojiGridLayout = (RelativeLayout)rootView.findViewById(R.id.keypt_contents1);
			keyboardContainer = (LinearLayout) rootView.findViewById(R.id.keypt_keyboardly);
			keyboardView = (Kpt_MyKeyboardControlView) rootView.findViewById(R.id.keypt_keyboard);
			setupMainViews(rootView);
			setupEmojiTabs(6);
			break;
		}

		// A user-chosen background is read from the app's files directory, with separate images
		// for portrait and landscape; when the file is missing decodeFile returns null and the
		// layout keeps its default background.
		String path = getFilesDir().getAbsolutePath();
		
		if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) 
		{
			Bitmap bmp = BitmapFactory.decodeFile(path + "/keyboard_image.png");
			if(bmp!=null)
				contentsLayout.setBackgroundDrawable(new BitmapDrawable(bmp));
			
		} else {
			
			Bitmap bmp = BitmapFactory.decodeFile(path + "/keyboard_image_land.png");
			if(bmp!=null)
				contentsLayout.setBackgroundDrawable(new BitmapDrawable(bmp));
			
		}
		
		
		editorKeyboard = (EditorViewKeyboard)rootView.findViewById(R.id.keypt_keyboardEditor);
		for (Keyboard.Key key : currentKeyboard.getKeys()) {

			switch (key.codes[0]) {
			case -1:
			case -978903:
			{
				key.icon = shiftOffIcon;
				break;
			}
			case -5:
			case -2264:
			{
				key.icon = backIcon;
				break;
			}

			case -4:
			{
				key.icon = enterIcon;
				break;
			}
			case 32:
			{
				key.icon = spaceIcon;
				break;
			}

			default:
				break;
			}
		}
		// An empty BitmapDrawable clears the keyboard view's own background so the contents layout
		// image shows through.
		keyboardView.setBackgroundDrawable(new BitmapDrawable());
		keyboardView.setKeyboard(currentKeyboard);
		editorKeyboard.setPreviewEnabled(false);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(this);
		editorKeyboard.setOnKeyboardActionListener(this);
		editorKeyboard.invalidate();
		keyboardView.invalidate();
		 
		// The view is also stored in AppSettings.cachedRootView so code outside this service can
		// reach the current tree.
		AppSettings.cachedRootView = rootView;
		
		return rootView;
	}
	

	/**
	 * Lists the layoutIndex values treated as letter layouts; only these get
	 * AppSettings.keyboardShifted and setShifted updates and auto-capitalisation at the start of a
	 * field.
	 */
	public boolean isAlphaLayout() {
		return (
				AppSettings.layoutIndex == 0 || AppSettings.layoutIndex == 1 || 
				AppSettings.layoutIndex == 2 || 
				AppSettings.layoutIndex == 4 || AppSettings.layoutIndex == 5 ||
				AppSettings.layoutIndex == 6 || AppSettings.layoutIndex == 7 ||
				AppSettings.layoutIndex == 8 || AppSettings.layoutIndex == 9 ||
				AppSettings.layoutIndex == 10 || AppSettings.layoutIndex == 11 ||
				AppSettings.layoutIndex == 12 || AppSettings.layoutIndex == 14 ||
				AppSettings.layoutIndex == 15 || AppSettings.layoutIndex == 18 || 
				AppSettings.layoutIndex == 19 || AppSettings.layoutIndex == 20 ||
				AppSettings.layoutIndex == 24 || AppSettings.layoutIndex == 25 || 
				AppSettings.layoutIndex == 26 ||
				AppSettings.layoutIndex == 28 || AppSettings.layoutIndex == 29 || 
				AppSettings.layoutIndex == 30 || AppSettings.layoutIndex == 31 ||
				AppSettings.layoutIndex == 32 || AppSettings.layoutIndex == 33 || 
				AppSettings.layoutIndex == 34 || AppSettings.layoutIndex == 35 || 
				AppSettings.layoutIndex == 36 || AppSettings.layoutIndex == 38 ||
				AppSettings.layoutIndex == 39 || AppSettings.layoutIndex == 40 ||
				AppSettings.layoutIndex == 42);
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		
		// The voice helper gets the service back through j before shutdown, and PromoHelper is
		// stopped only if it was registered.
		if ( null != voiceInput ) { voiceInput.unregister(this); }
		if(PromoHelper.getRegistered()){
			PromoHelper.stop();
		}
		undoText = "";
	}

	/**
	 * Reapplies the background image every time the framework asks whether to show the view, so a
	 * newly saved image or an orientation change is picked up without rebuilding the view.
	 */
	@Override
	public boolean onEvaluateInputViewShown() 
	{
		if (rootView != null)
		{
			String path = getFilesDir().getAbsolutePath();
			
			if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) 
			{
				Bitmap bmp = BitmapFactory.decodeFile(path + "/keyboard_image.png");
				if(bmp!=null)
					contentsLayout.setBackgroundDrawable(new BitmapDrawable(bmp));
			} else {
				
				Bitmap bmp = BitmapFactory.decodeFile(path + "/keyboard_image_land.png");
				if(bmp!=null)
					contentsLayout.setBackgroundDrawable(new BitmapDrawable(bmp));
				
			}
		}
		return (super.onEvaluateInputViewShown());
	}

	@Override
	public void onFinishInput() 
	{
		Log.d("main", "finish input");
		super.onFinishInput();
	}

	/**
	 * The swipe callbacks from SwipeListener are deliberately empty; swipes have no effect.
	 */
	@Override
	public void swipeDown() 
	{

	}

	@Override
	public void swipeLeft() 
	{

	}

	@Override
	public void swipeRight() 
	{

	}

	@Override
	public void swipeUp() 
	{

	}

	/**
	 * Restores undoText when the device is shaken. For example, after choosing a hint, undoText is
	 * the replaced word "wor"; if the field then reads "hello world", everything before the cursor
	 * is deleted and "hello wor" is committed. With undoFullText set by a delete run, undoText is
	 * committed alone. On success all undo state is cleared, and any exception leaves it as it
	 * was.
	 */
	@Override
	public void onShake(float force)
	{
		if (!undoText.equals("")) {
			try {
				CharSequence text = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
				CharSequence before;
				if (text.toString().contains(" ") || text.toString().contains("\n")) {
					// When the field has no space or line break, before stays empty and the branch
					// below commits undoText alone.
					before = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
				} else {
					before = "";
				}
				getCurrentInputConnection().deleteSurroundingText(text.toString().length(), 0);
				String textToCommit;
				if (undoFullText) {
					textToCommit = undoText;
				} else if (before.toString().contains(" ") || before.toString().contains("\n")) {
					// The last word starts after the last space or line break before the cursor.
					textToCommit = before.toString().substring(0, Math.max(before.toString().lastIndexOf(" "),
							before.toString().lastIndexOf("\n")) + 1) + undoText;
				} else {
					textToCommit = undoText;
				}
				getCurrentInputConnection().commitText(textToCommit, 1);
				undoFullText = false;
				undoText = "";
				undoSaved = false;
			} catch (Exception e) {}
		}
	}

	@Override
	public void onValuesChanged(float x, float y, float z)
	{
	}

	/**
	 * Dispatches every key from both keyboard views. Negative codes switch layouts, open the emoji
	 * panel, run enter and delete, or drive the editor pad; the default branch commits the
	 * character and keeps shift, the template filter and suggestions in step. Most branches return
	 * early, so only ordinary characters reach the suggestion code at the end.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onKey(int primaryCode, int[] keyCodes) 
	{
		
		AppSettings.lastKeyCode = primaryCode;

		InputConnection inputConnection = getCurrentInputConnection();
		// Any key closes the emoji overlay and shows the keyboard view; the -5000 branch below
		// re-adds the grid when it opens the panel.
		overlayShown = false;
		emojiGridLayout.removeView(emojiGrid);
		keyboardView.setVisibility(View.VISIBLE);

		if (headerLayout.getVisibility() == View.VISIBLE) {
			headerLayout.setVisibility(View.GONE);
		}

		// Lets other code swallow exactly one key: the flag is cleared and the key is dropped
		// after a redraw.
		if (AppSettings.skipNextKey)
		{
			keyboardView.invalidateAllKeys();
			AppSettings.skipNextKey = false;
			return;
		}
		switch (primaryCode) 
		{
		// Symbol and number pages are built with mode 1 and their special keys reset to the
		// unshifted icons; suggestionReset makes the hint state start over after the page change.
		case -9789020: 
		case -9789001: 
			AppSettings.suggestionReset = true;
			this.symbolMode = true;
			this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty2, this.keyboardHeight, 1);
			this.keyboardView.setKeyboard(this.currentKeyboard);
			refreshKeyIcons();
			this.keyboardView.invalidateAllKeys();
			return;
		case -978901: 
			AppSettings.suggestionReset = true;
			this.symbolMode = true;
			this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty, this.keyboardHeight, 1);
			this.keyboardView.setKeyboard(this.currentKeyboard);
			refreshKeyIcons();
			this.keyboardView.invalidateAllKeys();
			return;
		// Locks shift: rebuildShiftedKeyboard loads the capsOn* layout and clears shifted, then
		// this branch sets shifted, shiftPending and shiftLocked so typed letters stay upper
		// case and no revert is scheduled.
		case -978903: 
			AppSettings.suggestionReset = true;
			rebuildShiftedKeyboard();
			if (isAlphaLayout()) {
				AppSettings.keyboardShifted = true;

				this.keyboardView.setShifted(true);
			}
			this.keyboardView.invalidate();
			this.shifted = true;
			this.shiftPending = true;
			this.shiftLocked = true;
			return;
		case -978902:
			AppSettings.suggestionReset = true;
			this.symbolMode = true;
			this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty1, this.keyboardHeight, 1);
			this.keyboardView.setKeyboard(this.currentKeyboard);
			refreshKeyIcons();
			this.keyboardView.invalidateAllKeys();
			return;


		// Returns from a symbol page to letters for the current layout type. A locked shift is
		// rebuilt on top; otherwise an uppercase letter before the cursor with auto-shift on goes
		// through onKey(-1), and an empty field (charAt throws) turns one-shot shift on through
		// reloadCapsLayout.
		case -2831:
			AppSettings.suggestionReset = true;
			this.symbolMode = false;
			if (AppSettings.layoutType == 0) {
				this.currentKeyboard = new KeyboardLayout(this, 
						this.defaultLayouts[AppSettings.layoutIndex], 
						this.keyboardHeight, 0);
			}
			else if (AppSettings.layoutType == 1) {
				this.currentKeyboard = new KeyboardLayout(this, 
						this.threeKeyLayouts[AppSettings.layoutIndex], 
						this.keyboardHeight, 0);
			}
			else if (AppSettings.layoutType == 2) {
				this.currentKeyboard = new KeyboardLayout(this, 
						this.gapLayouts[AppSettings.layoutIndex], 
						this.keyboardHeight, 0);
			}
			else if (AppSettings.layoutType == 3) {
				this.currentKeyboard = new KeyboardLayout(this, 
						this.rightLayouts[AppSettings.layoutIndex], 
						this.keyboardHeight, 0);
			}
			else if (AppSettings.layoutType == 4) {
				this.currentKeyboard = new KeyboardLayout(this, 
						this.leftLayouts[AppSettings.layoutIndex], 
						this.keyboardHeight, 0);
			}
			this.keyboardView.setKeyboard(this.currentKeyboard);
			refreshKeyIcons();
			this.keyboardView.invalidateAllKeys();
			try {
				if (this.shiftLocked) {
					rebuildShiftedKeyboard();
					this.shiftPending = true;
					this.shifted = true;
				}
				CharSequence word = getCurrentInputConnection().getTextBeforeCursor(1, 0);
				char mCode = word.charAt(0);
				if ((Character.isLetter(mCode)) && (Character.isUpperCase(mCode)) && (!this.shiftLocked) && (AppSettings.autoShiftEnabled))
				{
					this.shiftPending = false;
					this.shifted = false;
					onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
				}
			} catch (Exception e) {
				if (!this.shiftLocked) {
					this.shifted = true;
					this.shiftPending = false;
					reloadCapsLayout();
				}
			}
			return;
		// Same return-to-letters steps as -2831; selectThreeKeyLayout also calls it before
		// switching the layout type.
		case -2830:
			AppSettings.suggestionReset = true;
			this.symbolMode = false;
			if (AppSettings.layoutType == 0) {
				this.currentKeyboard = new KeyboardLayout(this, 
						this.defaultLayouts[AppSettings.layoutIndex], 
						this.keyboardHeight, 0);
			}
			else if (AppSettings.layoutType == 1) {
				this.currentKeyboard = new KeyboardLayout(this, 
						this.threeKeyLayouts[AppSettings.layoutIndex], 
						this.keyboardHeight, 0);
			}
			else if (AppSettings.layoutType == 2) {
				this.currentKeyboard = new KeyboardLayout(this, 
						this.gapLayouts[AppSettings.layoutIndex], 
						this.keyboardHeight, 0);
			}
			else if (AppSettings.layoutType == 3) {
				this.currentKeyboard = new KeyboardLayout(this, 
						this.rightLayouts[AppSettings.layoutIndex], 
						this.keyboardHeight, 0);
			}
			else if (AppSettings.layoutType == 4) {
				this.currentKeyboard = new KeyboardLayout(this, 
						this.leftLayouts[AppSettings.layoutIndex], 
						this.keyboardHeight, 0);
			}
			this.keyboardView.setKeyboard(this.currentKeyboard);
			refreshKeyIcons();
			this.keyboardView.invalidateAllKeys();
			try {
				if (this.shiftLocked) {
					rebuildShiftedKeyboard();
					this.shiftPending = true;
					this.shifted = true;
				}
				CharSequence word = getCurrentInputConnection().getTextBeforeCursor(1, 0);
				char mCode = word.charAt(0);
				if ((Character.isLetter(mCode)) && (Character.isUpperCase(mCode)) && (!this.shiftLocked) && (AppSettings.autoShiftEnabled))
				{
					this.shiftPending = false;
					this.shifted = false;
					onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
				}
			} catch (Exception e) {
				if (!this.shiftLocked) {
					this.shifted = true;
					this.shiftPending = false;
					reloadCapsLayout();
				}
			}
			return;


		case -6002: 
			AppSettings.suggestionReset = true;
			this.symbolMode = true;
			this.currentKeyboard = new KeyboardLayout(this, R.xml.num_querty, this.keyboardHeight, 1);
			this.keyboardView.setKeyboard(this.currentKeyboard);
			refreshKeyIcons();
			this.keyboardView.invalidateAllKeys();
			this.shifted = false;
			return;


		// Only layout types 0, 2, 3 and 4 have a numeric table here; with any other type
		// currentKeyboard keeps its previous layout, which is then set again.
		case -6003:
			this.symbolMode = true;
			AppSettings.suggestionReset = true;
			if (AppSettings.layoutType == 0) {
				this.currentKeyboard = new KeyboardLayout(this, R.xml.numeric_querty, this.keyboardHeight, 1);
			} else if (AppSettings.layoutType == 2) { 
				this.currentKeyboard = new KeyboardLayout(this, R.xml.layout3_numeric_querty, this.keyboardHeight, 1);
			} else if (AppSettings.layoutType == 3) {
				this.currentKeyboard = new KeyboardLayout(this, R.xml.right_numeric_querty, this.keyboardHeight, 1);
			} else if (AppSettings.layoutType == 4) {
				this.currentKeyboard = new KeyboardLayout(this, R.xml.left_numeric_querty, this.keyboardHeight, 1);
			}
			this.keyboardView.setKeyboard(this.currentKeyboard);
			refreshKeyIcons();
			this.keyboardView.invalidateAllKeys();
			this.shifted = false;
			return;

		// Shifted counterpart of -6003, with the same four layout types.
		case -1763:
			this.symbolMode = true;
			AppSettings.suggestionReset = true;
			if (AppSettings.layoutType == 0) {
				this.currentKeyboard = new KeyboardLayout(this, R.xml.numeric_shift_querty, this.keyboardHeight, 1);
			} else if (AppSettings.layoutType == 2) { 
				this.currentKeyboard = new KeyboardLayout(this, R.xml.layout3_numeric_shift_querty, this.keyboardHeight, 1);
			} else if (AppSettings.layoutType == 3) {
				this.currentKeyboard = new KeyboardLayout(this, R.xml.right_numeric_shift_querty, this.keyboardHeight, 1);
			} else if (AppSettings.layoutType == 4) {
				this.currentKeyboard = new KeyboardLayout(this, R.xml.left_numeric_shift_querty, this.keyboardHeight, 1);
			}
			this.keyboardView.setKeyboard(this.currentKeyboard);
			refreshKeyIcons();
			this.keyboardView.invalidateAllKeys();
			this.shifted = false;
			return;

		case -1762: 
			AppSettings.suggestionReset = true;
			this.symbolMode = true;
			this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty, this.keyboardHeight, 1);
			this.keyboardView.setKeyboard(this.currentKeyboard);
			refreshKeyIcons();
			this.keyboardView.invalidateAllKeys();
			this.shifted = false;
			return;

		case -97890:
			AppSettings.suggestionReset = true;
			this.symbolMode = true;
			this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty1, this.keyboardHeight, 1);
			this.keyboardView.setKeyboard(this.currentKeyboard);
			refreshKeyIcons();
			this.keyboardView.invalidateAllKeys();
			return;
		case -97255: 
			AppSettings.suggestionReset = true;
			this.symbolMode = true;
			this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty3, this.keyboardHeight, 1);
			this.keyboardView.setKeyboard(this.currentKeyboard);
			refreshKeyIcons();
			this.keyboardView.invalidateAllKeys();
			return;
		case -99255: 
			AppSettings.suggestionReset = true;
			this.symbolMode = true;
			this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty, this.keyboardHeight, 1);
			this.keyboardView.setKeyboard(this.currentKeyboard);
			refreshKeyIcons();
			this.keyboardView.invalidateAllKeys();
			return;
		case -972550:
			AppSettings.suggestionReset = true;
			this.symbolMode = true;
			this.currentKeyboard = new KeyboardLayout(this, R.xml.sym_querty3, this.keyboardHeight, 1);
			this.keyboardView.setKeyboard(this.currentKeyboard);
			refreshKeyIcons();
			this.keyboardView.invalidateAllKeys();
			return;
		// Types ".COM" while shifted and ".com" otherwise. The first shifted use marks shift as
		// pending and, with auto-shift on, calls onKey(-1) to toggle it, so shift does not carry
		// over to the next key.
		case -5242: 
			if (this.shifted) {
				if (!this.shiftPending) {
					this.shiftPending = true;
					if (AppSettings.autoShiftEnabled) {
						onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
					}
				}
				inputConnection.commitText(".COM", 1);
				return;
			}
			inputConnection.commitText(".com", 1);
			return;

		// Toggles the emoji panel. Closing clears the flags, hides the option pad and menu, and
		// reloads the letter layout if the editor pad had replaced it. Opening resets the hint
		// strip, hides the other overlays, shows the header tabs, builds the people grid, and
		// hides the keyboard view while the grid is added to emojiGridLayout.
		case -5000: 
			suggestPTI = true;
			templateFrame.setVisibility(View.GONE);
			typingTemplate = false;
			if (this.emojiShown) {
				if (optionPad.getVisibility() == View.VISIBLE)
					optionPad.setVisibility(View.GONE);

				if(this.customMenuLayout !=null)
					this.customMenuLayout.setVisibility(View.GONE);
				this.emojiShown = false;
				overlayShown = false;
				this.keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
				if (editorShown) {
					loadKeyboardLayout();
					for (Keyboard.Key key : currentKeyboard.getKeys()) {

						switch (key.codes[0]) {
						case -1:
						case -978903:
						{
							key.icon = shiftOffIcon;
							break;
						}
						case -5:
						case -2264:
						{
							key.icon = backIcon;
							break;
						}

						case -4:
						{
							key.icon = enterIcon;
							break;
						}
						case 32:
						{
							key.icon = spaceIcon;
							break;
						}
						default:
							break;
						}
					}
					keyboardView.setKeyboard(currentKeyboard);
				}
				return;
			}
			this.emojiShown = true;
			overlayShown = true;
			AppSettings.suggestionReset = true;
			if (mainMenuLayout.getVisibility() == View.INVISIBLE) {
				hintWordLayout.setVisibility(View.INVISIBLE);
				suggestions = null;
				suggestions = new ArrayList<String>();
				hintList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(), suggestions, themeIndex, hintList.getWidth()));
				mainMenuLayout.setVisibility(View.VISIBLE);
			}
			if (keyboardContainer.getVisibility() == View.VISIBLE) {
				keyboardContainer.setVisibility(View.INVISIBLE);
			}
			if(this.customMenuLayout.getVisibility() == View.VISIBLE){
				this.customMenuLayout.setVisibility(View.GONE);
			}
			if (optionPad.getVisibility() == View.VISIBLE) {
				optionPad.setVisibility(View.GONE);
			}
			headerLayout.setVisibility(View.VISIBLE);
			// menuPage is set to 0 so that a later showMainMenu shows the language page.
			AppSettings.menuPage = 0;
			showPeopleEmojis();
			keyboardView.setVisibility(View.GONE);
			emojiGridLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeinpopup));

			emojiGridLayout.addView(this.emojiGrid);
			return;

		// Enter first resets the hint strip, then looks at the editor's action. The mask keeps the
		// action bits plus one high bit, so the switch only matches the plain action constants; an
		// editor whose options also carry that bit falls to the default branch and receives a raw
		// key event.
		case -4: 
			AppSettings.suggestionReset = true;
			if(mainMenuLayout.getVisibility() == View.INVISIBLE){
				hintWordLayout.setVisibility(View.INVISIBLE);
				suggestions = null;
				suggestions = new ArrayList<String>();
				hintList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(), suggestions, themeIndex, hintList.getWidth()));
				mainMenuLayout.setVisibility(View.VISIBLE);
			}
			switch (getCurrentInputEditorInfo().imeOptions & 0x400000FF)
			{
			case EditorInfo.IME_ACTION_GO: 
				// With browserSearch on, the whole field is URI-encoded into a web search query
				// and opened in a browser activity instead of being sent to the editor.
				if(AppSettings.browserSearch){
					Activity google = Kpt_GoogleFActivity.instance;
					if (google != null) 
					{ google.finish(); }

					String a = "http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q=";

					String extract = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(),0).text.toString();
					String b = a + Uri.encode(extract);
					Uri s = Uri.parse(b);
					Intent intro = new Intent(Intent.ACTION_VIEW);
					intro.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intro.setData(s);
					startActivity(intro);
					return;
				}
				inputConnection.performEditorAction(EditorInfo.IME_ACTION_GO);
				return;
			case EditorInfo.IME_ACTION_SEARCH: 
				inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
				return;
			case EditorInfo.IME_ACTION_SEND: 
				inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEND);
				return;
			case EditorInfo.IME_ACTION_NEXT:
				inputConnection.performEditorAction(EditorInfo.IME_ACTION_NEXT);
				return;
			case EditorInfo.IME_ACTION_DONE:
				inputConnection.performEditorAction(EditorInfo.IME_ACTION_DONE);
				return;
			default:
				// After a raw enter, a one-shot shift is turned on for the new line when
				// auto-shift is on and shift is not locked; currentWord is cleared so no
				// suggestions carry over.
				inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
				if (!shiftLocked) {
					if (AppSettings.autoShiftEnabled) {
						shiftPending = false;
						shifted = true;
						currentWord = "";
						reloadCapsLayout();
					}
				}
			}
			return;

		// Delete first resets the hint strip. In suggestion mode it removes charBeforeCursor plus
		// one more character and trims typedWord to match. Otherwise it deletes one character or
		// one surrogate pair, records undo text on the first delete of a run, and re-capitalises
		// an empty field.
		case -5:
			AppSettings.suggestionReset = true;
			if(mainMenuLayout.getVisibility() == View.INVISIBLE){
				hintWordLayout.setVisibility(View.INVISIBLE);
				suggestions = null;
				suggestions = new ArrayList<String>();
				hintList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(), suggestions, themeIndex, hintList.getWidth()));
				mainMenuLayout.setVisibility(View.VISIBLE);
			}
			if (suggestionMode) {

				try {
					// When charBeforeCursor is null the length call throws and the empty catch
					// makes the whole delete a no-op.
					getCurrentInputConnection().deleteSurroundingText(charBeforeCursor.length()+1, 0);
					Log.d("tmpString", "tmpstting + " + typedWord);
					
					if((templateAdapter != null)
							&&(templateFrame.getVisibility() == View.VISIBLE)&&(typedWord.length() > 0)){
						templateListView.setVisibility(View.VISIBLE);
						templateLayout.setVisibility(View.INVISIBLE);
						typedWord = typedWord.substring(0, typedWord.length() - charBeforeCursor.length());
						templateAdapter.getFilter().filter(typedWord);
					}
					CharSequence charBefore = inputConnection
							.getTextBeforeCursor(1, 1);
					// An empty result means nothing is left before the cursor, so the template
					// filter is reset and shift is toggled through onKey(-1).
					if((charBefore.toString().length() == 0)&&
							(typedWord.length()>0)&&
							(templateAdapter!= null)){
						onKey(-1, new int[]{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
						typedWord = "";
						templateAdapter.getFilter().filter(typedWord);
					}	

					charBefore = inputConnection
							.getTextBeforeCursor(1, 1);

					if ((charBefore.toString().length() < 1) && (isAlphaLayout()) && (!this.shiftLocked)) {
						shifted = true;
						shiftPending = false;
						AppSettings.keyboardShifted = true;
						keyboardView.setShifted(true);
					}
					// An adapter with no items clears the hint strip after a suggestion-mode
					// delete.
					hintList.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.kpti_hint_item_view));
				} catch (Exception e) {}
			} else {
				try {
					CharSequence fieldText = inputConnection.getExtractedText(
							new ExtractedTextRequest(), 0).text;

					try {
						if(fieldText.toString().length() >= 1){

							// Read before deleting so that the surrogate check and
							// autoShiftAtStart see the character being removed.
							char lastChar = inputConnection
									.getTextBeforeCursor(1, 0).charAt(
											0);

							// Only the first delete after a typed character saves the whole text
							// before the cursor, so a shake after several deletes restores the
							// text as it was before the run started.
							if (!undoSaved) {
								undoFullText = true;
								undoText = getCurrentInputConnection().
										getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
								undoSaved = true;
							}

							// While the template frame is showing, each deleted character is also
							// trimmed from typedWord and the template list is filtered again.
							if((templateAdapter != null)
								&&(templateFrame.getVisibility() == View.VISIBLE)&&(typedWord.length() > 0)){
								templateListView.setVisibility(View.VISIBLE);
								templateLayout.setVisibility(View.INVISIBLE);
								typedWord = typedWord.substring(0, typedWord.length() - 1);
								templateAdapter.getFilter().filter(typedWord);
							}


							// As in deleteCharBefore, a low surrogate (defined, but not a letter,
							// control character, digit or high surrogate) whose previous unit is a
							// high surrogate is deleted together with it as one emoji, and the
							// method returns before the auto-shift check.
							if (Character.isLetter(lastChar)) {
								Log.d("main", "isLetter");
							} else if (Character.isISOControl(lastChar)) {
								Log.d("main", "isIsoCHar");
							} else if (Character.isDigit(lastChar)) {
								Log.d("main", "isDigit");
							} else if (Character.isHighSurrogate(lastChar)) {
								Log.d("main", "isHigh Surrigate");
							} else if (Character.isDefined(lastChar)) {
								Log.d("main", "isDefined");

								CharSequence twoCharsBefore = inputConnection
										.getTextBeforeCursor(2, 0);

								if (Character.isHighSurrogate(twoCharsBefore.charAt(0))) {
									Log.d("main", "isEmoji");
									inputConnection.deleteSurroundingText(2, 0);
									return;
								}

							}
							inputConnection.deleteSurroundingText(1, 0);
							switch (getCurrentInputEditorInfo().imeOptions & 0x400000FF) {

							case EditorInfo.IME_ACTION_NONE: 
							case EditorInfo.IME_ACTION_GO: 
							case EditorInfo.IME_ACTION_SEARCH: 
							case EditorInfo.IME_ACTION_SEND: 
							case EditorInfo.IME_ACTION_NEXT: 
							case EditorInfo.IME_ACTION_DONE: 
							break;

							// For editors whose action is not one of the listed constants, an
							// empty field after the delete turns shift back on, unless shift is
							// locked or a symbol page is showing.
							default:
							if ((!this.shiftLocked) && (!symbolMode)) {
								if (AppSettings.autoShiftEnabled) {
									fieldText = inputConnection
											.getExtractedText(new ExtractedTextRequest(),0).text;
									autoShiftAtStart(fieldText.toString(), lastChar);
								}
							}
							break;
							}		
						}
					} catch (Exception e) {
						AppSettings.skipNextKey = false;
						Log.d("main", "Exception deleting no char " + e);
					}


				} catch (Exception e) {

					// When even the extracted text cannot be read, a key event is sent through
					// sendDownUpKeyEvents as a fallback, and any failure of that is ignored.
					try {
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
					} catch (Exception e2) {}
				}
			}
			return;


		// The editor pad's back key: the main keyboard view stays hidden, the menu strip replaces
		// the hints, any selection meta state is cleared, and a key event is sent through
		// sendDownUpKeyEvents.
		case -2264: 
			try {
				keyboardView.setVisibility(View.INVISIBLE);
				if (mainMenuLayout.getVisibility() == View.INVISIBLE) {
					hintWordLayout.setVisibility(View.INVISIBLE);
					mainMenuLayout.setVisibility(View.VISIBLE);
				}
				this.selectingMode = false;
				getCurrentInputConnection().clearMetaKeyStates(5);
				sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
			} catch (Exception e) {
			}
			return;
		// Every editor-pad action keeps the main keyboard view hidden, ends selecting mode and
		// clears the connection's meta state first; paste, cut and copy then go through
		// performContextMenuAction with the platform's menu ids.
		case -2263:
			try {
				keyboardView.setVisibility(View.INVISIBLE);
				this.selectingMode = false;
				getCurrentInputConnection().clearMetaKeyStates(5);
				inputConnection = getCurrentInputConnection();
				ExtractedText extracted = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
				int[] selection = new int[2];
				selection[0] = extracted.selectionStart;
				selection[1] = extracted.selectionEnd;
				inputConnection.setSelection(selection[0] + 5, 0);
				this.metaKeyStates.clear();
			} catch (Exception e) {
			}
			return;

		case -2262:
			try {
				keyboardView.setVisibility(View.INVISIBLE);
				this.selectingMode = false;
				getCurrentInputConnection().clearMetaKeyStates(5);
				getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
			} catch (Exception e) {
			}
			return;
		case -2261:
			try {
				keyboardView.setVisibility(View.INVISIBLE);
				this.selectingMode = false;
				getCurrentInputConnection().clearMetaKeyStates(5);
				getCurrentInputConnection().performContextMenuAction(android.R.id.cut);		
			} catch (Exception e) {
			}
			return;

		case -2260:
			try {
				keyboardView.setVisibility(View.INVISIBLE);
				this.selectingMode = false;
				getCurrentInputConnection().clearMetaKeyStates(5);
				getCurrentInputConnection().performContextMenuAction(android.R.id.copy);	
			} catch (Exception e) {
			}
			return;
		// Moves the cursor forward. While selectingMode is set it instead extends the selection
		// from its start to the end of the text. Otherwise it reads up to 1024 characters after
		// the cursor, computes a step of 2 (or 1 when the second character is a line break), caps
		// it at the remaining length, adds the length of the text before the cursor, and sets a
		// collapsed selection at that absolute offset.
		case -2259: 
			try {
				keyboardView.setVisibility(View.INVISIBLE);
				this.metaKeyStates.clear();
				if (this.selectingMode) {
					this.selectingMode = true;
					inputConnection = getCurrentInputConnection();
					ExtractedText extracted = inputConnection.getExtractedText(new ExtractedTextRequest(), 1);
					inputConnection.setSelection(extracted.selectionStart, extracted.text.length());
					return;
				}
				if (getCurrentInputConnection() == null) {
					return;
				}
				CharSequence textAfter = getCurrentInputConnection().getTextAfterCursor(1024, 0);
				// Nothing is after the cursor, so there is nowhere to move.
				if (TextUtils.isEmpty(textAfter)) {
					return;
				}
				if (1 < textAfter.length()) {
					char secondChar = textAfter.charAt(1);
					int newCursor = 2;
					if ((secondChar == '\n') || (secondChar == '\r')) {
						newCursor = 1;
					}
					if (newCursor > textAfter.length())
					{
						newCursor = textAfter.length();
					}
					CharSequence textBefore = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
					if (!TextUtils.isEmpty(textBefore))
						newCursor += textBefore.length();
					getCurrentInputConnection().setSelection(newCursor, newCursor);
					return;
				}
				int newCursor = 1;
				if (1 > textAfter.length()) { 
					newCursor = textAfter.length();
				}
				try {
					CharSequence textBefore = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
					if (!TextUtils.isEmpty(textBefore))
						newCursor += textBefore.length();
					getCurrentInputConnection().setSelection(newCursor, newCursor);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			} catch (Exception e) {
			}
			return;

		// While selecting, this sets a selection between offset 0 and the cursor (the length of
		// the text before it); otherwise it puts the cursor at the start of the
		// field.
		case -2257:
			try {  
				keyboardView.setVisibility(View.INVISIBLE);
				if (this.selectingMode) {
					this.selectingMode = true;
					String textBefore = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
					if (textBefore.length() > 0) {
						getCurrentInputConnection().setSelection(textBefore.length(), 0);
					}
				} else {
					getCurrentInputConnection().setSelection(0, 0);
				}
				this.metaKeyStates.clear();
			} catch (Exception e) {
			}
			return;
		// Moves right with a key event unless the single character read before the cursor is as
		// long as the whole extracted field.
		case -2255:
			try {
				keyboardView.setVisibility(View.INVISIBLE);
				CharSequence charBefore = inputConnection.getTextBeforeCursor(1, 1);
				ExtractedText extracted = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
				if(charBefore.toString().length() != extracted.text.toString().length())
					sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
			}catch (Exception e) {
			}
			return;
		case -2258:
			try {
				keyboardView.setVisibility(View.INVISIBLE);
				sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
			} catch (Exception e) {
			}
			return;
		case -2251:
			try {
				keyboardView.setVisibility(View.INVISIBLE);
				sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
			}catch (Exception e) {
			}
			return;
		// Moves left with a key event only when there is some text before the cursor.
		case -2253:
			try {
				keyboardView.setVisibility(View.INVISIBLE);
				CharSequence textBefore = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1);
				if(textBefore.toString().length() > 0){
					sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
				}
			}catch (Exception e) {
				
			}
			return;
		// Closes the editor pad: the menu and option pad are hidden and the letter layout is
		// rebuilt and set, since the pad had replaced currentKeyboard.
		case -2256: 
			try {
				keyboardView.setVisibility(View.INVISIBLE);
				this.selectingMode = false;
				getCurrentInputConnection().clearMetaKeyStates(5);
				this.customMenuLayout.setVisibility(View.INVISIBLE);
				this.customMenuLayout.removeAllViews();
				optionPad.setVisibility(View.INVISIBLE);
				this.keyboardContainer.setVisibility(View.INVISIBLE);
				this.keyboardView.setVisibility(View.VISIBLE);
				editorShown = false;  	
				loadKeyboardLayout();	
				keyboardView.setKeyboard(currentKeyboard);
				this.keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
				overlayShown = false;
			} catch (Exception e) {
			}
			return;

		// Toggles selecting mode; turning it on sends a key-down event so later cursor moves
		// extend the selection, and turning it off clears both the local map and the connection's
		// meta state.
		case -2254: 
			try {
				keyboardView.setVisibility(View.INVISIBLE);
				if (!this.selectingMode) {
					this.selectingMode = true;
					getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
				}else if(selectingMode){
					this.selectingMode = false;
					this.metaKeyStates.clear();
					getCurrentInputConnection().clearMetaKeyStates(5);
				}
				return;
			} catch (Exception e) {
			}
			return;

		case -2252: 
			try {
				keyboardView.setVisibility(View.INVISIBLE);
				this.selectingMode = false;
				getCurrentInputConnection().clearMetaKeyStates(5);
				// The platform's select-all menu id is passed to performContextMenuAction, then an
				// empty string is committed.
				inputConnection.performContextMenuAction(android.R.id.selectAll);
				inputConnection.commitText("", 1);
			} catch (Exception e) {
			}
			return;
		// Selects the whole field, from offset 0 to the extracted text's length.
		case -2250: 
			try {
				keyboardView.setVisibility(View.INVISIBLE);
				ExtractedText extracted = inputConnection.getExtractedText(new ExtractedTextRequest(), 1);
				inputConnection.setSelection(0, extracted.text.length());
			}catch (Exception e) {
			}
			return;

		// Shift has three behaviours. With auto-shift on it toggles shifted and loads the caps*
		// layout or the plain one, keeping shiftPending opposite to shifted. With auto-shift off
		// it alternates on doubleTapShift: the first tap locks into the capsOn* layout with
		// shiftLocked set, and the second returns to the plain layout with shift cleared.
		case -1:
			AppSettings.suggestionReset = true;
			if (AppSettings.autoShiftEnabled) {
				this.shiftLocked = false;
				this.shifted = (!this.shifted);
				if (this.shifted) {
					reloadCapsLayout();
					this.shiftPending = false;
					this.keyboardView.invalidateAllKeys();
				} else {
					reloadLayout();
					this.shiftPending = true;
					this.keyboardView.invalidateAllKeys();
				}

				if (isAlphaLayout()) {
					if (this.shifted)
					{
						this.shiftPending = false;
						AppSettings.keyboardShifted = true;
					}
					else
					{
						AppSettings.keyboardShifted = false;
						this.shiftPending = true;
					}
					this.keyboardView.setShifted(this.shifted);
					this.keyboardView.invalidate();
				}
				return;
			} else if (doubleTapShift) {
				doubleTapShift = false;
				reloadLayout();
				if (isAlphaLayout())
				{
					AppSettings.keyboardShifted = false;
					keyboardView.setShifted(false);
				}
				this.shifted = false;
				this.shiftPending = true;
				this.shiftLocked = false;
				this.keyboardView.invalidate();
				this.keyboardView.invalidateAllKeys();
				return;
			} else {
				doubleTapShift = true;
				rebuildShiftedKeyboard();
				if (isAlphaLayout()) {
					AppSettings.keyboardShifted = true;
					keyboardView.setShifted(true);
				}
				this.shifted = true;
				this.shiftPending = true;
				this.shiftLocked = true;
				this.keyboardView.invalidate();
				return;
			}

		// A key reporting code 66 is ignored here; enter is handled under -4.
		case 66:
			return;

		// Ordinary characters: the code is committed unless AppSettings.suppressCommit is set,
		// typedWord and the template filter are updated while the template frame is visible, and
		// suggestions are collected when hints and prediction are both on.
		default: 
			if (editorShown)
				keyboardView.setVisibility(View.INVISIBLE);
			// The first character after a template is saved starts a new typedWord instead of
			// extending the saved one.
			if(typingTemplate)
				typedWord = "";
			typingTemplate = false;

			char code = (char)primaryCode;

			// Any typed character re-arms undo capture for the next delete run.
			undoSaved = false;

			// A shifted letter is committed upper case. If shift was not yet pending, a revert is
			// scheduled: 800 ms on the three-key layout without a locked shift, otherwise 0 ms,
			// meaning the next pass of the main looper. The revert reloads the plain layout on
			// alphabetic layouts and toggles through onKey(-1) on the others, and does nothing if
			// auto-shift was switched off in the meantime.
			if ((Character.isLetter(code)) && (this.shifted)) {
				code = Character.toUpperCase(code);

				if (!AppSettings.suppressCommit) {
					inputConnection.commitText(String.valueOf(code), 1);
				}

				int delay = 0;
				if (!this.shiftPending) {
					if ((AppSettings.layoutType == 1) && (!shiftLocked)) {
						delay = 800;
					}
					// Marking shift as pending here stops further shifted letters typed before the
					// revert runs from scheduling a second revert.
					this.shiftPending = true;
					new Handler().postDelayed(new Runnable()
					{
						public void run() {
							if (!AppSettings.autoShiftEnabled) {
								return;
							}
							if (isAlphaLayout()) {
								reloadLayout();
								shifted = false;
								AppSettings.keyboardShifted = false;
								keyboardView.setShifted(false);
								keyboardView.invalidate();
							} else {
								onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
							}
						}
					}, delay);
				}
				if (AppSettings.hintWordsEnabled && predictionEnabled)
					collectWordChars(primaryCode, inputConnection);
				
				if((templateAdapter != null)
						&&(templateFrame.getVisibility() == View.VISIBLE)&&(!AppSettings.suppressCommit)){
					typedWord += code;
					templateAdapter.getFilter().filter(typedWord);
				}
				return;
			}
			if (!AppSettings.suppressCommit){
				inputConnection.commitText(String.valueOf(code), 1);
				if((templateAdapter != null)
						&&(templateFrame.getVisibility() == View.VISIBLE)){
					typedWord += code;
					templateAdapter.getFilter().filter(typedWord);
				}
				else
					typedWord = "";
			}

			// For editors whose action is not one of the listed constants, a character with code
			// 158 turns one-shot shift on, provided auto-shift and prediction are both on.
			switch (getCurrentInputEditorInfo().imeOptions & 0x400000FF)
			{
			case EditorInfo.IME_ACTION_NONE: 
			case EditorInfo.IME_ACTION_GO: 
			case EditorInfo.IME_ACTION_SEARCH: 
			case EditorInfo.IME_ACTION_SEND: 
			case EditorInfo.IME_ACTION_NEXT: 
			case EditorInfo.IME_ACTION_DONE: 
			break;
			default: 
			if ((primaryCode == 158) && (AppSettings.autoShiftEnabled) && predictionEnabled)
			{
				this.shifted = true;
				this.shiftPending = false;
				reloadCapsLayout();
				AppSettings.keyboardShifted = true;
				keyboardView.setShifted(true);
				this.keyboardView.invalidate();
			}
			break;
			}
			if ((AppSettings.hintWordsEnabled) && predictionEnabled)
			{
				collectWordChars(primaryCode, inputConnection);
			}
			// Lowercase ASCII letters 'a' to 'z' mark shift as pending, so a later shifted letter
			// does not schedule another revert.
			if ((primaryCode >= 97) && (primaryCode <= 122))
				shiftPending = true;
		}
	}

	/**
	 * A hardware back key release is passed to Kpt_GoogleFActivity when that activity is open and
	 * browserSearch is on. Any key release also stops PromoHelper and drops pending undo text.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (Kpt_GoogleFActivity.instance != null ) {
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				if(AppSettings.browserSearch){
					if (event.getAction() == KeyEvent.ACTION_UP) {
						Kpt_GoogleFActivity.instance.onBackPressed();
					}
				}
		}
		if(PromoHelper.getRegistered()){
			PromoHelper.stop();
		}
		undoText = "";
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Runs at the start of every key press: records the code in AppSettings.lastPressCode, then
	 * plays the preview and sound and, when enabled, haptic feedback.
	 */
	@Override
	public void onPress(int primaryCode)
	{
		AppSettings.lastPressCode = primaryCode;

		playKeyFeedback(primaryCode);

		if (AppSettings.hapticEnabled)
			hapticFeedback();

		// The editor pad never shows key previews, so this is reset on every press.
		this.editorKeyboard.setPreviewEnabled(false);
	}

	/**
	 * Clears suppressCommit so it only ever affects one key, and dismisses the key preview 22 ms
	 * later so it stays visible briefly after release.
	 */
	@Override
	public void onRelease(int primaryCode)
	{
		AppSettings.suppressCommit = false;
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				keyboardView.dismissPreview();
				keyboardView.invalidate();
			}
		}, 22L);
	}

	/**
	 * Prepares the keyboard for a new editor. Because inputViewCreated is set back to false, the
	 * whole view is rebuilt and set on every start, and the input type then decides prediction,
	 * mic and email mode and may replace the layout with the number pad. The editor's action
	 * decides whether an empty field starts shifted.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onStartInputView(EditorInfo info, boolean restarting)
	{
		super.onStartInputView(info, restarting);

		editorShown = false;
		
		if ( null != voiceInput ) { voiceInput.onStartInputView(); }
		if(PromoHelper.isSensorAvailable(this)){
			PromoHelper.start(this);
		}
		Log.d("main", "start inpitview");
		if (!this.inputViewCreated)
		{
			setInputView(onCreateInputView());
			this.inputViewCreated = false;
		}
		this.emailDefault = false;
		this.emailMode = false;
		updateVoiceState();
		// The variation bits tell password, email, URI and filter fields apart within the text
		// class.
		int variation = info.inputType & InputType.TYPE_MASK_VARIATION;
		int inputClass = info.inputType & InputType.TYPE_MASK_CLASS;

		switch( inputClass )
		{
		case InputType.TYPE_CLASS_TEXT:
			if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
					|| variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				this.predictionEnabled = false;
				this.micEnabled = false;
				this.emailMode = false;
			}
			if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
				this.predictionEnabled = false;
				this.micEnabled = false;
				// Email mode only applies with layoutIndex 0; it uses EmojiData.emailLayouts
				// by layoutType, and emailDefault lets selectDefaultLayout restore it later.
				if (AppSettings.layoutIndex == 0) {
					this.emailMode = true;
					this.emailDefault = true;
					this.currentKeyboard = new KeyboardLayout(getApplicationContext(), 
							EmojiData.emailLayouts[AppSettings.layoutType], 
							this.keyboardHeight, 1);
					this.keyboardView.setKeyboard(this.currentKeyboard);
				}
			} else if (variation == InputType.TYPE_TEXT_VARIATION_URI
					|| variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
				this.predictionEnabled = false;
				this.emailMode = false;
			}

			if ((info.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {
				this.predictionEnabled = false;
				this.emailMode = false;
			}

			if ((info.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
				this.predictionEnabled = false;
				this.emailMode = false;
				isFullscreenMode();
			}

			// A private IME option, given either with this package's prefix or as a bare "nm",
			// hides the mic for non-email text fields.
			if (variation != InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
					&& (AppSettings.inPrivateImeOptions(getApplicationContext().getPackageName(), "noMicrophoneKey", info)
					|| AppSettings.inPrivateImeOptions(null, "nm", info))) {
				this.micEnabled = false;
			}
			break;

		// Number, phone and date/time fields all get the numpass layout and lose prediction and
		// the mic; date/time uses mode 1 while the others use mode 0.
		case InputType.TYPE_CLASS_NUMBER:
			this.currentKeyboard = new KeyboardLayout(this.getApplicationContext(), R.xml.numpass_querty, this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
			this.predictionEnabled = false;
			this.micEnabled = false;
			break;

		case InputType.TYPE_CLASS_PHONE:
			this.currentKeyboard = new KeyboardLayout(this.getApplicationContext(), R.xml.numpass_querty, this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
			this.predictionEnabled = false;
			this.emailMode = false;
			this.micEnabled = false;
			break;

		case InputType.TYPE_CLASS_DATETIME:
			this.currentKeyboard = new KeyboardLayout(this.getApplicationContext(), R.xml.numpass_querty, this.keyboardHeight, 1);
			this.keyboardView.setKeyboard(this.currentKeyboard);
			this.predictionEnabled = false;
			this.emailMode = false;
			this.micEnabled = false;
			break;
		}
		if (isAlphaLayout()) {
			AppSettings.keyboardShifted = false;
		}
		// For editors whose action is not one of the listed constants, an empty field (charAt
		// throws) starts with shift on, through onKey(-1) after shifted is cleared.
		switch (getCurrentInputEditorInfo().imeOptions & 0x400000FF) {
		case EditorInfo.IME_ACTION_NONE: 
		case EditorInfo.IME_ACTION_GO:  
		case EditorInfo.IME_ACTION_SEARCH: 
		case EditorInfo.IME_ACTION_SEND: 
		case EditorInfo.IME_ACTION_NEXT: 
		case EditorInfo.IME_ACTION_DONE: 
		break;
		default:
			try {
				// throws when there is no text before the cursor
				getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
			}catch (Exception e) {
				if ((AppSettings.autoShiftEnabled) && (predictionEnabled)){
					shiftPending = false;
					shifted = false;
					onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
				}
			}

		break;
		}
		int oi = getResources().getConfiguration().orientation;
		if (oi == Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape the no-extract-UI flag is added to the editor's options.
			info.imeOptions |= EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		}
		// The icons are reset last because the input-type cases may have replaced currentKeyboard
		// without setting them.
		refreshKeyIcons();
	}

	private String getVoiceLanguage()
	{
		// Voice input always uses this fixed language tag, whatever keyboard language is selected.
		return "en-US";
	}

	/**
	 * micEnabled follows voiceInput.isInstalled(), and voiceInput.isEnabled() is only called when that returns true.
	 */
	private void updateVoiceState() 
	{
		if ( voiceInput.isInstalled() ) 
		{
			micEnabled = true;
			voiceInput.isEnabled();
		} else {
			micEnabled = false;
		}
	}

	/**
	 * Uses the view's keyboard-tap feedback, ignoring the global haptic setting, while
	 * hapticDuration is negative; otherwise VibrationHelper vibrates for that duration. Either
	 * path is skipped if its target is null.
	 */
	public void hapticFeedback()
	{
		if (hapticDuration < 0) {
			if ( null != keyboardView ) { keyboardView.performHapticFeedback( HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING ); }
		} else if ( null != vibrator ) { vibrator.vibrate( hapticDuration ); }
	}


	/**
	 * Multi-character key output from the keyboard view is ignored.
	 */
	@Override
	public void onText(CharSequence text)
	{
	}

	/**
	 * commPosition indexes EmojiData.peopleEmojis directly, so it must lie within that array or an
	 * ArrayIndexOutOfBoundsException is thrown; the other commit*Emoji methods follow the same
	 * rule for their own arrays.
	 */
	public void commitPeopleEmoji(int commPosition)
	{
		getCurrentInputConnection().commitText(EmojiData.peopleEmojis[commPosition], 1);
	}
	public void commitCarEmoji(int commPosition)
	{
		getCurrentInputConnection().commitText(EmojiData.carEmojis[commPosition], 1);
	}

	public void commitBellEmoji(int commPosition)
	{
		getCurrentInputConnection().commitText(EmojiData.bellEmojis[commPosition], 1);
	}

	public void commitFlowerEmoji(int commPosition)
	{
		getCurrentInputConnection().commitText(EmojiData.flowerEmojis[commPosition], 1);
	}

	public void commitSymbolEmoji(int commPosition)
	{
		getCurrentInputConnection().commitText(EmojiData.symbolEmojis[commPosition], 1);
	}
	
	/**
	 * Orders suggestions shortest first and breaks ties alphabetically; for example "ten", "to"
	 * and "tea" sort as "to", "tea", "ten".
	 */
	public class LengthComparator implements Comparator<String>{
		@Override
		public int compare(String o1, String o2) {
			if(o1.length() > o2.length())
				return 1;
			else if(o1.length() < o2.length())
				return -1;
			else
				return o1.compareTo(o2);
		}
	}
	
	/**
	 * Looks up currentWord in AppSettings.searchWords off the UI thread and shows the result in
	 * the hint strip. onPreExecute shows a single blank entry while the search runs. Results are
	 * de-duplicated through a HashSet and sorted with LengthComparator, and the typed word is
	 * prepended in quotes when the dictionary lacks it, which hintClickListener treats as a
	 * request to add it.
	 */
	private class WordSuggestTask extends AsyncTask<Void, Void, Void>{

		// The search result, handed to suggestions on the UI thread in onPostExecute.
		private ArrayList<String> found;

		@Override
		protected Void doInBackground(Void... params) {


			try{
				if(!currentWord.equals("")){
					// A failed search is swallowed, and suggestions keeps whatever list it held
					// before.
					found = AppSettings.searchWords(currentWord);
				}

			}
			catch(Exception e){

			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			
			if (found != null)
				suggestions = found;
			try {
				if(currentWord.equals(""))
				{
					// currentWord may have been cleared while the search ran, so only a blank
					// entry is shown.
					ArrayList<String> g = new  ArrayList<String>();
					g.add("");
					hintList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(), g, themeIndex, hintList.getWidth()));
				}
				else if (suggestions.size() >=1 )
				{
					try {
						if(suggestions.contains(currentWord.toLowerCase()))
						{
							Set<String> stringSet = new HashSet<String>();
							stringSet.addAll(suggestions);
							suggestions.clear();
							suggestions.addAll(stringSet);
							Collections.sort(suggestions, new LengthComparator());
						}
						else
						{
							Set<String> stringSet = new HashSet<String>();
							stringSet.addAll(suggestions);
							suggestions.clear();
							suggestions.addAll(stringSet);
							Collections.sort(suggestions, new LengthComparator());
							suggestions.add(0, "\"" + currentWord + "\"");
							hintList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(), suggestions, themeIndex, hintList.getWidth()));
						}
					} catch (Exception e) {
						suggestions = null;
					}
					if(suggestions != null)
						hintList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(), suggestions, themeIndex, hintList.getWidth()));
				}else if (suggestions.size() <= 0)
				{
					// No match offers the typed word together with "Touch to add", which
					// hintClickListener treats as adding the word to the dictionary.
					suggestions = null;
					suggestions = new ArrayList<String>();
					suggestions.add(currentWord);
					suggestions.add("Touch to add");
					hintList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(), suggestions, themeIndex, hintList.getWidth()));
				}
				
			} catch (Exception e) {
				// Any failure while building the strip clears the word and puts the main menu back
				// in place of the hints.
				currentWord = "";
				hintWordLayout.setVisibility(View.INVISIBLE);
				mainMenuLayout.setVisibility(View.VISIBLE);
			}
			
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ArrayList<String> g = new  ArrayList<String>();
			g.add("");
			hintList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(),
					g, themeIndex, hintList.getWidth()));
		}

	}
	/**
	 * Appends each line of the wordlist.txt asset to AppSettings.wordList, one word per line,
	 * without de-duplicating; DictionaryLoadTask does that afterwards. An IOException ends loading
	 * quietly.
	 */
	public void loadWordList ()
	{
		try
		{
			BufferedReader r = new BufferedReader(new InputStreamReader(getAssets().open("wordlist.txt")));

			String line = "";
			while((line = r.readLine()) != null)
			{
				AppSettings.wordList.add(line);	
			}
			r.close();
		}
		catch (IOException ioe)
		{

		}
	}
	/**
	 * Adds contact display names and user-dictionary words to AppSettings.wordList, splitting
	 * entries on spaces so that each part becomes its own word and skipping parts already present.
	 * Any exception ends that source quietly, for example when the query fails or returns no
	 * cursor.
	 */
	public void loadContactWords(){

		try {
			Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			if (cursor.getCount() > 0) {


				while (cursor.moveToNext()) {
					String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));         
					if(name.contains(" ")){
						final String[] nameListSplit = name.split(" ");
						for(int i=0; i<nameListSplit.length;i++){
							if(!AppSettings.wordList.contains(nameListSplit[i]))
								AppSettings.wordList.add(nameListSplit[i]);
						}

					}else
						if(!AppSettings.wordList.contains(name))
							AppSettings.wordList.add(name);
				}
			}
			cursor.close();
		} catch (Exception e) {}
		try {
			Cursor wordCursor = getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null);
			while (wordCursor.moveToNext()) {
				String name = wordCursor.getString(wordCursor.getColumnIndex(UserDictionary.Words.WORD));         
				if(name.contains(" ")){
					final String[] nameListSplit = name.split(" ");
					for(int i=0; i<nameListSplit.length;i++){
						if(!AppSettings.wordList.contains(nameListSplit[i]))
							AppSettings.wordList.add(nameListSplit[i]);
					}

				}else
					if(!AppSettings.wordList.contains(name))
						AppSettings.wordList.add(name);
			}
			wordCursor.close();
		} catch (Exception e) {

		}
	}

/**
 * Loads the word list and contact words in the background, then marks the dictionary as loaded in
 * AppSettings and preferences and de-duplicates AppSettings.wordList through a HashSet, which also
 * discards its order. prefsEditor must exist before the task finishes; onCreateInputView creates
 * it before calling loadDictionary.
 */
private class DictionaryLoadTask extends AsyncTask<String,String,String> {

	private String loadTag = "load";
	@Override
	protected String doInBackground(String... params) {
		loadWordList();
		loadContactWords();
		return loadTag;
	}

	
	@Override
	protected void onPostExecute(String result) {
		AppSettings.dictionaryLoaded = true;
		prefsEditor.putBoolean("dictionaryisLoad", true);
		prefsEditor.commit();
		Set<String> stringSet = new HashSet<String>();
		stringSet.addAll(AppSettings.wordList);
		AppSettings.wordList.clear();
		AppSettings.wordList.addAll(stringSet);

	}
	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onProgressUpdate(String... values) {

	}
}

	/**
	 * Loads the capsOn* layout for the current type and index (EmojiData.emailCapsOnLayouts in email
	 * mode), gives the shift key shiftOnIcon, and clears shifted; every caller sets shifted,
	 * shiftPending and shiftLocked again right after.
	 */
	public void rebuildShiftedKeyboard() {
		this.shifted = false;
		
		if (emailMode) {
			this.currentKeyboard = new KeyboardLayout(this, EmojiData.emailCapsOnLayouts[AppSettings.layoutType], this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		else if (AppSettings.layoutType == 0) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.capsOnDefaultLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		else if (AppSettings.layoutType == 1) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.capsOnThreeKeyLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		else if (AppSettings.layoutType == 2) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.capsOnGapLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		else if (AppSettings.layoutType == 3) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.capsOnRightLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		else if (AppSettings.layoutType == 4) {
			this.currentKeyboard = new KeyboardLayout(this, 
					this.capsOnLeftLayouts[AppSettings.layoutIndex], 
					this.keyboardHeight, 0);
			this.keyboardView.setKeyboard(this.currentKeyboard);
		}
		for (Keyboard.Key key : currentKeyboard.getKeys()) {

			switch (key.codes[0]) {
			case -1:
			case -978903:
			{
				key.icon = shiftOnIcon;
				break;
			}
			case -5:
			case -2264:
			{
				key.icon = backIcon;
				break;
			}

			case -4:
			{
				key.icon = enterIcon;
				break;
			}
			case 32:
			{
				key.icon = spaceIcon;
				break;
			}

			default:
				break;
			}
		}
		this.keyboardView.invalidateAllKeys();
	}
	
	/**
	 * Replaces AppSettings.pendingWord before the cursor with sugg plus a trailing space, then
	 * clears pendingWord and typedWord and hides the template frame; pendingWord must hold exactly
	 * the characters to remove.
	 */
	public void commitSuggestion (String sugg)
	{
		if(mainMenuLayout.getVisibility() == View.INVISIBLE){
			hintWordLayout.setVisibility(View.INVISIBLE);
			suggestions = null;
			suggestions = new ArrayList<String>();
			hintList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(), suggestions, themeIndex, hintList.getWidth()));
			mainMenuLayout.setVisibility(View.VISIBLE);
		}	
		suggestPTI = true;
		instance.getCurrentInputConnection().deleteSurroundingText(AppSettings.pendingWord.length(), 0);
		instance.getCurrentInputConnection().commitText(sugg + " ", 1);


		AppSettings.pendingWord = "";
		typedWord = "";
		templateFrame.setVisibility(View.INVISIBLE);
		typingTemplate = false;

	}
	
	/**
	 * Shows the second-layout button except for the listed layoutIndex values, where it is hidden.
	 */
	public void updateSetupButton()
	{
		if ( (AppSettings.layoutIndex != 3) && 
				(AppSettings.layoutIndex != 13) && 
				(AppSettings.layoutIndex != 17) && 
				(AppSettings.layoutIndex != 21) && 
				(AppSettings.layoutIndex != 22) && 
				(AppSettings.layoutIndex != 23) && 
				(AppSettings.layoutIndex != 27) &&
				(AppSettings.layoutIndex != 32) &&
				(AppSettings.layoutIndex != 37) &&
				(AppSettings.layoutIndex != 41) &&
				(AppSettings.layoutIndex != 42) &&
				(AppSettings.layoutIndex != 43) &&
				(AppSettings.layoutIndex != 44) &&
				(AppSettings.layoutIndex != 45) ) {
			if (this.rootView.findViewById(R.id.keypt_setKeyboardLay2Btn).getVisibility() == View.INVISIBLE) {
				this.rootView.findViewById(R.id.keypt_setKeyboardLay2Btn).setVisibility(View.VISIBLE);
			}
		} else {
			this.rootView.findViewById(R.id.keypt_setKeyboardLay2Btn).setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Switches to the default layout type and stores it as preference "layout" 0. shiftLocked
	 * has just been cleared, so the test below only checks auto-shift; when it is on, onKey(-1)
	 * toggles shift from false to true and loads the caps* layout for the new type.
	 */
	public void selectQwertyLayout() {
		overlayShown = false;
		this.shiftLocked = false;
		this.keyboardContainer.setVisibility(View.INVISIBLE);
		this.keyboardView.setVisibility(View.VISIBLE);
		this.editorShown = false;
		emojiGridLayout.removeView(emojiGrid);
		headerLayout.setVisibility(View.GONE);
		this.prefsEditor = this.prefs.edit();
		AppSettings.layoutType = 0;
		this.prefsEditor.putInt("layout", 0);
		this.prefsEditor.commit();

		if ((!this.shiftLocked) && (AppSettings.autoShiftEnabled)) {
			this.shiftPending = false;
			this.shifted = false;
			onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}

	/**
	 * Switches to the three-key layout type and stores it. onKey(-2830) runs while
	 * AppSettings.layoutType still holds the previous type; with auto-shift on, the later
	 * onKey(-1) is what loads a layout for type 1.
	 */
	public void selectThreeKeyLayout() {
		overlayShown = false;
		this.shiftLocked = false;
		onKey(-2830, new int[]{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		this.keyboardContainer.setVisibility(View.INVISIBLE);
		this.keyboardView.setVisibility(View.VISIBLE);
		this.editorShown = false;
		emojiGridLayout.removeView(emojiGrid);
		headerLayout.setVisibility(View.GONE);
		this.prefsEditor = this.prefs.edit();
		AppSettings.layoutType = 1;
		this.prefsEditor.putInt("layout", 1);
		this.prefsEditor.commit();

		if ((!this.shiftLocked) && (AppSettings.autoShiftEnabled)) {
			this.shiftPending = false;
			this.shifted = false;
			onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}

	/**
	 * Returns to the default layout type and closes any overlay. Email mode comes back only when
	 * layoutIndex is 0 and the current editor started in email mode, and it is dropped for any
	 * other index.
	 */
	public void selectDefaultLayout() {
		mainMenuLayout.setVisibility(View.VISIBLE);
		hintWordLayout.setVisibility(View.INVISIBLE);
		overlayShown = false;
		keyboardView.initPaints();
		if (AppSettings.layoutIndex != 0) {
			this.emailMode = false;
		} else if ((AppSettings.layoutIndex == 0) && (this.emailDefault)) {
			this.emailMode = true;
		}
		this.shiftLocked = false;
		this.keyboardContainer.setVisibility(View.INVISIBLE);
		this.keyboardView.setVisibility(View.VISIBLE);
		this.editorShown = false;
		emojiGridLayout.removeView(emojiGrid);
		headerLayout.setVisibility(View.GONE);
		this.prefsEditor = this.prefs.edit();
		AppSettings.layoutType = 0;
		this.prefsEditor.putInt("layout", 0);
		this.prefsEditor.commit();
		loadKeyboardLayout();
		keyboardView.setKeyboard(currentKeyboard);

		if ((!this.shiftLocked) && (AppSettings.autoShiftEnabled)) {
			this.shiftPending = false;
			this.shifted = false;
			onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}

	/**
	 * Shows the template layout in place of the filtered list, and only when the template frame is
	 * visible and the layout is currently invisible.
	 */
	public void showTemplateLayout()
	{
		if ((templateAdapter != null) && (templateFrame.getVisibility() == View.VISIBLE) && 
				(this.templateLayout.getVisibility() == View.INVISIBLE)){
			this.templateLayout.setVisibility(View.VISIBLE);
			templateListView.setVisibility(View.INVISIBLE);
		}
	}
}
