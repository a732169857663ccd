/*
 * Language screen that makes sure AppSettings.selectedLanguages holds a default set, then shows five
 * fixed language names in a list through MultiLanguageAdapter. Stored entries have a dot and an
 * index after each name, while the list shown uses bare names in the same order. The header
 * buttons go back or open the same share and rate popup as the keyboard settings screen.
 */
package com.solvoza.ptilovers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

public class Kpt_LanguageSelectActivity extends Activity {

	ListView languageList;
	ImageButton backButton, keyboardSettingButton;
	/**
	 * Display names only, filled by addLanguages; their order matches the indices seeded into
	 * selectedLanguages.
	 */
	ArrayList<String> languages = new ArrayList<String>();
	String[] menuItems = { "Tell Your Friend", "Rate Us" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kpti_language_activity);
		backButton = (ImageButton) findViewById(R.id.keypt_BackButton);
		keyboardSettingButton = (ImageButton) findViewById(R.id.keypt_btnkeyboardSetting);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		keyboardSettingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupMenu(getApplicationContext(), keyboardSettingButton);
			}
		});

		// Defaults are seeded and saved only when the list is empty, so stored entries are kept on
		// later launches. Each entry is a name plus its position, for example "Urdu.3".
		if (AppSettings.selectedLanguages.size() <= 0) {
			AppSettings.selectedLanguages.add("English" + ".0");
			AppSettings.selectedLanguages.add("English(AZERTY)" + ".1");
			AppSettings.selectedLanguages.add("English(QWERTZ)" + ".2");
			AppSettings.selectedLanguages.add("Urdu" + ".3");
			AppSettings.selectedLanguages.add("Pashto" + ".4");
			AppSettings.saveLanguages(this);
		}
		languageList = (ListView) findViewById(R.id.keypt_listlang);
		addLanguages();
		languageList
				.setAdapter(new com.solvoza.ptilovers.pti_adapter.MultiLanguageAdapter(this,
						languages));
	}

	/**
	 * Appends rather than replaces, so a second call would duplicate every entry; onCreate calls
	 * it once before building the adapter.
	 */
	public void addLanguages() {
		languages.add("English");
		languages.add("English(AZERTY)");
		languages.add("English(QWERTZ)");
		languages.add("Urdu");
		languages.add("Pashto");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@SuppressLint("NewApi")
	public void showPopupMenu(final Context context, ImageButton v) {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View popitem = inflater.inflate(R.layout.kpti_popup_item_view, null);
		ListView menuList = (ListView) popitem.findViewById(R.id.keypt_listView1);
		// Same menu as the keyboard settings screen: entry 0 shares a store link, entry 1 opens
		// the store listing.
		menuList.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
				R.layout.kpti_menu_list_item_view, R.id.textdata, menuItems));
		// Focusable, with a background set so a tap outside closes it.
		final PopupWindow pw = new PopupWindow(popitem, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setAnimationStyle(R.style.PauseDialogAnimation);
		pw.showAsDropDown(v, (int) getResources().getDimension(R.dimen.popup_x),
				(int) getResources().getDimension(R.dimen.popup_y));
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// Share failures are ignored. The rate entry falls back from the market scheme to
				// the web page when no store app handles it. Both entries dismiss the popup.
				switch (index) {
				case 0:
					try {
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						String shareBody = "\nLet me recommend you this application\n\n";
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(
								R.string.app_name));
						sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody
								+ "https://play.google.com/store/apps/details?id="
								+ context.getPackageName() + " \n\n");
						startActivity(Intent.createChooser(sharingIntent, "Choose one"));
					} catch (Exception e) {

					}
					pw.dismiss();
					break;
				case 1:
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + context.getPackageName())));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ context.getPackageName())));
					}
					pw.dismiss();
					break;
				}

			}
		});
	}
}
