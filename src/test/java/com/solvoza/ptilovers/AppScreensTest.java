/*
 * Drives the app's activities under Robolectric and checks each step. It covers the splash timing
 * and back press, and how the home screen routes to the enable or pick screen depending on whether
 * the keyboard is enabled and default. It also covers the home screen's first-run work, its tiles
 * and header menu, and the enable and pick screens. Static state in AppSettings and PickerShadow
 * is reset before each test. AsyncTasks run at once and are counted in loads, so the number of
 * dictionary loads can be checked. Keyboard state is set through the input method manager shadow
 * and the secure settings.
 */
package com.solvoza.ptilovers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The app's screens, each started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppScreensTest.PickerShadow.class)
public class AppScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Number of AsyncTasks handed to the executor in the current test.
     */
    private int loads;

    /** Robolectric's own shadow does not record the input method picker. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static so the test can read it; setUp resets it because it outlives each test.
         */
        static boolean shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown = true;
        }
    }

    @Before
    public void setUp() {
        // AppSettings fields are static and carry over from test to test, so the dictionary flag
        // and word list are cleared to keep one test's dictionary state from reaching the next.
        AppSettings.dictionaryLoaded = false;
        AppSettings.wordList.clear();
        PickerShadow.shown = false;
        ShadowPausedAsyncTask.overrideExecutor(r -> { // AsyncTasks run at once, counted
            loads++;
            r.run();
        });
    }

    @Test
    public void splashOpensTheHomeScreenAfterSevenSeconds() {
        ActivityController<Kpt_SplashActivity> splash = Robolectric.buildActivity(Kpt_SplashActivity.class).setup();
        // At 6900 ms the splash has started nothing; a further 200 ms (7100 ms in all) brings the
        // home screen, so the delay falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Kpt_HomeStartActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Starting the home screen from the very intent the splash sent checks that it opens and
        // sets its static instance.
        Robolectric.buildActivity(Kpt_HomeStartActivity.class, home).setup();
        assertTrue(Kpt_HomeStartActivity.instance != null);
    }

    @Test
    @SuppressWarnings("removal")
    public void backOnTheSplashExitsAndTheHomeScreenNeverOpens() {
        Kpt_SplashActivity splash = Robolectric.buildActivity(Kpt_SplashActivity.class).setup().get();
        assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount() > 0);
        SecurityManager old = System.getSecurityManager();
        // System.exit would end the test JVM, so checkExit turns it into a SecurityException
        // carrying the status; checkPermission allows everything else, including the restore in
        // finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        String exit = null;
        try {
            splash.onBackPressed();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals("exit 0", exit);
        assertTrue(splash.isFinishing());
        // Idling past the splash delay shows that the pending start was dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void homeOpensTheEnableScreenThenThePickScreenUntilTheKeyboardIsTheDefault() {
        // Each check builds a new home screen and reads the screen it started, past any permission
        // request.
        assertEquals(Kpt_EnableKeyboardIMEActivity.class.getName(), startedBy(home()));
        keyboard(true, false);
        assertEquals(Kpt_SetInputMethodActivity.class.getName(), startedBy(home()));
        keyboard(true, true);
        assertEquals(null, startedBy(home()));
    }

    @Test
    public void homeAsksPermissionsSeedsLanguagesMakesTheBackgroundAndLoadsTheDictionaryOnce() throws Exception {
        Activity home = home();
        // The first launch asks for permissions, RECORD_AUDIO among them.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains("android.permission.RECORD_AUDIO"));
        // With nothing stored, these five languages are seeded in this order and written to prefs
        // as a JSON array under SelectedLanguages.
        List<String> five = Arrays.asList("English.0", "English(AZERTY).1", "English(QWERTZ).2", "Urdu.3", "Pashto.4");
        assertEquals(five, AppSettings.selectedLanguages);
        assertEquals(new JSONArray(five).toString(), prefs.getString("SelectedLanguages", null));
        // The home screen writes keyboard_image.png; its width and its pixel at (5, 5) must match
        // ur_themes/theme0.png.
        Bitmap made = BitmapFactory.decodeFile(app.getFilesDir() + "/keyboard_image.png");
        Bitmap theme0 = BitmapFactory.decodeStream(app.getAssets().open("ur_themes/theme0.png"));
        assertEquals(theme0.getWidth(), made.getWidth());
        assertEquals(theme0.getPixel(5, 5), made.getPixel(5, 5));
        assertTrue(AppSettings.wordList.contains("hello"));
        // Exactly one AsyncTask ran, and the word list was filled by it.
        assertEquals(1, loads);

        // A stored choice is kept, the dictionary is not loaded again, all granted: no request.
        prefs.edit().putString("SelectedLanguages", "[\"Urdu.3\"]").commit();
        // Granting every permission asked for the first time means the second launch must not
        // request any.
        shadowOf(app).grantPermissions(asked);
        Activity again = home();
        assertEquals(Collections.singletonList("Urdu.3"), AppSettings.selectedLanguages);
        // Still one: the second home screen starts no new load.
        assertEquals(1, loads);
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void homeRecreatedWhileTheDictionaryLoadsStartsNoSecondLoad() {
        // This executor only counts and never runs the task, so the load is still unfinished when
        // the activity is recreated.
        ShadowPausedAsyncTask.overrideExecutor(r -> loads++); // the load has not finished yet
        Robolectric.buildActivity(Kpt_HomeStartActivity.class).setup().recreate();
        assertEquals(1, loads);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeTilesOpenTheirScreensIncludingThePreviewTheMenuSharesAndRatesAndBackLeaves() throws Exception {
        // Enabled and default, so the home screen starts neither the enable nor the pick screen
        // before the tiles are tried.
        keyboard(true, true);
        Kpt_HomeStartActivity home = home();
        // 720 px is the 360 dp width at xhdpi, where one dp is two px.
        Screens.save(home.getWindow().getDecorView(), 720, "home.png");
        // Each row holds the tile id, the screen it must start, and the boolean extra that must be
        // present and false (null when none is checked).
        Object[][] tiles = {
            {R.id.keypt_themeClick, Kpt_SelectThemeActivity.class, "flgbool"},
            {R.id.keypt_ImageClick, Kpt_SelectImageActivity.class, "NotificationFlg"},
            {R.id.keypt_settingClick, Kpt_KeyboardIMESettingActivity.class, "backflg"},
            {R.id.keypt_fontCLick, Kpt_SelectFontActivity.class, "fontflg"},
            {R.id.keypt_languageClick, Kpt_LanguageSelectActivity.class, null},
            {R.id.keypt_previewClick, Kpt_PreviewActivity.class, null}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            Intent intent = next(home);
            assertEquals(((Class<?>) tile[1]).getName(), intent.getComponent().getClassName());
            if (tile[2] != null) {
                // The default of true makes the check fail when the extra is missing, and not only
                // when it is true.
                assertFalse(intent.getBooleanExtra((String) tile[2], true));
            }
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) tile[1], intent).setup().get();
            assertTrue(((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 0);
        }

        // Item 0 shares a text that points to the app's store page through a chooser; item 1 opens
        // that page with ACTION_VIEW.
        clickMenuItem(home, 0);
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.solvoza.ptilovers"));
        clickMenuItem(home, 1);
        Intent store = next(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.solvoza.ptilovers", store.getDataString());

        // The window count before back is kept, so the check below shows that no menu popup window
        // is left after home finishes.
        int windows = WindowManagerGlobal.getInstance().getWindowViews().size();
        home.findViewById(R.id.keypt_btnback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertNull(next(home));
        assertEquals(windows, WindowManagerGlobal.getInstance().getWindowViews().size());
    }

    @Test
    public void enableScreenOpensInputSettingsBackLeavesAndEnablingMovesToThePickScreen() {
        Kpt_HomeStartActivity home = home();
        Kpt_EnableKeyboardIMEActivity enable = Robolectric.buildActivity(Kpt_EnableKeyboardIMEActivity.class, next(home)).setup().get();
        enable.findViewById(R.id.keypt_enableKeyboardButton).performClick();
        // The button opens the system input method settings for a result.
        Intent settings = shadowOf(enable).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
        // Back on the enable screen finishes both it and the home screen behind it.
        enable.onBackPressed();
        assertTrue(enable.isFinishing());
        assertTrue(home.isFinishing());

        ActivityController<Kpt_EnableKeyboardIMEActivity> again =
                Robolectric.buildActivity(Kpt_EnableKeyboardIMEActivity.class, next(home())).setup();
        // The keyboard is enabled while the screen is paused, as when the user comes back from
        // settings; on resume the screen must move on to the pick screen and finish.
        again.pause();
        keyboard(true, false);
        again.resume();
        assertEquals(Kpt_SetInputMethodActivity.class.getName(), startedBy(again.get()));
        assertTrue(again.get().isFinishing());
    }

    @Test
    public void pickScreenShowsThePickerAndClosesOnceTheKeyboardIsTheDefault() {
        keyboard(true, false);
        ActivityController<Kpt_SetInputMethodActivity> pick =
                Robolectric.buildActivity(Kpt_SetInputMethodActivity.class, next(home())).setup();
        pick.get().findViewById(R.id.keypt_setInputMethodButton).performClick();
        assertTrue(PickerShadow.shown);

        // Focus gained while the keyboard is not yet the default leaves the screen open after 600
        // ms.
        pick.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(pick.get().isFinishing());
        keyboard(true, true);
        // Losing and then regaining focus once the keyboard is the default makes the screen finish
        // within 600 ms.
        pick.windowFocusChanged(false).windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(pick.get().isFinishing());
    }

    private Kpt_HomeStartActivity home() {
        return Robolectric.buildActivity(Kpt_HomeStartActivity.class).setup().get();
    }

    /** The next intent started, past the system's permission dialog. */
    private static Intent next(Activity activity) {
        // Robolectric records a permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS, so those are skipped; null means nothing else was started.
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    private static String startedBy(Activity activity) {
        Intent next = next(activity);
        // Class name of the next started screen, or null when there is none.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The keyboard in the system's enabled list, and the default or not. */
    private void keyboard(boolean enabled, boolean isDefault) {
        // The info names this app's InputMethodIME service; the default input method setting must
        // hold its id for the keyboard to count as the default.
        InputMethodInfo info = new InputMethodInfo(app.getPackageName(), InputMethodIME.class.getName(), "Photo Keyboard", null);
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                enabled ? Collections.singletonList(info) : Collections.<InputMethodInfo>emptyList());
        // When the keyboard is not the default, the setting holds another input method's id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                isDefault ? info.getId() : "com.other/.Ime");
    }

    /** Opens the header menu (androidx PopupMenu) and taps its item at this position. */
    private static void clickMenuItem(Activity home, int position) {
        // The preview button opens the header menu, which shows in a window of its own.
        home.findViewById(R.id.keypt_btnpreview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The newest window view is the menu popup, and its ListView holds the items in order.
        ListView list = findList(windows.get(windows.size() - 1));
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View view) {
        // Depth-first search: the loop runs only for a ViewGroup that is not itself a ListView,
        // and it returns the first ListView found below.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // A ListView returns itself; any other view with no ListView below it gives null.
        return view instanceof ListView ? (ListView) view : null;
    }
}
