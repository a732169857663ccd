/*
 * Shows the kpti_act_preview layout and nothing else; it holds no state and handles no input.
 */
package com.solvoza.ptilovers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Kpt_PreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kpti_act_preview);
    }
}
