/*
 * Shows a splash layout for 7 seconds and then opens the home activity, unless back was pressed
 * first.
 */
package com.solvoza.ptilovers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class Kpt_SplashActivity extends Activity {
    boolean backPressed;
    @Override
    public void onBackPressed()
    {
        // Setting the flag stops the delayed runnable from opening home; the process is then ended
        // with System.exit.
        backPressed=true;
        super.onBackPressed();
        finish();
        System.exit(0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kpti_act_spash);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if(!backPressed) {
                    startActivity(new Intent(getApplicationContext(), Kpt_HomeStartActivity.class));
                    Kpt_SplashActivity.this.finish();
                }
            }
        }, 7000);
    }
}
