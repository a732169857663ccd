package com.solvoza.ptilovers;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvoza.ptilovers.pti_adapter.HintAdapter;
import com.solvoza.ptilovers.pti_adapter.SingleLanguageAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Settings and state shared by the keyboard service and the app's screens. Every value lives in a
 * static field; loadSettings copies the stored preferences into the fields the keyboard reads, and
 * loadPreferences into the names the settings screen uses for the same keys.
 */
public class AppSettings {

	/**
	 * Per-theme tables, one "#rrggbb" entry for each of the 7 themes; theme_no picks the entry.
	 * themeColors tints the icons, hintColors the suggestion text, keyboardTextColors and
	 * previewTextColorsAlt are each theme's own key-text and key-preview colours.
	 */
	public static final String[] themeColors = { "#ffffff", "#ffd54f", "#a5d6a7", "#ce93d8", "#ff8a65", "#80deea", "#ffcc80" };
	public static final String[] hintColors = { "#ffffff", "#ffe082", "#c8e6c9", "#e1bee7", "#ffccbc", "#b2ebf2", "#ffe0b2" };
	public static final String[] shadowColors = { "#000000", "#000000", "#000000", "#000000", "#000000", "#000000", "#000000" };
	public static final String[] keyboardTextColors = { "#ffffff", "#ffe082", "#e8f5e9", "#f3e5f5", "#fafafa", "#e0f7fa", "#fff3e0" };
	public static final String[] previewTextColorsAlt = { "#1b2a49", "#6d1a36", "#1e5631", "#4b2c6f", "#333333", "#00575e", "#5a3e2b" };
	/**
	 * The colours the user set ("textcolor", "previewtextcolor"); each starts as the theme's own.
	 * The picker starts from the stored choice, so the *Choices names are the same arrays.
	 */
	public static final String[] textColors = keyboardTextColors.clone();
	public static final String[] previewTextColors = previewTextColorsAlt.clone();
	public static final String[] textColorChoices = textColors;
	public static final String[] previewColorChoices = previewTextColors;

	/**
	 * Asset fonts by the font list's position ("CurrFontStyle"); 0 is the system font.
	 */
	public static int currentFont = 0;
	public static final String[] fontAssets = { null, "fonts/serif_regular.ttf", "fonts/serif_bold.ttf",
			"fonts/serif_italic.ttf", "fonts/serif_bolditalic.ttf", "fonts/pinyon.ttf", "fonts/riesling.ttf",
			"fonts/charming.ttf", "fonts/gentle_touch.ttf", "fonts/typewritter.ttf", "fonts/ayearwithoutrain.ttf",
			"fonts/aa_typewritter.ttf", "fonts/abricos.ttf", "fonts/caesar.ttf", "fonts/king_richard.ttf",
			"fonts/alienoid_flux.ttf" };

	/**
	 * layoutType: 0 qwerty, 1 three-key, 2 gap, 3 right, 4 left ("layout"). layoutIndex is the
	 * language: 0 English, 1 English AZERTY, 2 English QWERTZ, 3 Urdu, 4 Pashto ("CurrLang").
	 */
	public static int layoutType = 0;
	public static int layoutIndex = 0;
	public static int selectedLanguage = 0;
	/**
	 * Chosen languages as "Name.N" ("SelectedLanguages", a JSON array); filled in place, never
	 * replaced, so adapters holding it see every change.
	 */
	public static final ArrayList<String> selectedLanguages = new ArrayList<String>();
	public static String languageName = "English";
	public static SingleLanguageAdapter languageAdapter;
	public static int currentLayout = 0;

	/**
	 * The keyboard's switches, loaded from the keys the settings screen stores.
	 */
	public static boolean autoShiftEnabled = true;
	public static boolean previewEnabled = true;
	public static boolean hapticEnabled = false;
	public static boolean soundEnabled = false;
	public static float soundVolume = 0.5f;
	public static boolean hintWordsEnabled = true;
	public static int hintTextSize = 20;
	public static int portraitHeight = -1;
	public static int landscapeHeight = -1;

	/**
	 * The settings screen's names for the same stored values.
	 */
	public static boolean capsEnabled = true;
	public static boolean vibrationEnabled = false;
	public static boolean suggestionEnabled = true;
	public static float soundLevel = 0.5f;
	public static int soundProgress = 50;
	public static int suggestionTextSize = 20;
	public static int keyboardHeight = -1;
	public static int keyboardHeightLand = -1;
	public static int progressDefault = 1;
	public static int progressDefaultLand = 2;

