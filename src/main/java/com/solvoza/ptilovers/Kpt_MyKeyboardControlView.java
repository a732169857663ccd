/*
 * Draws custom key labels and symbol hints on top of an Android KeyboardView and drives one
 * key-preview popup that lives in static AppSettings fields. The constructor builds the paints
 * from the font and theme settings, then inflates the themed preview TextView and configures the
 * popup. onDraw redraws every labelled key, choosing its case from AppSettings.keyboardShifted, and
 * records where the typing keys sit. previewKeyCode and onLongPress pick a key and pass it to
 * showPreviewLabel or showPreviewChar, which both place the popup through showPreviewAt. Layout
 * type, theme index, shift, word-moving and long-press flags are all shared AppSettings state, so
 * this view and other code read and write the same values.
 */
package com.solvoza.ptilovers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class Kpt_MyKeyboardControlView extends KeyboardView {

	/**
	 * Drawn in order, one per qualifying labelled key, on 33-key symbol pages. The first 26
	 * qualifying keys get "1" through "?", and any later keys get no hint.
	 */
	String[] hintSymbols = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "@", "#", "$", "&", "*", "-",
			"+", "(", ")", "!", "\"", "'", ":", ";", "/", "?" };

	/**
	 * Indexed by AppSettings.themeIndex in setupPreview, so themeIndex must be within 0..6 when
	 * the view is built or the lookup throws.
	 */
	int[] previewLayouts = { R.layout.kpti_preview, R.layout.kpti_preview1, R.layout.kpti_preview2,
			R.layout.kpti_preview3, R.layout.kpti_preview4, R.layout.kpti_preview5, R.layout.kpti_preview6 };

	private Paint strokePaint;
	/**
	 * Set by initPaints: true only for layout types 0, 1 and 2.
	 */
	boolean previewAllowed;

	/**
	 * Both lists are reloaded from getKeyboard().getKeys() on every onDraw and stay null until the
	 * first draw.
	 */
	List<Keyboard.Key> allKeys = null;
	List<Keyboard.Key> displayKeys = null;

	Context context;

	/**
	 * Size of the last labelled key drawn in onDraw. onTouchEvent uses it as the drag distance
	 * that dismisses the preview. While it is 0, before any draw, any move right and down past the
	 * touch point dismisses.
	 */
	int keyWidth = 0;
	int keyHeight = 0;

	Paint textPaint = new Paint();
	Typeface previewTypeface = null;

	Paint labelPaint = new Paint();

	/**
	 * Filled once, on the first preview, and then reused. Later changes to offsetX, offsetY or the
	 * view's position in its window do not move the popup.
	 */
	int[] windowLocation = null;
	/**
	 * Added to the upward jump in showPreviewAt, so a positive value lowers the popup.
	 */
	int yShift = 0;

	/**
	 * Origins of typing keys, packed in draw order by onDraw.
	 */
	int[] keyXs = null;
	int[] keyYs = null;

	/**
	 * onLongPress reads its length to set AppSettings.isMovingWord, and appends popup characters
	 * to it while that flag is on.
	 */
	String typedWord = "";

	int offsetX;
	int offsetY;
	/**
	 * Top of this view on the screen, used to detect a popup that would start above the screen
	 * edge.
	 */
	int screenY;

	public Kpt_MyKeyboardControlView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Kept for the LayoutInflater lookup in setupPreview.
		this.context = context;
		initPaints();

		initStrokePaint();

		// Room for 126 typing keys; a keyboard with more qualifying keys would overflow these
		// arrays in onDraw.
		keyXs = new int[126];
		keyYs = new int[126];

		if (AppSettings.sdkLevel < 330) {
		}

		// Must run after initPaints, because it applies previewTypeface, which initPaints loads
		// from the font asset.
		setupPreview();
	}

	// true for keys that are not one of the function keys
	private boolean isTypingKey(Keyboard.Key key) {
		// Tests only codes[0]. This exclusion list differs from those in previewKeyCode and
		// onLongPress, so editing one leaves the others unchanged.
		return !(
				(key.codes[0] == -2830)
						| (key.codes[0] == -2831)
						| (key.codes[0] == -5000)
						| (key.codes[0] == -6002)
						| (key.codes[0] == -6003)
						| (key.codes[0] == -1762)
						| (key.codes[0] == -1763)
						| (key.codes[0] == -1764)
						| (key.codes[0] == -1765)
						| (key.codes[0] == 978907)
						| (key.codes[0] == -97890)
						| (key.codes[0] == -9789001)
						| (key.codes[0] == -972550)
						| (key.codes[0] == -978903)
						| (key.codes[0] == -99255)
						| (key.codes[0] == -97255)
						| (key.codes[0] == -978901)
						| (key.codes[0] == -978902)
						| (key.codes[0] == -9789020)
						| (key.codes[0] == -5)
						| (key.codes[0] == -1)
						| (key.codes[0] == -4)
						| (key.codes[0] == 32));
	}

	/**
	 * True for the listed layout types. Combined with a 33-key keyboard, it decides whether onDraw
	 * draws hint symbols and whether a long press sends the key's first popup character.
	 */
	private boolean isSymbolPage() {
		if (AppSettings.layoutType == 0) {
			return true;
		}
		if (AppSettings.layoutType == 1) {
			return true;
		}
		if (AppSettings.layoutType == 2) {
			return true;
		}
		if (AppSettings.layoutType == 5) {
			return true;
		}
		if (AppSettings.layoutType == 6) {
			return true;
		}
		if (AppSettings.layoutType == 7) {
			return true;
		}
		if (AppSettings.layoutType == 9) {
			return true;
		}
		if (AppSettings.layoutType == 13) {
			return true;
		}
		if (AppSettings.layoutType == 15) {
			return true;
		}
		if (AppSettings.layoutType == 18) {
			return true;
		}
		if (AppSettings.layoutType == 19) {
			return true;
		}
		if (AppSettings.layoutType == 20) {
			return true;
		}
		if (AppSettings.layoutType == 22) {
			return true;
		}
		if (AppSettings.layoutType == 24) {
			return true;
		}
		if (AppSettings.layoutType == 25) {
			return true;
		}
		if (AppSettings.layoutType == 28) {
			return true;
		}
		if (AppSettings.layoutType == 29) {
			return true;
		}
		if (AppSettings.layoutType == 30) {
			return true;
		}
		if (AppSettings.layoutType == 34) {
			return true;
		}
		if (AppSettings.layoutType == 36) {
			return true;
		}
		if (AppSettings.layoutType == 41) {
			return true;
		}
		if (AppSettings.layoutType == 42) {
			return true;
		}
		if (AppSettings.layoutType == 43) {
			return true;
		}
		if (AppSettings.layoutType == 45) {
			return true;
		}
		return false;
	}

	/**
	 * Same layout set as the typeface test in setupPreview. When false, onDraw forces labelPaint
	 * to DEFAULT_BOLD, and that typeface stays on the paint until initPaints runs again.
	 */
	private boolean keepsCustomFont() {
		if (AppSettings.layoutType == 0) {
			return true;
		}
		if (AppSettings.layoutType == 1) {
			return true;
		}
		if (AppSettings.layoutType == 2) {
			return true;
		}
		if (AppSettings.layoutType == 5) {
			return true;
		}
		if (AppSettings.layoutType == 6) {
			return true;
		}
		if (AppSettings.layoutType == 7) {
			return true;
		}
		if (AppSettings.layoutType == 8) {
			return true;
		}
		if (AppSettings.layoutType == 9) {
			return true;
		}
		if (AppSettings.layoutType == 10) {
			return true;
		}
		if (AppSettings.layoutType == 11) {
			return true;
		}
		if (AppSettings.layoutType == 12) {
			return true;
		}
		if (AppSettings.layoutType == 18) {
			return true;
		}
		if (AppSettings.layoutType == 19) {
			return true;
		}
		if (AppSettings.layoutType == 20) {
			return true;
		}
		if (AppSettings.layoutType == 24) {
			return true;
		}
		if (AppSettings.layoutType == 25) {
			return true;
		}
		if (AppSettings.layoutType == 26) {
			return true;
		}
		if (AppSettings.layoutType == 28) {
			return true;
		}
		if (AppSettings.layoutType == 29) {
			return true;
		}
		if (AppSettings.layoutType == 30) {
			return true;
		}
		if (AppSettings.layoutType == 33) {
			return true;
		}
		if (AppSettings.layoutType == 34) {
			return true;
		}
		if (AppSettings.layoutType == 35) {
			return true;
		}
		if (AppSettings.layoutType == 36) {
			return true;
		}
		if (AppSettings.layoutType == 42) {
			return true;
		}
		return false;
	}

	@SuppressLint("NewApi")
	private void setupPreview() {
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, and the view becomes the popup's content.
		AppSettings.previewView = (TextView) inflate.inflate(previewLayouts[AppSettings.themeIndex], null, false);
		setPreviewTextColor(AppSettings.previewView);

		// These layouts keep the custom font on the preview. previewTypeface is null when
		// currentFont is 0, because initPaints only loads it for other fonts.
		if ((AppSettings.layoutType == 0) || (AppSettings.layoutType == 1) || (AppSettings.layoutType == 2)
				|| (AppSettings.layoutType == 5) || (AppSettings.layoutType == 6) || (AppSettings.layoutType == 7)
				|| (AppSettings.layoutType == 8) || (AppSettings.layoutType == 9) || (AppSettings.layoutType == 10)
				|| (AppSettings.layoutType == 11) || (AppSettings.layoutType == 12) || (AppSettings.layoutType == 18)
				|| (AppSettings.layoutType == 19) || (AppSettings.layoutType == 20) || (AppSettings.layoutType == 24)
				|| (AppSettings.layoutType == 25) || (AppSettings.layoutType == 26) || (AppSettings.layoutType == 28)
				|| (AppSettings.layoutType == 29) || (AppSettings.layoutType == 30) || (AppSettings.layoutType == 33)
				|| (AppSettings.layoutType == 34) || (AppSettings.layoutType == 35) || (AppSettings.layoutType == 36)
				|| (AppSettings.layoutType == 42)) {
			AppSettings.previewView.setTypeface(previewTypeface);
		} else {
			AppSettings.previewView.setTypeface(Typeface.DEFAULT_BOLD);
		}

		// Created once and kept in AppSettings. A later view reuses the same popup and only swaps
		// in its own content view.
		if (AppSettings.previewPopup == null) {
			AppSettings.previewPopup = new PopupWindow(context);
		}
		AppSettings.previewPopup.setContentView(AppSettings.previewView);
		// The popup takes no touches, so the keyboard keeps receiving the finger's events while a
		// preview is visible.
		AppSettings.previewPopup.setTouchable(false);
		AppSettings.previewPopup.setBackgroundDrawable(null);
		AppSettings.previewPopup.setOutsideTouchable(true);
		AppSettings.previewPopup.setAnimationStyle(R.style.PreviewPopupAnimation);
	}

	/**
	 * Shadows are on for every theme except 7.
	 */
	private boolean shadowsEnabled() {
		if (AppSettings.themeIndex == 7) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Round-joined stroke paint that starts fully transparent, so anything drawn with it shows
	 * nothing until its colour changes.
	 */
	private void initStrokePaint() {
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeMiter(40);
		strokePaint.setColor(Color.TRANSPARENT);
	}

	// Shows the preview popup above the key, shifting it sideways and below when it would leave the screen
	private void showPreviewAt(TextView previewView, Keyboard.Key popupKey, int heightAdjust, int widthAdjust) {

		if (popupKey == null) {
			return;
		}
		// An EXACTLY 0 width spec gives a measured width of 0, so adjustedWidth is in practice the
		// key width plus the preview's horizontal padding.
		previewView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		int adjustedWidth = Math.max(previewView.getMeasuredWidth(), popupKey.width + previewView.getPaddingLeft()
				+ previewView.getPaddingRight());

		int popupWidth = adjustedWidth + widthAdjust;
		int popupHeight = popupKey.height + heightAdjust;

		// Worked example: a key 100 wide and 150 high, padding 10+10, portrait (15, 25). That
		// gives popupWidth 135 and popupHeight 175, jumpX = -35/2 = -17 (Java truncates), and
		// jumpY = -175 + yShift, centring the popup above the key.
		int jumpX = -(popupWidth - popupKey.width) / 2;
		int jumpY = -popupHeight + yShift;

		int popupX = popupKey.x + jumpX;
		int popupY = popupKey.y + jumpY;

		if (windowLocation == null) {
			windowLocation = new int[2];
			getLocationInWindow(windowLocation);
			windowLocation[0] += offsetX;
			windowLocation[1] += offsetY;
			int screenLocation[] = new int[2];
			getLocationOnScreen(screenLocation);
			screenY = screenLocation[1];
		}
		popupX += windowLocation[0];
		popupY += windowLocation[1];

		// A popup whose top would be above the screen slides 2.5 key widths toward the middle and
		// drops by its own height. For a 100-wide key in the left half it moves 250 px right.
		if (screenY + popupY < 0) {
			if (popupKey.x + popupKey.width <= getWidth() / 2) {
				popupX += (int) (popupKey.width * 2.5);
			} else {
				popupX -= (int) (popupKey.width * 2.5);
			}
			popupY += popupHeight;
		}

		// A visible popup is moved with update, a hidden one is shown, both at offsets (0, -18).
		if (AppSettings.previewPopup.isShowing()) {
			AppSettings.previewPopup.update(popupX, popupY - 18, popupWidth, popupHeight);
		} else {
			AppSettings.previewPopup.setWidth(popupWidth);
			AppSettings.previewPopup.setHeight(popupHeight);
			AppSettings.previewPopup.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY - 18);
		}
	}

	/**
	 * Shows a single character. It uses wider extra width than label previews: 15 in portrait and
	 * 10 in landscape, with 25 or 45 added to the height.
	 */
	private void showPreviewChar(Keyboard.Key key, char character) {
		AppSettings.previewView.setText(character + "");

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			showPreviewAt(AppSettings.previewView, key, 25, 15);
		} else {
			showPreviewAt(AppSettings.previewView, key, 45, 10);
		}
	}

	private void showPreviewLabel(Keyboard.Key key, int code) {
		// Lowercases the label only when shift is off and the layout is a lowercase one; otherwise
		// the label is shown as stored.
		if (!AppSettings.keyboardShifted && isLowercaseLayout()) {
			AppSettings.previewView.setText(key.label.toString().toLowerCase());
		} else {
			AppSettings.previewView.setText(key.label.toString());
		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			showPreviewAt(AppSettings.previewView, key, 25, 8);
		} else {
			showPreviewAt(AppSettings.previewView, key, 45, 4);
		}
	}

	private void setKeyboardTextColor(Paint paint) {

		// Parses the main entry when both entries match ignoring case, otherwise the Alt entry.
		// Color.parseColor throws IllegalArgumentException on a string it cannot read.
		if (AppSettings.keyboardTextColors[AppSettings.themeIndex]
				.equalsIgnoreCase(AppSettings.textColors[AppSettings.themeIndex])) {
			paint.setColor(Color.parseColor(AppSettings.keyboardTextColors[AppSettings.themeIndex]));
		} else {
			paint.setColor(Color.parseColor(AppSettings.textColors[AppSettings.themeIndex]));
		}

	}

	private void setPreviewTextColor(TextView textView) {

		if (AppSettings.previewTextColors[AppSettings.themeIndex]
				.equalsIgnoreCase(AppSettings.previewTextColorsAlt[AppSettings.themeIndex])) {
			textView.setTextColor(Color.parseColor(AppSettings.previewTextColors[AppSettings.themeIndex]));
		} else {
			textView.setTextColor(Color.parseColor(AppSettings.previewTextColors[AppSettings.themeIndex]));
		}

	}

	/**
	 * Any exception from the popup is swallowed, so invalidateAllKeys still runs and the keys get
	 * redrawn.
	 */
	public void dismissPreview() {
		try {
			if (AppSettings.previewPopup.isShowing()) {
				AppSettings.previewPopup.dismiss();
			}
		} catch (Exception e) {
		}
		invalidateAllKeys();
	}

	/**
	 * Can be called again after a font, theme or layout change. It does not touch the preview
	 * view, whose typeface is set only in setupPreview. For layouts other than 0 to 2 it also
	 * clears shiftActive and isMovingWord.
	 */
	public void initPaints() {
		if (AppSettings.currentFont == 0) {
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
		} else {
			previewTypeface = Typeface.createFromAsset(getContext().getAssets(),
					AppSettings.fontAssets[AppSettings.currentFont]);
			labelPaint.setTypeface(previewTypeface);
			textPaint.setTypeface(previewTypeface);
		}
		textPaint.setTextAlign(Paint.Align.CENTER);

		// Size for the hint symbols only; onDraw sets labelPaint's size per key.
		textPaint.setTextSize(getResources().getDimension(R.dimen.key_small_text_size));
		if (shadowsEnabled()) {
			textPaint.setShadowLayer(2, 0, 0, Color.parseColor(AppSettings.shadowColors[AppSettings.themeIndex]));
		}
		textPaint.setAntiAlias(true);
		setKeyboardTextColor(textPaint);
		textPaint.setStrokeWidth(1); // set the width
		textPaint.setStyle(Paint.Style.FILL); // set the paint style to fill

		labelPaint.setTextAlign(Paint.Align.CENTER);
		setKeyboardTextColor(labelPaint);
		labelPaint.setStrokeWidth(1); // set the width
		labelPaint.setStyle(Paint.Style.FILL); // set the paint style to fill

		if (shadowsEnabled()) {
			labelPaint.setShadowLayer(2, 0, 0, Color.parseColor(AppSettings.shadowColors[AppSettings.themeIndex]));
		}
		labelPaint.setAntiAlias(true);

		if ((AppSettings.layoutType == 0) || (AppSettings.layoutType == 1)
				|| (AppSettings.layoutType == 2)) {
			previewAllowed = true;
		} else {
			AppSettings.shiftActive = false;
			AppSettings.isMovingWord = false;
			previewAllowed = false;
		}
		this.invalidate();
	}

	/**
	 * Shared by showPreviewLabel and onDraw, so both apply the same case rule to a label.
	 */
	public boolean isLowercaseLayout() {
		if ((AppSettings.layoutType == 0) || (AppSettings.layoutType == 1)
				|| (AppSettings.layoutType == 2) || (AppSettings.layoutType == 4)
				|| (AppSettings.layoutType == 5) || (AppSettings.layoutType == 6)
				|| (AppSettings.layoutType == 7) || (AppSettings.layoutType == 8)
				|| (AppSettings.layoutType == 9) || (AppSettings.layoutType == 10)
				|| (AppSettings.layoutType == 11) || (AppSettings.layoutType == 12)
				|| (AppSettings.layoutType == 14) || (AppSettings.layoutType == 15)
				|| (AppSettings.layoutType == 18) || (AppSettings.layoutType == 19)
				|| (AppSettings.layoutType == 20) || (AppSettings.layoutType == 24)
				|| (AppSettings.layoutType == 25) || (AppSettings.layoutType == 26)
				|| (AppSettings.layoutType == 28) || (AppSettings.layoutType == 29)
				|| (AppSettings.layoutType == 30) || (AppSettings.layoutType == 31)
				|| (AppSettings.layoutType == 32) || (AppSettings.layoutType == 33)
				|| (AppSettings.layoutType == 34) || (AppSettings.layoutType == 35)
				|| (AppSettings.layoutType == 36) || (AppSettings.layoutType == 38)
				|| (AppSettings.layoutType == 39) || (AppSettings.layoutType == 40)
				|| (AppSettings.layoutType == 42)) {
			return true;
		} else {
			return false;
		}
	}

	public void previewKeyCode(int keyCode) {

		// Keys whose code is in this list never get a preview.
		if (keyCode != -1
				&& keyCode != -5
				&& keyCode != -978903
				&& keyCode != -4
				&& keyCode != 62
				&& keyCode != -2830
				&& keyCode != -5242
				&& keyCode != -2831
				&& keyCode != -6002
				&& keyCode != -6003
				&& keyCode != -1762
				&& keyCode != -1763
				&& keyCode != -1764
				&& keyCode != -1765
				&& keyCode != -97890
				&& keyCode != -9789001
				&& keyCode != -972550
				&& keyCode != -978901
				&& keyCode != -978902
				&& keyCode != -9789020
				&& keyCode != -99255
				&& keyCode != -97255
				&& keyCode != -2250
				&& keyCode != -2251
				&& keyCode != -2252
				&& keyCode != -2264
				&& keyCode != -2253
				&& keyCode != -2254
				&& keyCode != -2255
				&& keyCode != -2256
				&& keyCode != -2257
				&& keyCode != -2258
				&& keyCode != -2259
				&& keyCode != -2260
				&& keyCode != -2261
				&& keyCode != -2262
				&& keyCode != -2263
				) {

			if (displayKeys != null) {

				try {
					// Every display key with a matching code is previewed, and the same popup is
					// moved each time, so the last match wins. Any exception here is swallowed and
					// leaves the popup as it was.
					for (Keyboard.Key key : displayKeys) {

						if (key.codes[0] == keyCode) {

							showPreviewLabel(key, keyCode);
						}

					}
				} catch (Exception e) {

				}
			}

		}
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Re-read on every draw, so a newly set keyboard is picked up without extra calls.
		displayKeys = this.getKeyboard().getKeys();
		allKeys = this.getKeyboard().getKeys();
		int hintIndex = 0;
		int typingKeyIndex = 0;
		for (Keyboard.Key key : displayKeys) {

			if ((key.label != null)) {
				// Keys without a label or with these codes are skipped and do not advance the hint
				// index.
				if ((key.codes[0] != -978903) && (key.codes[0] != -1)
						&& (key.codes[0] != 32)
						&& (key.codes[0] != -5)) {
					if (key.codes[0] != -4) {

						keyWidth = key.width;
						keyHeight = key.height;

						// Example: on a 33-key symbol page the first qualifying key gets "1" at x
						// = key.x + key.width - key_small_text_x and y = key.y + key_small_text_y,
						// near its top-right corner.
						if ((displayKeys.size() == 33) && isSymbolPage() && (hintIndex < hintSymbols.length)) {
							canvas.drawText(hintSymbols[hintIndex], key.x + key.width
									- (int) getResources().getDimension(R.dimen.key_small_text_x), key.y
									+ (int) getResources().getDimension(R.dimen.key_small_text_y), textPaint);
						}
						hintIndex++;

						if (keepsCustomFont()) {
							if (key.label.toString().equals("?123")) {
								labelPaint.setTextSize((int) getResources().getDimension(R.dimen.key123_text_size));
							} else if (key.label.toString().equals("sym")) {
								labelPaint.setTextSize((int) getResources().getDimension(R.dimen.keysym_text_size));
							} else {
								labelPaint.setTextSize((int) getResources().getDimension(R.dimen.key_text_size));
							}
							// Uppercase only with shift on a lowercase layout; every other case is
							// forced to lowercase. Text is centred by Align.CENTER, with its
							// baseline at the key's middle plus text_top_margin.
							canvas.drawText(
									(AppSettings.keyboardShifted && isLowercaseLayout()) ? key.label.toString()
											.toUpperCase() : key.label.toString().toLowerCase(), key.x + key.width / 2,
									key.y + key.height / 2
											+ (int) getResources().getDimension(R.dimen.text_top_margin), labelPaint);
						} else {

							if (key.label.toString().equals("?123")) {
								labelPaint.setTextSize((int) getResources().getDimension(R.dimen.key123_text_size));
							} else if (key.label.toString().equals("sym")) {
								labelPaint.setTextSize((int) getResources().getDimension(R.dimen.keysym_text_size));
							} else {
								labelPaint.setTextSize((int) getResources().getDimension(R.dimen.key_text_size));
							}
							// Overrides the font set by initPaints, and the change persists on
							// labelPaint.
							labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
							canvas.drawText(
									(AppSettings.keyboardShifted && isLowercaseLayout()) ? key.label.toString()
											.toUpperCase() : key.label.toString().toLowerCase(), key.x + key.width / 2,
									key.y + key.height / 2
											+ (int) getResources().getDimension(R.dimen.text_top_margin), labelPaint);
						}

						// typingKeyIndex counts only typing keys, so keyXs and keyYs hold no gaps.
						if (isTypingKey(key)) {
							keyXs[typingKeyIndex] = key.x;
							keyYs[typingKeyIndex] = key.y;

							typingKeyIndex++;

						}

					} else {
						int leftY = key.y;

					}
				}
			}
		}

		// shiftActive ends up false after every draw, whichever branch runs.
		try {
			if (previewAllowed && (displayKeys.size() == 33)) {

				AppSettings.shiftActive = false;

			} else {
				AppSettings.shiftActive = false;
			}
		} catch (Exception e) {

		}

	}

	@Override
	protected boolean onLongPress(Keyboard.Key popupKey) {

		// Clears any preview left from the press before the long press is handled.
		dismissPreview();

		// With two or more typed characters the long press enters word-moving mode: the popup
		// character is appended to typedWord instead of being sent.
		if (typedWord.length() < 2) {
			AppSettings.isMovingWord = false;

		} else {
			AppSettings.isMovingWord = true;
		}

		if (popupKey.codes[0] != -978903
				&& popupKey.codes[0] != -5242
				&& popupKey.codes[0] != -2264
				&& popupKey.codes[0] != -1
				&& popupKey.codes[0] != 62
				&& popupKey.codes[0] != -6003
				&& popupKey.codes[0] != -6002
				&& popupKey.codes[0] != -2831
				&& popupKey.codes[0] != -2830
				&& popupKey.codes[0] != -5
				&& popupKey.codes[0] != -4) {

			if ((allKeys.size() == 33) && isSymbolPage()) {

				try {
					if (!AppSettings.isMovingWord) {
						// Sends the first popup character as its char code. If popupCharacters is
						// null or empty, the catch sends the key's own primary code instead.
						char popupCharacter = (popupKey.popupCharacters.toString()).charAt(0);
						dismissPreview();
						if (AppSettings.showPopupPreview) {
							showPreviewChar(popupKey, popupCharacter);
						}
						getOnKeyboardActionListener().onKey(popupCharacter, null);
					} else {
						Log.d("word", "isMoving");
						typedWord += (popupKey.popupCharacters.toString()).charAt(0);
					}
				} catch (Exception e) {
					getOnKeyboardActionListener().onKey(popupKey.codes[0], null);
				}
			} else {
				getOnKeyboardActionListener().onKey(popupKey.codes[0], null);
			}
			return true;
		}
		// The keys left out above are not consumed, so KeyboardView handles their release (or
		// ends their repeat) as for a normal press.
		return false;

	}

	/**
	 * Touch-down position, saved so ACTION_MOVE can measure the drag.
	 */
	int downX = 0;
	int downY = 0;

	@Override
	@SuppressLint("NewApi")
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;

		case MotionEvent.ACTION_MOVE:

			int eventX = (int) event.getX();
			int eventY = (int) event.getY();
			// Dismisses after a drag of more than one key width or one key height in any
			// direction. Example: a 100x150 key touched at (50, 60) dismisses at (160, 100) and at
			// (50, -100) but not at (120, 100).
			if ((eventX > (downX + keyWidth)) || (eventX < (downX - keyWidth))
					|| (eventY > (downY + keyHeight)) || (eventY < (downY - keyHeight))) {
				dismissPreview();
			}

			break;
		}

		// Every event still goes to KeyboardView, so key presses and long presses work as usual.
		return super.onTouchEvent(event);
	}

}
