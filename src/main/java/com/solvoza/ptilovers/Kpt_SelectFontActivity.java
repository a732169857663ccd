/*
 * Shows a fixed list of font names in a ListView through FontListAdapter, with a back button and a
 * popup menu for sharing and rating. The "fontflg" extra, read in onCreate, decides whether going
 * back also reopens Kpt_HomeStartActivity. loadFontNames must fill fontNames before the adapter is
 * created, because the list is passed to it directly.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solvoza.ptilovers.pti_adapter.FontListAdapter;

import java.util.ArrayList;

public class Kpt_SelectFontActivity extends Activity {
	
	ImageButton backButton,settingsButton;
	ListView fontList;
	String[] menuItems ={"Tell Your Friend","Rate Us"};
	/**
	 * Set from the "fontflg" extra in onCreate; onBackPressed reads it.
	 */
	boolean fromHome=false;

	ArrayList<String> fontNames=null;
								
	/**
	 * Each call builds a new list, and the order of the additions is the order of the rows, so a
	 * row's position matches its index here.
	 */
	private void loadFontNames()
	{
		fontNames=new ArrayList<String>();
		
		fontNames.add("Default");
		fontNames.add("Serif-Regular");
		fontNames.add("Serif-Bold");
		fontNames.add("Serif-Italic");
		fontNames.add("Serif-Bolditalic");
		fontNames.add("Pinyon Font");
		fontNames.add("Riesling Font");
		fontNames.add("Charming Font");
		fontNames.add("Gentle Touch Font");
		fontNames.add("Typewritter Font");
		fontNames.add("AYearWithoutRain Font");
		fontNames.add("AA TypeWritter Font");
		fontNames.add("Abricos Font");
		fontNames.add("Caesar Font");
		fontNames.add("King Richard Font");
		fontNames.add("Alienoid Flux Font");
	}

	@SuppressLint("NewApi")
	public void showMenuPopup(final Context context,ImageButton anchor)
	{
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.kpti_popup_item_view, null);

		ListView list = (ListView) popupView.findViewById(R.id.keypt_listView1);

		list.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.kpti_menu_list_item_view,R.id.textdata,menuItems));

		final PopupWindow popup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		popup.setBackgroundDrawable(new BitmapDrawable());

		popup.setAnimationStyle(R.style.PauseDialogAnimation);

		popup.showAsDropDown(anchor, (int)getResources().getDimension(R.dimen.popup_x),(int)getResources().getDimension(R.dimen.popup_y));

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {


				switch(position)
				{
				case 0:
				{

					// Any failure while building or launching the share chooser is swallowed, and
					// the popup is still dismissed.
					try{
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
						String shareText = "\nLet me recommend you this application\n\n";
						shareText = shareText + "https://play.google.com/store/apps/details?id="+context.getPackageName()+" \n\n";
						i.putExtra(Intent.EXTRA_TEXT, shareText);
						startActivity(Intent.createChooser(i, "Choose one"));
					} catch(Exception e) {
						// Do nothing
					}

					popup.dismiss();
				}
				break;

				case 1:

				{
					try {
						// The market: scheme is tried first; if no app handles it,
						// ActivityNotFoundException switches to the web page, and that second
						// launch is not guarded.
						Intent marketIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+context.getPackageName()));
						startActivity(marketIntent);
					}
					catch (ActivityNotFoundException e) {

						Intent marketIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+context.getPackageName()));
						startActivity(marketIntent);

					}
					popup.dismiss();
				}
				break;

				default:
				break;
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		
		// When opened from home, the home screen is started in a new task before the default back
		// handling finishes this activity.
		if(fromHome) {
			Intent intent=new Intent(getApplicationContext(), Kpt_HomeStartActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kpti_fontstyle_activity);
		
		// getExtras() returns null when the activity is started without extras, so callers must
		// always pass extras that include "fontflg".
		Bundle extras =getIntent().getExtras();
		fromHome=extras.getBoolean("fontflg");
		
		fontList=(ListView)findViewById(R.id.keypt_fontlist);
		loadFontNames();
		
		backButton=(ImageButton)findViewById(R.id.keypt_BackButton);
		settingsButton=(ImageButton)findViewById(R.id.keypt_btnkeyboardSetting);
		
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		settingsButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showMenuPopup(getApplicationContext(), settingsButton);
				
			}
		});
		
		// The adapter gets the list filled by loadFontNames above, together with the application
		// context.
		fontList.setAdapter(new FontListAdapter(getApplicationContext(), fontNames));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

}
