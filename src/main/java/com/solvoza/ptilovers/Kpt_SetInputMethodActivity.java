/*
 * Prompts the user to pick this app's keyboard and closes once it is the current input method. The
 * button opens the system input method picker. Each time the window regains focus, such as after
 * the picker closes, a check 500 ms later finishes the activity if InputMethodIME has become the
 * default.
 */
package com.solvoza.ptilovers;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

public class Kpt_SetInputMethodActivity extends Activity {

    ImageButton inputMethodButton;
    /**
     * True only when the secure default-input-method setting names this app's InputMethodIME
     * component; a setting that cannot be parsed gives false.
     */
    private boolean isInputMethodEnabled() {
        return new ComponentName(getApplicationContext(), InputMethodIME.class)
                .equals(ComponentName.unflattenFromString(Settings.Secure.getString(getApplicationContext().getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD)));
    }

    @Override
    public void onBackPressed() {
        // Back also finishes the home activity through its static instance, so that field must be
        // set when this runs.
        Kpt_HomeStartActivity.instance.finish();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kpti_act_set_input_method);
        Animation animScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonanimation);
        LinearLayout llPopup = (LinearLayout) findViewById(R.id.keypt_popuplayout);
        inputMethodButton = (ImageButton) findViewById(R.id.keypt_setInputMethodButton);
        llPopup.setAnimation(animScale);

        inputMethodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Opening the picker is the only action here; the user's choice is detected later
                // in onWindowFocusChanged.
                if (imeManager != null) {
                    imeManager.showInputMethodPicker();
                }else {
                    Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (isInputMethodEnabled()) {
                        finish();
                    }
                }
            }, 500);
        }
        super.onWindowFocusChanged(hasFocus);
    }



}