	/**
	 * Keyboard state shared between the service, its views and adapters.
	 */
	public static final ArrayList<String> wordList = new ArrayList<String>();
	public static boolean dictionaryLoaded = false;
	public static final ArrayList<String> templates = new ArrayList<String>();
	public static String pendingWord = "";
	public static boolean keyboardShifted = false;
	public static boolean suggestionReset = false;
	public static boolean skipNextKey = false;
	public static boolean suppressCommit = false;
	public static int lastKeyCode = 0;
	public static int lastPressCode = 0;
	public static int menuPage = 0;
	public static int lastHeight = 0;
	public static View cachedRootView;
	public static TextView previewView;
	public static PopupWindow previewPopup;
	public static boolean shiftActive = false;
	public static boolean isMovingWord = false;
	public static boolean showPopupPreview = true;
	public static boolean showTextEmoji = true;
	public static boolean emojiSupported = true;
	public static boolean browserSearch = false;
	public static int sdkLevel = Build.VERSION.SDK_INT;
	public static int selectedTheme = 0;
	public static int themeIndex = 0;
	public static int colorIndex = 0;

	/**
	 * Photo background, screen size and the reminder notification.
	 */
	public static boolean isPhotoSet = false;
	public static boolean isTextColorSet = false;
	public static boolean textColorSet = false;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int requiredWidth = 720;
	public static int requiredHeight = 1280;
	public static int notificationId = 1;
	public static long notificationDelay = AlarmManager.INTERVAL_DAY;
	public static long notificationInterval = 5 * 60 * 1000L;
	public static int notificationHour = 9;
	public static int notificationMinute = 0;
	public static int notificationSecond = 0;
	public static long notificationBaseTime = 0;
	public static long nextNotificationTime = 0;
	public static boolean notificationPending = false;
	public static boolean isFiveMinuteMode = false;

	/**
	 * Each of these means "save with apply()"; the home screen sets useApply.
	 */
	public static boolean useApply = false;
	public static boolean isNewApi = true;
	public static boolean supportsApply = true;
	public static boolean useNewApi = true;
	public static boolean applyChanges = true;

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Largest power of two that keeps both sides of the decoded image at least the requested size.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		int halfHeight = options.outHeight / 2;
		int halfWidth = options.outWidth / 2;
		while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	public static HintAdapter createSuggestionAdapter(Context context, ArrayList<String> words, int theme, int width) {
		return new HintAdapter(context, words, theme, width);
	}

	/**
	 * The dictionary words that start with prefix, ignoring case.
	 */
	public static ArrayList<String> searchWords(String prefix) {
		String start = prefix.toLowerCase(Locale.US);
		ArrayList<String> found = new ArrayList<String>();
		for (String word : new ArrayList<String>(wordList)) {
			if (word.toLowerCase(Locale.US).startsWith(start)) {
				found.add(word);
			}
		}
		return found;
	}

