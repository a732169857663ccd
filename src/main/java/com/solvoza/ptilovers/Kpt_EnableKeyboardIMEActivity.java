/*
 * Shows a prompt screen that asks the user to enable this app's keyboard. The button opens the
 * system input-method settings. Each time the screen resumes, it checks whether the app's IME is
 * enabled but not yet the default. If so, it hands off to Kpt_SetInputMethodActivity and finishes
 * itself.
 */
package com.solvoza.ptilovers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class Kpt_EnableKeyboardIMEActivity extends Activity {

	ImageButton keyboardButton;
	int requestCode = 56;

	/**
	 * True when any enabled IME's string form contains the package name as a substring, so it can
	 * also match a package whose name only starts with it.
	 */
	private boolean isImeEnabled() {
		InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The textual form of the enabled IME list is searched for this app's package
		return imeManager.getEnabledInputMethodList().toString()
				.contains(getApplicationContext().getPackageName());
	}

	/**
	 * Builds the expected component for InputMethodIME and compares it with the secure default-IME
	 * setting, which is parsed back from its flattened package/class form.
	 */
	private boolean isDefaultImeSet() {
		ComponentName comName = new ComponentName(getApplicationContext(),
				InputMethodIME.class);
		String defaultIME = Settings.Secure.getString(getApplicationContext()
				.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
		return comName.equals(ComponentName.unflattenFromString(defaultIME));
	}

	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {
		// Finishes the home start activity as well, so that Back leaves both screens.
		Kpt_HomeStartActivity.instance.finish();
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kpti_act_enable_keyboard);
		// Initialises the ad SDK and turns off its splash before the view setup below.
		StartAppSDK.init(this, "207170813", false);
		StartAppAd.disableSplash();
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonanimation);
		LinearLayout layout = (LinearLayout) findViewById(R.id.keypt_popuplayout);
		keyboardButton = (ImageButton) findViewById(R.id.keypt_enableKeyboardButton);
		layout.setAnimation(animation);
		keyboardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The system settings screen is opened on top of this one. When the user comes
				// back, onResume runs the enablement check again.
				startActivityForResult(new Intent(
						Settings.ACTION_INPUT_METHOD_SETTINGS),
						requestCode);
			}
		});
	}

	@Override
	protected void onResume() {
		// Moves on only in the middle state: enabled but not default. If the IME is not enabled,
		// or is already the default, this screen stays.
		if (isImeEnabled() && !isDefaultImeSet()) {
			startActivity(new Intent(getApplicationContext(),
					Kpt_SetInputMethodActivity.class));
			finish();
		}

		super.onResume();
	}

}
