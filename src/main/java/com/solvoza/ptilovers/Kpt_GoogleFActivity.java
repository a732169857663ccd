/*
 * Shows a search field in a full-width window pinned to the top of the screen, with the soft
 * keyboard shown. AppSettings.browserSearch is set to true on create and cleared on Back, Done,
 * pause and destroy. The static instance gives other code a handle to the live window. Losing
 * window focus finishes the activity.
 */
package com.solvoza.ptilovers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * Search window pinned to the top of the screen. AppSettings.browserSearch mirrors whether it
 * is open.
 */
public class Kpt_GoogleFActivity extends Activity {

	EditText searchField;
	/**
	 * Set in onCreate and cleared on Back, or in onDestroy only if it still points to this
	 * activity.
	 */
	public static Activity instance = null;

	@Override
	public void onBackPressed() {
		AppSettings.browserSearch = false;
		instance = null;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
		finish();
		// Sends the whole task to the background, so the screen beneath this one does not come
		// forward after it finishes.
		moveTaskToBack(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kpti_google_search_activity);
		// Asks for the keyboard to be shown whenever this window gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// Pin the window to the top, spanning the full width
		WindowManager.LayoutParams wmlp = getWindow().getAttributes();
		wmlp.gravity = Gravity.TOP;
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		AppSettings.browserSearch = true;
		instance = this;
		searchField = (EditText) this.findViewById(R.id.keypt_editText1);
		ImageButton done = (ImageButton) this.findViewById(R.id.keypt_DoneBtn);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppSettings.browserSearch = false;
				finish();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// SHOW_FORCED toggles the keyboard state as the window closes.
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
		});
	}

	@Override
	protected void onDestroy() {
		AppSettings.browserSearch = false;
		// The guard keeps a newer instance's reference from being cleared when an older one is
		// destroyed.
		if (instance == this)
			instance = null;
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		// Clearing the flag here makes it false as soon as the window leaves the foreground,
		// before onDestroy runs.
		AppSettings.browserSearch = false;
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.d("FINISH", "FOCUS = " + hasFocus);
		// Any loss of focus, such as another window taking the front, closes the search window.
		if (!hasFocus) {
			finish();
		}
	}

}
