/*
 * Turns a held touch into repeated clicks, using a Handler on the main thread. ACTION_DOWN clicks
 * at once and posts repeater after initialInterval. Repeater posts itself again after
 * normalInterval and then clicks. ACTION_UP or ACTION_CANCEL removes the pending post and clears
 * touchedView, which ends the chain.
 */
package com.solvoza.ptilovers;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks once when the finger goes down, again after initialInterval ms, and then every
 * normalInterval ms until the finger is lifted or the touch is cancelled.
 */
public class RepeatTouchListener implements View.OnTouchListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval;
    private final int normalInterval;
    private final View.OnClickListener clickListener;
    private View touchedView;

    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            // Returns without posting again once the touch has ended, so a run that was already
            // queued still stops the chain.
            if (touchedView == null) {
                return;
            }
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(touchedView);
        }
    };

    public RepeatTouchListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drops any repeat still pending from an earlier press, so two chains never run at
                // once.
                handler.removeCallbacks(repeater);
                touchedView = view;
                view.setPressed(true);
                handler.postDelayed(repeater, initialInterval);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeater);
                view.setPressed(false);
                touchedView = null;
                return true;
        }
        // Other actions, such as moves, are consumed too, so the view keeps getting the rest of
        // the gesture.
        return true;
    }
}
