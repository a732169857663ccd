package com.solvoza.ptilovers;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * One shared helper around the Vibrator service, made with the application context.
 */
public class VibrationHelper {

    private static VibrationHelper instance;

    private Vibrator vibrator;

    private VibrationHelper(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Returns the shared helper, creating it on the first call.
     */
    public static synchronized VibrationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VibrationHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Vibrates for ms milliseconds; does nothing when ms is not positive or the device has no
     * vibrator.
     */
    public void vibrate(long ms) {
        if (ms <= 0 || vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
    }
}
