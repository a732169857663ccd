/*
 * Drives the keyboard by real touches on the keyboard view (tap) or by the listener calls
 * KeyboardView makes (press, type) and checks the text the field receives: automatic and manual
 * capitals, delete and its repeat, the enter action, the pads chosen by input type, the multi-tap
 * layout, and whether preview, click sound and vibration follow their preferences. Preferences a
 * test writes are read by the next harness it builds or restarts with start(). Three shadows
 * record the sound effects, haptic feedback and hide requests that Robolectric would otherwise
 * drop; tests reset their static fields after building the harness and before reading them.
 */
package com.solvoza.ptilovers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemVibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ImeTracker;
import android.widget.EditText;

import com.android.internal.inputmethod.InputMethodPrivilegedOperations;

import java.time.Duration;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemVibrator;
import org.robolectric.shadows.ShadowViewRootImpl;

/** Typing, shift, delete, enter, pages and field types, as KeyboardView sends the keys. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {
    /**
     * Tests write settings here before building or restarting a harness, which reads them when the
     * keyboard comes up.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        AppSettings.wordList.clear();
        AppSettings.wordList.add("hello"); // no dictionary load running in the background
        AppSettings.browserSearch = false;
        // AppSettings fields are static and outlive a test, so they are reset before each keyboard
        // is built.
        AppSettings.previewPopup = null;
    }

    @Test
    public void emptyFieldStartsShiftedSoTheFirstLetterIsUpperCase() {
        KeyboardHarness kb = KeyboardHarness.onTextField();
        // On the empty field 'h' comes out upper case, and the shift then releases so 'i' stays
        // lower: "Hi".
        kb.tap('h');
        kb.tap('i');
        assertEquals("Hi", kb.text());
    }

    @Test
    public void shiftGoesOneShotThenCapsLockThenBackAndWithoutAutoCapsTogglesCapsLock() {
        KeyboardHarness kb = KeyboardHarness.onTextField();
        // 'a' is typed as "A" on the empty field; afterwards the drawn labels are lower case
        // again.
        kb.tap('a');
        assertTrue(labels(kb).contains("q"));
        kb.tap(-1);
        assertTrue(labels(kb).contains("Q"));
        // 'b' is upper from the one-shot shift; after -1 and -978903, both 'c' and 'd' are upper
        // and the labels stay upper, and one more -1 makes 'e' lower: "ABCDe".
        kb.tap('b');
        kb.tap(-1);
        kb.tap(-978903);
        kb.tap('c');
        kb.tap('d');
        assertTrue(labels(kb).contains("Q"));
        kb.tap(-1);
        kb.tap('e');
        assertEquals("ABCDe", kb.text());
        assertTrue(labels(kb).contains("q"));

        // With capsEnable off the empty field starts lower ("a"), the first -1 keeps both 'b' and
        // 'c' upper, and the second -1 turns it off again: "aBCd".
        prefs.edit().putBoolean("capsEnable", false).commit();
        kb = KeyboardHarness.onTextField();
        for (int code : new int[] {'a', -1, 'b', 'c', -1, 'd'}) {
            kb.tap(code);
        }
        assertEquals("aBCd", kb.text());
    }

    @Test
    public void deleteRemovesOneCharacterOrOneEmojiAndRepeatsWhileHeld() {
        KeyboardHarness kb = KeyboardHarness.onTextField();
        // "abcdefgh" is stored as "Abcdefgh" since the empty field starts shifted.
        kb.type("abcdefgh");
        kb.ime.commitPeopleEmoji(0);
        // One delete removes the whole emoji added above, leaving "Abcdefgh"; the next removes
        // only 'h'.
        kb.tap(-5);
        assertEquals("Abcdefgh", kb.text());
        kb.tap(-5);
        assertEquals("Abcdefg", kb.text());
        // Held for 500 ms, delete repeats: from seven characters at least two more go, but not all
        // of them.
        kb.tap(-5, 500);
        assertTrue(kb.text(), kb.text().length() > 0 && kb.text().length() < 6);
    }

    @Test
    public void enterPerformsTheFieldsActionOrStartsANewLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        // A single-line field, so enter runs the field's editor action and inserts no newline.
        field.setSingleLine(true);
        List<Integer> performed = new ArrayList<>();
        field.setOnEditorActionListener((v, action, event) -> performed.add(action));
        KeyboardHarness kb = new KeyboardHarness(field);
        List<Integer> actions = Arrays.asList(EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE);
        // The ime options are set before start() so the new EditorInfo carries each action; the
        // listener should receive them in the same order.
        for (int action : actions) {
            field.setImeOptions(action);
            kb.start();
            kb.tap(-4);
        }
        // The landscape qualifier is applied, and start() runs once more with DONE still set.
        RuntimeEnvironment.setQualifiers("+land"); // the same action in landscape
        kb.start();
        kb.tap(-4);
        // performed is a List<Integer>, so remove(int) drops the entry at index 5, the landscape
        // one, leaving exactly the five portrait actions.
        assertEquals(EditorInfo.IME_ACTION_DONE, (int) performed.remove(actions.size()));
        assertEquals(actions, performed);
        assertEquals("", kb.text());

        // Key events reach only the focused field of a focused window, so field and window focus
        // are both set before enter is expected to add a newline.
        kb = KeyboardHarness.onTextField();
        kb.field.requestFocus();
        ((ShadowViewRootImpl) Shadow.extract(kb.field.getViewRootImpl())).callWindowFocusChanged(true);
        kb.type("hi");
        kb.tap(-4);
        kb.type("yo");
        // After the newline the shift is on again, so "yo" becomes "Yo".
        assertEquals("Hi\nYo", kb.text());
    }

    @Test
    public void numberPhoneAndDateFieldsGetTheNumberPadAndEmailFieldsTheEmailKeyboard() {
        KeyboardHarness kb = KeyboardHarness.onTextField();
        // The reference is the numpass_querty XML built at the IME's current height; its key codes
        // are what number, phone and date fields must show.
        List<Integer> pad = KeyboardHarness.codes(new KeyboardLayout(kb.ime, R.xml.numpass_querty, kb.ime.keyboardHeight, 0));
        for (int type : new int[] {InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE,
                InputType.TYPE_CLASS_DATETIME}) {
            // start() after each input type change, as the keyboard reads the type from the new
            // EditorInfo.
            kb.field.setInputType(type);
            kb.start();
            assertEquals(pad, KeyboardHarness.codes(kb.keyboard()));
        }
        kb.tap('7');
        assertEquals("7", kb.text());

        kb.field.setText("");
        kb.field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        kb.start();
        // No automatic capital in an email field: "me@x" stays lower; -5242 appends ".com", and
        // after -1 the same key appends ".COM".
        for (int code : new int[] {'m', 'e', '@', 'x', -5242, -1, -5242}) {
            kb.tap(code);
        }
        assertEquals("me@x.com.COM", kb.text());
    }

    @Test
    public void secondLayoutButtonGivesTheMultiTapKeyboardAndTheFirstGoesBackToQwerty() {
        KeyboardHarness kb = KeyboardHarness.onTextField();
        openLanguagePage(kb);
        kb.view(R.id.keypt_setKeyboardLay2Btn).performClick();
        KeyboardHarness.idle();
        // The second layout button stores layout 1.
        assertEquals(1, prefs.getInt("layout", 0));
        // The 1000 ms idle ends the cycle on 'a' so it stays "A"; the two quick taps on 'd' then
        // give one 'e' rather than "dd".
        kb.tap('a');
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        kb.tap('d');
        kb.tap('d');
        assertEquals("Ae", kb.text());

        openLanguagePage(kb);
        kb.view(R.id.keypt_setKeyboardLay1Btn).performClick();
        KeyboardHarness.idle();
        // The first layout button stores 0 again, and 'q' is expected as "Q".
        assertEquals(0, prefs.getInt("layout", 1));
        kb.tap('q');
        assertEquals("AeQ", kb.text());
    }

    @Test
    @Config(shadows = {ClickSound.class, Haptics.class})
    public void previewLongPressSoundAndVibrationFollowTheirSettings() {
        // Preview off; sound and vibration are not set here, and the asserts below expect neither
        // to happen.
        prefs.edit().putBoolean("prevEnable", false).commit();
        KeyboardHarness kb = KeyboardHarness.onTextField();
        // Reset after the harness is built, so only the tap below is counted.
        ClickSound.played.clear();
        Haptics.last = -1;
        kb.tap('z');
        // The popup exists after the tap but is not showing.
        assertFalse(AppSettings.previewPopup.isShowing());
        assertEquals(Arrays.asList(), ClickSound.played);
        assertEquals(-1, Haptics.last);

        // start() makes the keyboard read the three newly enabled settings.
        prefs.edit().putBoolean("prevEnable", true).putBoolean("soundEnable", true)
                .putBoolean("vibEnable", true).commit();
        kb.start();
        Keyboard.Key z = kb.key('z');
        labels(kb); // the keyboard is drawn before a key is pressed
        kb.ime.onPress('z'); // touch-down, as KeyboardView reports it
        assertTrue(AppSettings.previewPopup.isShowing());
        assertEquals("z", AppSettings.previewView.getText().toString());
        // The popup's bottom edge must be at or above the top of the key in window coordinates:
        // the view's y in the window plus z.y.
        int[] window = new int[2];
        kb.keyboardView().getLocationInWindow(window);
        WindowManager.LayoutParams popup = (WindowManager.LayoutParams) AppSettings.previewView.getRootView().getLayoutParams();
        assertTrue(popup.y + popup.height <= window[1] + z.y);
        // One standard key click and one keyboard-tap haptic for the single touch-down.
        assertEquals(Arrays.asList(AudioManager.FX_KEYPRESS_STANDARD), ClickSound.played);
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, Haptics.last);

        // The 'z' was already committed by the first tap; a 1000 ms hold on 'q' gives '1', so the
        // text reads "Z1".
        kb.tap('q', 1000);
        assertEquals("Z1", kb.text());
        for (int i = 0; i < 2; i++) { // a long press on shift works as a press, every time
            kb.tap(-1, 1000);
            kb.tap('q');
        }
        // Each long press on shift capitalised only the following 'q'.
        assertEquals("Z1QQ", kb.text());
    }

    @Test
    @Config(shadows = HideRecorder.class)
    public void closeButtonHidesTheKeyboard() {
        KeyboardHarness kb = KeyboardHarness.onTextField();
        // Reset after the harness is built so only the click is counted; exactly one hide request
        // is expected.
        HideRecorder.hides = 0;
        kb.view(R.id.keypt_closeImeButton).performClick();
        assertEquals(1, HideRecorder.hides);
    }

    /** The keyboard menu (theme button), then its first button: the language and layout page. */
    private static void openLanguagePage(KeyboardHarness kb) {
        kb.view(R.id.keypt_btnTheme).performClick();
        kb.view(R.id.keypt_imageButton1).performClick();
        KeyboardHarness.idle();
        assertEquals(View.VISIBLE, kb.view(R.id.keypt_keyboardly).getVisibility());
    }

    /** The texts Kpt_MyKeyboardControlView draws over the keys. */
    private static List<String> labels(KeyboardHarness kb) {
        // Only texts drawn with drawText(String, float, float, Paint) are recorded; other
        // overloads draw nothing and are missed.
        Kpt_MyKeyboardControlView view = kb.keyboardView();
        List<String> drawn = new ArrayList<>();
        // The bitmap takes the view's current size, so the view must already be laid out;
        // createBitmap rejects a zero width or height.
        view.onDraw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    /** Records the sound effects played (Robolectric's AudioManager keeps none). */
    @Implements(AudioManager.class)
    public static class ClickSound extends ShadowAudioManager {
        /**
         * Static so the test can read what the shadow recorded; tests clear it themselves.
         */
        static final List<Integer> played = new ArrayList<>();

        @Implementation
        protected void playSoundEffect(int effect, float volume) {
            // Records the effect id and ignores the volume.
            played.add(effect);
        }
    }

    /** Records the haptic feedback views hand to the vibrator (View.performHapticFeedback). */
    @Implements(value = SystemVibrator.class, isInAndroidSdk = false)
    public static class Haptics extends ShadowSystemVibrator {
        /**
         * -1 means no feedback since the last reset; only the latest value is kept.
         */
        static int last = -1;

        @Implementation
        protected void performHapticFeedback(int feedback, boolean always, String reason, boolean fromIme) {
            last = feedback;
        }
    }

    /** Records the hide request InputMethodService.requestHideSelf passes on to the system. */
    @Implements(value = InputMethodPrivilegedOperations.class, isInAndroidSdk = false)
    public static class HideRecorder {
        /**
         * A count, reset by the test after the harness is built.
         */
        static int hides;

        @Implementation
        protected void hideMySoftInput(ImeTracker.Token token, int flags, int reason) {
            hides++;
        }
    }
}
