/*
 * Runs the app end to end under Robolectric and checks nothing. It builds the splash screen and
 * lets seven seconds of main-looper time pass so the splash starts its next screen. It then builds
 * that screen from the started intent, opens the search screen and binds the keyboard service to
 * the search field. Each stage is saved through Screens.save at 720 px wide, and the text that the
 * keyboard's key callbacks put into the field is printed.
 */
package com.solvoza.ptilovers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as the host would, outside the default test run:
 * mvn -B test -Dtest=StartApp. Writes target/screens/{splash,home,keyboard}.png and prints
 * what the keyboard typed into the search window's field.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Kpt_SplashActivity splash = Robolectric.buildActivity(Kpt_SplashActivity.class).setup().get();
        Screens.save(splash.getWindow().getDecorView(), 720, "splash.png");

        // The splash hands over only when its delayed work runs on the main looper, so the paused
        // looper is advanced 7 s. After that, getNextStartedActivity yields the intent the splash
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent home = shadowOf(app).getNextStartedActivity();
        System.out.println("after 7 s the splash started: " + home.getComponent().getClassName());
        Kpt_HomeStartActivity homeScreen = Robolectric.buildActivity(Kpt_HomeStartActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(homeScreen.getWindow().getDecorView(), 720, "home.png");

        Kpt_GoogleFActivity search = Robolectric.buildActivity(Kpt_GoogleFActivity.class).setup().get();
        EditText field = search.findViewById(R.id.keypt_editText1);
        // The service is never bound by a system here, so the test plays that part: it creates the
        // input view, starts input on an InputConnection made by the field itself, and then starts
        // the input view.
        InputMethodIME ime = Robolectric.buildService(InputMethodIME.class).create().get();
        ime.onCreateInputView();
        EditorInfo info = new EditorInfo();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
        // Idling first lets posted layout work run before AppSettings.cachedRootView is read as
        // the keyboard's root view.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(AppSettings.cachedRootView, 720, "keyboard.png");

        // Each character goes through press, key and release in that order, and the key code is
        // the char's own value, e.g. 'h' is 104.
        for (char c : "hi".toCharArray()) {
            ime.onPress(c);
            ime.onKey(c, new int[] {c});
            ime.onRelease(c);
        }
        // Idles so anything posted by the key callbacks reaches the field before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("typed into the search field: " + field.getText());
    }
}