	/**
	 * True when the editor's comma separated privateImeOptions list packageName + "." + key, or
	 * key alone when packageName is null.
	 */
	public static boolean inPrivateImeOptions(String packageName, String key, EditorInfo info) {
		if (info == null || info.privateImeOptions == null) {
			return false;
		}
		String option = (packageName == null) ? key : packageName + "." + key;
		for (String s : info.privateImeOptions.split(",")) {
			if (s.trim().equals(option)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads every stored key the keyboard uses into the fields it reads, and rebuilds the
	 * keyboard's language list.
	 */
	public static void loadSettings(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		applyTheme(context);
		loadPreferences(context, 20);
		autoShiftEnabled = capsEnabled;
		hapticEnabled = vibrationEnabled;
		hintWordsEnabled = suggestionEnabled;
		soundVolume = soundLevel;
		hintTextSize = suggestionTextSize;
		portraitHeight = keyboardHeight;
		landscapeHeight = keyboardHeightLand;
		showPopupPreview = previewEnabled;
		showTextEmoji = prefs.getBoolean("emojisupport", true);
		layoutType = prefs.getInt("layout", 0);
		layoutIndex = prefs.getInt("CurrLang", 0);
		selectedLanguage = prefs.getInt("SelectLang", 0);
		currentFont = prefs.getInt("CurrFontStyle", 0);
		notificationBaseTime = prefs.getLong("CurrentMiliSeconds", System.currentTimeMillis());
		refresh(context);
		templates.clear();
		templates.addAll(prefs.getStringSet("templates", new HashSet<String>()));
		selectedLanguages.clear();
		try {
			JSONArray stored = new JSONArray(prefs.getString("SelectedLanguages", "[]"));
			for (int i = 0; i < stored.length(); i++) {
				selectedLanguages.add(stored.getString(i));
			}
		} catch (JSONException e) {
		}
		onLanguagesChanged(context);
	}

	/**
	 * The settings screen's stored values; defaultTextSize is the suggestion text size used until
	 * one is stored.
	 */
	public static void loadPreferences(Context context, int defaultTextSize) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		capsEnabled = prefs.getBoolean("capsEnable", true);
		previewEnabled = prefs.getBoolean("prevEnable", true);
		vibrationEnabled = prefs.getBoolean("vibEnable", false);
		soundEnabled = prefs.getBoolean("soundEnable", false);
		suggestionEnabled = prefs.getBoolean("suggestionEnable", true);
		soundProgress = prefs.getInt("progress", 50);
		soundLevel = prefs.getFloat("soundLevel", soundProgress / 100f);
		suggestionTextSize = prefs.getInt("suggetiontextsize", defaultTextSize);
		keyboardHeight = prefs.getInt("keyboardHeight", -1);
		keyboardHeightLand = prefs.getInt("keyboardHeightLand", -1);
		progressDefault = prefs.getInt("progressDefault", 1);
		progressDefaultLand = prefs.getInt("progressDefaultLand", 2);
		colorIndex = prefs.getInt("theme_no", 0);
	}

	/**
	 * Reads the chosen theme ("theme_no"), the user's colours and the photo flag.
	 */
	public static void applyTheme(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		selectedTheme = themeIndex = colorIndex = prefs.getInt("theme_no", 0);
		readColors(prefs.getString("textcolor", ""), textColors, keyboardTextColors);
		readColors(prefs.getString("previewtextcolor", ""), previewTextColors, previewTextColorsAlt);
		isTextColorSet = textColorSet = prefs.getBoolean("isTextColorSet", false);
		isPhotoSet = prefs.getBoolean("isPhotoSet", false);
	}

	/**
	 * Fills colours from a stored "a,b,c," list, taking the default for each missing entry.
	 */
	private static void readColors(String stored, String[] colours, String[] defaults) {
		String[] parts = stored.split(",");
		for (int i = 0; i < colours.length; i++) {
			colours[i] = (i < parts.length && parts[i].startsWith("#")) ? parts[i] : defaults[i];
		}
	}

	/**
	 * Makes a theme the current one and its image the keyboard background.
	 */
	public static void loadTheme(Context context, int theme) {
		selectedTheme = themeIndex = colorIndex = theme;
		createKeyboardImage(context, theme);
	}

	/**
	 * Writes files/keyboard_image.png and keyboard_image_land.png from the theme's image, the
	 * theme-th file of the ur_themes asset folder as the theme screen lists it.
	 */
	public static void createKeyboardImage(Context context, int theme) {
		try {
			InputStream in = context.getAssets().open("ur_themes/" + context.getAssets().list("ur_themes")[theme]);
			Bitmap image = BitmapFactory.decodeStream(in);
			in.close();
			for (String name : new String[] { "keyboard_image.png", "keyboard_image_land.png" }) {
				FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
				image.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Rebuilds the keyboard's language list over selectedLanguages.
	 */
	public static void onLanguagesChanged(Context context) {
		languageAdapter = new SingleLanguageAdapter(context.getApplicationContext(), selectedLanguages);
	}

	public static void saveLanguages(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("SelectedLanguages", new JSONArray(selectedLanguages).toString()).apply();
	}

	/**
	 * Re-reads the reminder's next time and mode, as ShowSendNotification stores them.
	 */
	public static void refresh(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		nextNotificationTime = prefs.getLong("tomorrowMili", 0);
		isFiveMinuteMode = prefs.getBoolean("fiveMinNoti", false);
	}
}
