package com.solvoza.ptilovers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's screens, each started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashOpensTheHomeScreenAfterSevenSeconds() {
        ActivityController<Kpt_SplashActivity> splash = Robolectric.buildActivity(Kpt_SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Kpt_HomeStartActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        Robolectric.buildActivity(Kpt_HomeStartActivity.class, home).setup();
        assertTrue(Kpt_HomeStartActivity.instance != null);
    }
}
