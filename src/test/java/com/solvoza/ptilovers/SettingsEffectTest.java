/*
 * Opens the font, language and keyboard settings screens as activities, works their lists,
 * checkboxes, seek bars and colour pickers, and checks what each stores in the default
 * preferences. It then builds or restarts a KeyboardHarness and checks that the keyboard uses
 * those values for its label font, languages, height, suggestion text size, sound, vibration,
 * preview and colours. The fixed 360x640 dp xhdpi screen is 720x1280 px, which makes the expected
 * pixel heights exact. Two shadows record sound volumes and haptic feedback; setUp reloads
 * AppSettings from preferences, seeds a three-word dictionary and runs AsyncTasks at once.
 */
package com.solvoza.ptilovers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.SystemVibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowSystemVibrator;

/** The font, language and settings screens, and what the keyboard built next does with them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = { SettingsEffectTest.ClickSounds.class, SettingsEffectTest.Taps.class })
public class SettingsEffectTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Records the key clicks the keyboard plays. */
    @Implements(AudioManager.class)
    public static class ClickSounds extends ShadowAudioManager {
        /**
         * The volume of each played effect, so the sound level setting can be read back, 0.8 after
         * the bar is dragged to 80.
         */
        static final List<Float> volumes = new ArrayList<Float>();

        @Implementation
        protected void playSoundEffect(int effect, float volume) {
            volumes.add(volume);
        }
    }

    /** Records the haptic feedback views hand on to the vibrator. */
    @Implements(value = SystemVibrator.class, isInAndroidSdk = false)
    public static class Taps extends ShadowSystemVibrator {
        /**
         * The latest feedback constant; setUp sets -1 to mean none yet.
         */
        static int last;

        @Implementation
        protected void performHapticFeedback(int feedback, boolean always, String reason, boolean fromIme) {
            last = feedback;
        }
    }

    @Before
    public void setUp() {
        // AppSettings is static, so it is reloaded from the preferences before each test rather
        // than kept from an earlier one.
        AppSettings.loadSettings(app);
        AppSettings.wordList.clear();
        // All three share "hel", which the tests type to bring up suggestions.
        AppSettings.wordList.addAll(Arrays.asList("hello", "help", "helmet"));
        AppSettings.dictionaryLoaded = true;
        AppSettings.browserSearch = false;
        ClickSounds.volumes.clear();
        Taps.last = -1;
        AppSettings.previewPopup = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // suggestions are found at once
    }

    /** Draws the keyboard as the screen would (its key previews look up the drawn keys). */
    private static void draw(KeyboardHarness kb) {
        View view = kb.keyboardView();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    // setup() runs the activity up to resumed; a null flag adds no extra.
    private static <T extends Activity> T start(Class<T> screen, String flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (flag != null) {
            intent.putExtra(flag, true);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // The tests expect the value stored after this call, so the listener's stop callback is called
    // as a released drag would call it; setProgress alone is not relied on.
    private static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Sets the colour picker's red, green and blue bars and presses a button. */
    private static void pick(int rgb, int button) {
        // The first three SeekBars found depth-first in the latest dialog are taken as red, green
        // and blue.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<SeekBar> bars = new ArrayList<SeekBar>();
        collectBars(picker.getWindow().getDecorView(), bars);
        bars.get(0).setProgress(Color.red(rgb));
        bars.get(1).setProgress(Color.green(rgb));
        bars.get(2).setProgress(Color.blue(rgb));
        // The tests expect OK to store the colour and Cancel to leave it; idle() runs the work the
        // click posted.
        picker.getButton(button).performClick();
        KeyboardHarness.idle();
    }

    // Reads the colour the picker opened with, from the same three bars, without pressing
    // anything.
    private static int pickerStart() {
        List<SeekBar> bars = new ArrayList<SeekBar>();
        collectBars(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), bars);
        return Color.rgb(bars.get(0).getProgress(), bars.get(1).getProgress(), bars.get(2).getProgress());
    }

    // Depth-first in child index order, so the bars come in layout order.
    private static void collectBars(View view, List<SeekBar> bars) {
        if (view instanceof SeekBar) {
            bars.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectBars(((ViewGroup) view).getChildAt(i), bars);
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fontScreenListsTheFontsAndChoosesTheOneTheKeyboardDrawsItsLabelsIn() throws Exception {
        // Font 0 is set both in preferences and in AppSettings before the screen opens.
        prefs.edit().putInt("CurrFontStyle", 0).commit();
        AppSettings.currentFont = 0;
        Kpt_SelectFontActivity screen = start(Kpt_SelectFontActivity.class, "fontflg");
        ListView list = (ListView) screen.findViewById(R.id.keypt_fontlist);
        assertEquals(16, list.getCount());
        Screens.save(screen.getWindow().getDecorView(), 720, "font_screen.png");
        // Row 5 is built straight from the adapter, so it need not be on screen.
        View row5 = list.getAdapter().getView(5, null, list);
        TextView label5 = (TextView) row5.findViewById(R.id.keypt_textlang);
        assertEquals("Pinyon Font", label5.getText().toString());
        assertNotSame(Typeface.DEFAULT, label5.getTypeface());
        // Row 0 is checked because font 0 is the current one.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.keypt_langselection)).isChecked());

        // Clicking row 5 stores 5 as the current font.
        row5.performClick();
        assertEquals(5, prefs.getInt("CurrFontStyle", 0));

        KeyboardHarness kb = KeyboardHarness.onTextField();
        Paint pinyon = new Paint();
        // A reference paint with fontAssets[5] at the label's size; equal widths for "Hello" show
        // the keyboard draws labels in that font.
        pinyon.setTypeface(Typeface.createFromAsset(app.getAssets(), AppSettings.fontAssets[5]));
        Paint label = kb.keyboardView().labelPaint;
        pinyon.setTextSize(label.getTextSize());
        assertEquals(pinyon.measureText("Hello"), label.measureText("Hello"), 0.01f);
        // Typing "hel" fills the suggestion strip; its item 1 must use the same font.
        kb.type("hel");
        TextView hint = hint(kb, 1);
        pinyon.setTextSize(hint.getTextSize());
        assertEquals(pinyon.measureText("Hello"), hint.getPaint().measureText("Hello"), 0.01f);

        screen.findViewById(R.id.keypt_btnkeyboardSetting).performClick();
        // The settings button opens a popup menu; its first item starts a chooser.
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.keypt_listView1);
        menu.performItemClick(null, 0, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        // Back starts the home screen and finishes the font screen.
        screen.findViewById(R.id.keypt_BackButton).performClick();
        assertEquals(Kpt_HomeStartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void languageScreenSavesTheCheckedLanguagesNeverNoneAndTheKeyboardFollows() throws Exception {
        prefs.edit().putString("SelectedLanguages", "[\"English.0\",\"Urdu.3\"]").commit();
        AppSettings.loadSettings(app);
        Kpt_LanguageSelectActivity screen = start(Kpt_LanguageSelectActivity.class, null);
        ListView list = (ListView) screen.findViewById(R.id.keypt_listlang);
        // Five rows; English (0) and Urdu (3) are checked from the stored list.
        assertEquals(5, list.getChildCount());
        boolean[] checked = new boolean[5];
        for (int i = 0; i < 5; i++) {
            checked[i] = ((CheckBox) list.getChildAt(i).findViewById(R.id.keypt_langselection)).isChecked();
        }
        assertEquals("[true, false, false, true, false]", Arrays.toString(checked));

        // Checking Pashto appends "Pashto.4" and makes 4 the current language.
        list.getChildAt(4).performClick();
        assertEquals("[\"English.0\",\"Urdu.3\",\"Pashto.4\"]", prefs.getString("SelectedLanguages", ""));
        assertEquals(4, prefs.getInt("CurrLang", 0));
        // These two clicks uncheck English and Pashto, leaving only Urdu.
        list.getChildAt(0).performClick();
        list.getChildAt(4).performClick();
        // Clicking the last checked box leaves it checked and the stored list still holds Urdu, so
        // the list is never emptied.
        list.getChildAt(3).findViewById(R.id.keypt_langselection).performClick();
        CheckBox urdu = (CheckBox) list.getChildAt(3).findViewById(R.id.keypt_langselection);
        assertTrue(urdu.isChecked());
        assertEquals("[\"Urdu.3\"]", prefs.getString("SelectedLanguages", ""));
        assertEquals(3, prefs.getInt("CurrLang", 0));

        // A new keyboard lists only Urdu and shows Arabic-script labels.
        KeyboardHarness kb = KeyboardHarness.onTextField();
        assertEquals(1, AppSettings.languageAdapter.getCount());
        assertEquals("Urdu.3", AppSettings.languageAdapter.getItem(0));
        assertEquals(Character.UnicodeBlock.ARABIC, Character.UnicodeBlock.of(kb.keyboard().getKeys().get(0).label.charAt(0)));
    }

    @Test
    public void settingsStartFromTheStoredValuesSaveChangesAndTheNextKeyboardFollowsThem() {
        // Suggestions off, sound 30, text size 14, height 500 px, height bar 3.
        prefs.edit().putBoolean("suggestionEnable", false).putInt("progress", 30).putInt("suggetiontextsize", 14)
                .putInt("keyboardHeight", 500).putInt("progressDefault", 3).commit();
        KeyboardHarness kb = KeyboardHarness.onTextField();
        // Drawn before the press, since the preview looks up the drawn keys.
        draw(kb);
        kb.press('q');
        assertTrue(AppSettings.previewPopup.isShowing());
        // Neither sound nor vibration with the stored settings, and the height is the stored 500
        // px.
        assertEquals("[] -1", ClickSounds.volumes + " " + Taps.last);
        kb.keyboardView().dismissPreview();
        assertEquals(500, kb.keyboard().getHeight());

        Kpt_KeyboardIMESettingActivity screen = start(Kpt_KeyboardIMESettingActivity.class, "backflg");
        boolean[] stored = new boolean[5];
        int[] ids = { R.id.keypt_checkBox1, R.id.keypt_checkBox2, R.id.keypt_checkBox3, R.id.keypt_checkBox4, R.id.keypt_checkBox5 };
        // Each box is clicked once, so each stored flag flips; the five keys read after the drags
        // show the flipped values.
        for (int i = 0; i < 5; i++) {
            CheckBox box = (CheckBox) screen.findViewById(ids[i]);
            stored[i] = box.isChecked();
            box.performClick();
        }
        assertEquals("[true, true, false, false, false]", Arrays.toString(stored));
        SeekBar sound = (SeekBar) screen.findViewById(R.id.keypt_seekBar1);
        SeekBar height = (SeekBar) screen.findViewById(R.id.keypt_seekBarHeight);
        SeekBar textSize = (SeekBar) screen.findViewById(R.id.keypt_seekBarTextSize);
        // The bars open at the stored values: sound 30, height 3, and text size 4 for 14, so size
        // is progress plus 10 and the drag to 8 below stores 18.
        assertEquals("30 3 4", sound.getProgress() + " " + height.getProgress() + " " + textSize.getProgress());
        drag(sound, 80);
        drag(height, 4);
        drag(textSize, 8);
        drag((SeekBar) screen.findViewById(R.id.keypt_seekBarLandHeight), 0);
        assertEquals("false false true true true", prefs.getBoolean("capsEnable", true) + " " + prefs.getBoolean("prevEnable", true)
                + " " + prefs.getBoolean("vibEnable", false) + " " + prefs.getBoolean("soundEnable", false) + " "
                + prefs.getBoolean("suggestionEnable", false));
        assertEquals(18, prefs.getInt("suggetiontextsize", 0));
        // 1280 / 3 is 426 in integer division, so height step 4 stores 746 px; landscape step 0
        // stores 720 / 2 - 40 = 320 px.
        int tall = 1280 / 3 + 320;
        assertEquals(tall, prefs.getInt("keyboardHeight", 0));
        assertEquals(720 / 2 - 40, prefs.getInt("keyboardHeightLand", 0));

        kb.field.setText("");
        // The test expects the restarted keyboard to take the newly stored settings.
        kb.start(); // the running keyboard comes up once more, as when a field gets focus
        assertEquals(tall, kb.keyboard().getHeight(), 4); // rows of 25%p round up
        draw(kb);
        kb.type("hel");
        assertEquals("hel", kb.text());
        assertFalse(AppSettings.previewPopup.isShowing());
        // Each of the three keys plays at 0.8, the sound bar's 80 as a fraction of 100.
        assertEquals(Arrays.asList(0.8f, 0.8f, 0.8f), ClickSounds.volumes);
        assertEquals(android.view.HapticFeedbackConstants.KEYBOARD_TAP, Taps.last);
        assertEquals(View.VISIBLE, kb.view(R.id.keypt_hintword).getVisibility());
        // 18 sp in pixels: 18 times scaledDensity, about 36 px at xhdpi.
        assertEquals(18 * app.getResources().getDisplayMetrics().scaledDensity, hint(kb, 1).getTextSize(), 0.01f);
        RuntimeEnvironment.setQualifiers("+land");
        // In landscape the keyboard uses the landscape height, 320 px.
        kb.start();
        assertEquals(720 / 2 - 40, kb.keyboard().getHeight(), 4);
    }

    /** The text of the suggestion strip's item at this position. */
    private static TextView hint(KeyboardHarness kb, int position) {
        // position counts the strip's child views, so 1 is the second item shown.
        View item = ((HorizontalListView) kb.view(R.id.keypt_horizontalListView1)).getChildAt(position);
        return (TextView) item.findViewById(R.id.keypt_hint_item);
    }

    /** The colour a swatch shows in its middle, as drawn. */
    private static int shown(View swatch) {
        // The swatch is drawn into its own bitmap and its centre pixel read, so the check sees the
        // drawn colour; the swatch must already have a size.
        Bitmap bitmap = Bitmap.createBitmap(swatch.getWidth(), swatch.getHeight(), Bitmap.Config.ARGB_8888);
        swatch.draw(new Canvas(bitmap));
        return bitmap.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colourPickersSeededFromTheThemeSaveOnOkAndTheKeyboardDrawsInTheChosenColours() throws Exception {
        // Theme 2 seeds both pickers; font 9 is stored as well.
        prefs.edit().putInt("theme_no", 2).putInt("CurrFontStyle", 9).commit();
        AppSettings.loadSettings(app);
        Kpt_KeyboardIMESettingActivity screen = start(Kpt_KeyboardIMESettingActivity.class, "backflg");
        screen.findViewById(R.id.keypt_textColorBtn).performClick();
        // The text picker opens on the theme's text colour and the preview picker on its preview
        // colour.
        assertEquals(Color.parseColor("#e8f5e9"), pickerStart());
        pick(Color.RED, DialogInterface.BUTTON_POSITIVE);
        screen.findViewById(R.id.keypt_ChngePreviewColorBtn).performClick();
        assertEquals(Color.parseColor("#1e5631"), pickerStart());
        pick(Color.BLUE, DialogInterface.BUTTON_POSITIVE);
        screen.findViewById(R.id.keypt_textColorBtn).performClick();
        // The text picker reopens on the red saved by OK; Cancel with green keeps red, as the
        // swatch and preference below show.
        assertEquals(Color.RED, pickerStart());
        pick(Color.GREEN, DialogInterface.BUTTON_NEGATIVE);

        assertEquals(Color.RED, shown(screen.findViewById(R.id.keypt_textColorview)));
        assertEquals(Color.BLUE, shown(screen.findViewById(R.id.keypt_previewColorview)));
        // The stored value is comma-separated; its third field holds the colour as "#rrggbb".
        assertEquals("#ff0000", prefs.getString("textcolor", "").split(",")[2]);
        assertEquals("#0000ff", prefs.getString("previewtextcolor", "").split(",")[2]);

        KeyboardHarness kb = KeyboardHarness.onTextField();
        // A new keyboard draws labels in the chosen red and the key preview in blue.
        assertEquals(Color.RED, kb.keyboardView().labelPaint.getColor());
        assertEquals(Color.BLUE, AppSettings.previewView.getCurrentTextColor());
        Screens.save(AppSettings.cachedRootView, 720, "keyboard_font_colour.png");
    }
}
