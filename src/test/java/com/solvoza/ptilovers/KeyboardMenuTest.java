/*
 * Drives the keyboard's menu through KeyboardHarness and checks what each menu control does: which
 * screen a button starts and with which boolean extra, how the editor pad keys move the caret and
 * edit the field, when the voice button is shown, and how the language list switches and saves the
 * keyboard's language. Each test builds a new harness on a new activity, and setUp resets the
 * stored language choice and the static AppSettings fields first so one test's keyboard state
 * cannot leak into the next.
 */
package com.solvoza.ptilovers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The keyboard's menu, editor pad, voice input and language list. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardMenuTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Two languages in a JSON-style list, so the language list later has English at position 0
        // and Urdu at 1; the number after the dot is what the language test expects under
        // "CurrLang" (3 for Urdu).
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("SelectedLanguages", "[\"English.0\",\"Urdu.3\"]").commit();
        // AppSettings fields are static and outlive a single test, so they are reset here before
        // any harness builds a keyboard from them.
        AppSettings.selectedLanguages.clear();
        AppSettings.wordList.clear();
        AppSettings.dictionaryLoaded = true;
        AppSettings.browserSearch = false;
    }

    /**
     * Searches only inside the menu layout, so an id that also appears elsewhere in the input view
     * is not matched by mistake.
     */
    private static View menuButton(KeyboardHarness kb, int id) {
        return kb.view(R.id.keypt_customMenulay).findViewById(id);
    }

    /**
     * The theme button toggles the menu: the first test expects one call to show it and the next
     * call to hide it, so calls have to be paired.
     */
    private static void openMenu(KeyboardHarness kb) {
        kb.view(R.id.keypt_btnTheme).performClick();
        KeyboardHarness.idle();
    }

    /**
     * Clicks a menu button, takes the next activity the application started, asserts that the
     * boolean extra named by extra is true, and returns the started class name for the caller to
     * compare.
     */
    private String started(int button, KeyboardHarness kb, String extra) {
        menuButton(kb, button).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(extra, intent.getBooleanExtra(extra, false));
        return intent.getComponent().getClassName();
    }

    /**
     * Like KeyboardHarness.onTextField, but the input type is set before the harness starts input,
     * so the EditorInfo the keyboard receives carries that type.
     */
    private static KeyboardHarness onField(int inputType) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        field.setInputType(inputType);
        activity.setContentView(field);
        return new KeyboardHarness(field);
    }

    /**
     * Registers an activity that answers ACTION_RECOGNIZE_SPEECH with the shadow package manager;
     * the mic test restarts input afterwards with kb.start() before expecting the button to
     * appear.
     */
    private void installRecognizer() {
        ComponentName recognizer = new ComponentName("com.example.voice", "com.example.voice.Recognize");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(recognizer,
                new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
    }

    @Test
    public void themeButtonOpensTheMenuWhoseButtonsStartTheScreensAndClosesItAgain() {
        KeyboardHarness kb = KeyboardHarness.onTextField();
        openMenu(kb);
        assertEquals(View.VISIBLE, kb.view(R.id.keypt_customMenulay).getVisibility());
        // The keys stay laid out but hidden (INVISIBLE) while the menu is up; closing the menu
        // below sets the menu GONE instead.
        assertEquals(View.INVISIBLE, kb.keyboardView().getVisibility());
        assertEquals(Kpt_SelectThemeActivity.class.getName(), started(R.id.keypt_imageButton2, kb, "flgbool"));
        assertEquals(Kpt_SelectFontActivity.class.getName(), started(R.id.keypt_imageButton3, kb, "fontflg"));
        assertEquals(Kpt_KeyboardIMESettingActivity.class.getName(), started(R.id.keypt_imageButton5, kb, "backflg"));

        // A second click on the theme button closes the menu and brings the keys back.
        openMenu(kb);
        assertEquals(View.GONE, kb.view(R.id.keypt_customMenulay).getVisibility());
        assertEquals(View.VISIBLE, kb.keyboardView().getVisibility());
        kb.type("ok");
        // "ok" becomes "Ok" because the empty field starts shifted, so typing still runs normally
        // after the menu closes.
        assertEquals("Ok", kb.text());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorPadMovesSelectsCopiesCutsPastesDeletesAndCloses() {
        // Key events from the keyboard reach only the focused field of a focused window.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        EditText field = new EditText(host.get());
        host.get().setContentView(field);
        field.requestFocus();
        host.windowFocusChanged(true);
        KeyboardHarness kb = new KeyboardHarness(field);
        // "ab\ncd" is five characters with the newline at index 2, so the caret starts at 5, the
        // very end.
        field.setText("ab\ncd");
        field.setSelection(5);
        openMenu(kb);
        menuButton(kb, R.id.keypt_imageButton4).performClick();
        assertEquals(View.VISIBLE, kb.view(R.id.keypt_customText_option_pad).getVisibility());
        assertEquals(16, ((EditorViewKeyboard) kb.view(R.id.keypt_keyboardEditor)).getKeyboard().getKeys().size());

        // Each assert pins where the caret lands after the codes pressed so far, starting from 5:
        // the first code leaves 4, the next 1, and so on.
        kb.press(-2253);
        assertEquals("4,4", selection(kb));
        kb.press(-2251);
        assertEquals("1,1", selection(kb));
        kb.press(-2255);
        kb.press(-2258);
        assertEquals("5,5", selection(kb));
        kb.press(-2257);
        assertEquals("0,0", selection(kb));
        kb.press(-2259);
        assertEquals("2,2", selection(kb));
        kb.press(-2259);
        kb.press(-2259);
        assertEquals("5,5", selection(kb));
        kb.press(-2257);

        // After -2254 the asserts expect ranges rather than a caret: two -2255 presses give 0,2,
        // and a -2259 widens it to 0,5.
        kb.press(-2254);
        kb.press(-2255);
        kb.press(-2255);
        assertEquals("0,2", selection(kb));
        kb.press(-2259);
        assertEquals("0,5", selection(kb));
        kb.press(-2254);
        // The caret is moved by the field itself between presses; after the next -2254 and -2257
        // the selection covers "ab\nc", indexes 0 to 4.
        field.setSelection(4);
        kb.press(-2254);
        kb.press(-2257);
        assertEquals("ab\nc", selected(kb));
        kb.press(-2254);

        // Traced by the asserts: these four codes leave the text doubled, "ab\ncdab\ncd", and the
        // next two clear it to "".
        kb.press(-2250);
        kb.press(-2260);
        kb.press(-2257);
        kb.press(-2262);
        assertEquals("ab\ncdab\ncd", kb.text());
        kb.press(-2250);
        kb.press(-2261);
        assertEquals("", kb.text());
        // From the empty field these two codes give "ab\ncdab\nc", the earlier ten characters less
        // the last one.
        kb.press(-2262);
        kb.press(-2264);
        assertEquals("ab\ncdab\nc", kb.text());

        // Closing the pad brings the letters back: the first key's code is 'q' again.
        kb.press(-2256);
        assertEquals(View.INVISIBLE, kb.view(R.id.keypt_customText_option_pad).getVisibility());
        assertEquals(View.VISIBLE, kb.keyboardView().getVisibility());
        assertEquals('q', kb.keyboard().getKeys().get(0).codes[0]);
    }

    /**
     * Caret or selection as "start,end", so a caret with nothing selected reads like "5,5".
     */
    private static String selection(KeyboardHarness kb) {
        return kb.field.getSelectionStart() + "," + kb.field.getSelectionEnd();
    }

    /**
     * The start can be after the end when a selection grew backwards, so min and max order the two
     * before taking the substring.
     */
    private static String selected(KeyboardHarness kb) {
        int a = kb.field.getSelectionStart();
        int b = kb.field.getSelectionEnd();
        return kb.text().substring(Math.min(a, b), Math.max(a, b));
    }

    @Test
    public void micStartsRecognitionInEnglishOnlyWhereARecognizerIsInstalledAndTheFieldAllowsIt() {
        KeyboardHarness kb = KeyboardHarness.onTextField();
        openMenu(kb);
        // With no recognizer installed the mic button is INVISIBLE; the next line closes the menu
        // again.
        assertEquals(View.INVISIBLE, menuButton(kb, R.id.keypt_imageButton6).getVisibility());
        openMenu(kb);

        // The keyboard sees the new recognizer only once input is restarted.
        installRecognizer();
        kb.start();
        openMenu(kb);
        assertEquals(View.VISIBLE, menuButton(kb, R.id.keypt_imageButton6).getVisibility());
        menuButton(kb, R.id.keypt_imageButton6).performClick();
        Intent voice = shadowOf(app).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        // The language extra is "en-US" although the stored languages include Urdu.
        assertEquals("en-US", voice.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // Password, email and number fields must hide the mic even with a recognizer installed;
        // each type gets a new harness so its EditorInfo carries that type.
        for (int type : new int[] {
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                InputType.TYPE_CLASS_NUMBER }) {
            KeyboardHarness other = onField(type);
            openMenu(other);
            assertEquals("type " + type, View.INVISIBLE, menuButton(other, R.id.keypt_imageButton6).getVisibility());
        }
    }

    @Test
    public void languageListSwitchesTheKeyboardToTheTappedLanguageAndSavesIt() {
        // Without auto-caps no shift follows the tap, so the tap itself must load the letters.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("capsEnable", false).commit();
        KeyboardHarness kb = KeyboardHarness.onTextField();
        openMenu(kb);
        menuButton(kb, R.id.keypt_imageButton1).performClick();
        KeyboardHarness.idle();
        assertEquals(View.VISIBLE, kb.view(R.id.keypt_keyboardly).getVisibility());
        ListView list = (ListView) kb.view(R.id.keypt_keyboardlang);
        // The list shows the shared AppSettings.languageAdapter, filled from the two languages
        // stored in setUp.
        assertSame(AppSettings.languageAdapter, list.getAdapter());
        assertEquals("[English.0, Urdu.3]", AppSettings.selectedLanguages.toString());

        // Row 1 is Urdu.3; after the click the first key's label is U+0642 and tapping that key
        // commits the same character.
        list.getChildAt(1).performClick();
        KeyboardHarness.idle();
        assertEquals(View.VISIBLE, kb.keyboardView().getVisibility());
        assertEquals("\u0642", kb.keyboard().getKeys().get(0).label.toString());
        kb.tap(0x0642);
        assertEquals("\u0642", kb.text());
        // "CurrLang" stores the number after the dot (3) and "SelectLang" the list position (1).
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("CurrLang", 0));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("SelectLang", 0));
        // Restarting input keeps the Urdu letters, so the choice is read back from what was saved.
        kb.start();
        assertEquals("\u0642", kb.keyboard().getKeys().get(0).label.toString());
    }
}
