/*
 * Lets the user pick a photo from the camera or gallery, shows the saved keyboard image in
 * portrait or landscape, and offers a share and rate menu. onCreate fills the static tempPhotoFile
 * and wires the buttons. The choose button opens showPhotoSourceDialog, which starts the camera
 * (request 99) or the gallery (request 98). onActivityResult writes the chosen image into
 * tempPhotoFile and then starts Kpt_PhotoActivity with request 7 and the orientation flag. Any
 * other OK result reloads the preview from the files directory, and onDestroy may schedule a daily
 * notification alarm.
 */
package com.solvoza.ptilovers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gc.materialdesign.views.ListDialog;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import widget.base.adapter.listener.OnItemSelectedListener;

public class Kpt_SelectImageActivity extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at the instance being
	 * destroyed, so an older instance finishing late cannot clear a newer one.
	 */
	public static Activity			currentActivity;
	/**
	 * Scratch JPEG shared by both photo paths: the camera writes into it directly, and a gallery
	 * pick is re-encoded into it before Kpt_PhotoActivity is started.
	 */
	public static File				tempPhotoFile			= null;
	RelativeLayout					keyboardPreviewLayout;
	RelativeLayout.LayoutParams		layoutParams;
	ImageButton						settingsButton;
	/**
	 * Starts false and is toggled only by the portrait and landscape buttons; it picks which saved
	 * image is previewed and is passed to Kpt_PhotoActivity as the "flg" extra.
	 */
	boolean							landscape				= false;
	/**
	 * The order matters: the popup's click handler treats position 0 as share and position 1 as
	 * rate.
	 */
	String[]						popupItems				= { "Tell Your Friend", "Rate Us" };
	/**
	 * Read from the "NotificationFlg" extra; onDestroy schedules the alarm only when it is true.
	 */
	boolean							notificationFlag;
	SharedPreferences.Editor		editor;
	SharedPreferences				preferences				= null;
	/**
	 * Nine backgrounds indexed by the "theme_no" preference, so a stored value outside 0 to 8
	 * would throw on lookup.
	 */
	int								themeDrawables[]		= { R.drawable.ptikbd_trans, R.drawable.ptikbd_trans1, R.drawable.ptikbd_trans2, R.drawable.ptikbd_trans3, R.drawable.ptikbd_trans4, R.drawable.ptikbd_trans5,
																	R.drawable.ptikbd_trans6, R.drawable.ptikbd_trans7, R.drawable.ptikbd_trans8					 };
	ImageView						previewImageView;
	ImageView						keyboardImageView;
	
	/**
	 * Reads the EXIF orientation from photoFile, which must be the file the bitmap was decoded
	 * from. Only the three plain rotations set an angle; normal, undefined and mirrored values
	 * keep it at 0. For example, ROTATE_90 on a 4000x3000 bitmap yields a 3000x4000 bitmap.
	 */
	public static Bitmap rotateBitmapByExif(File photoFile, Bitmap bitmap)
	{
		int rotationAngle = 0;
		try
		{

			ExifInterface exif = new ExifInterface(photoFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch (orientation)
			{
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotationAngle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotationAngle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotationAngle = 270;
				break;
			}

			if (rotationAngle != 0)
			{
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();

				Matrix matrix = new Matrix();
				matrix.preRotate(rotationAngle);

				// The matrix rotates the whole w by h source, and createBitmap swaps the output's
				// width and height for 90 and 270 degrees.
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
			}

			// The copy is mutable ARGB_8888 whether or not a rotation happened; an IOException
			// reading the EXIF data returns the bitmap as decoded, unrotated.
			return bitmap.copy(Bitmap.Config.ARGB_8888, true);
		} catch (IOException e) {
			return bitmap;
		}
	}
	
	private void showPhotoSourceDialog()
	{
		// The click handler compares these exact labels, so renaming one here means changing the
		// matching equals check as well.
		final String[] items = { "Take Photo", "Choose from Gallery", "Cancel" };
		final ListDialog dialog = new ListDialog(Kpt_SelectImageActivity.this, items);
		dialog.setTitleText("Select Photo!");
		dialog.setTitleColor(getResources().getColor(R.color.primary_progress_color));
		dialog.setAcceptText("a");
		dialog.setCancelText("b");
		dialog.show();
		// Dismissal does nothing; all work follows from the request codes that the item handler
		// passes to startActivityForResult.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				
			}
		});

		dialog.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int which, long id) {
				try
				{
					if (items[which].equals("Take Photo"))
					{
						// With EXTRA_OUTPUT the camera writes the full-size image to tempPhotoFile
						// instead of returning a thumbnail, which is why request 99 reads the file
						// and not the intent.
						Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
						startActivityForResult(i, 99);
						dialog.dismiss();

					} else if (items[which].equals("Choose from Gallery")) {
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("image/*");
						startActivityForResult(intent, 98);
						dialog.dismiss();
					} else if (items[which].equals("Cancel")) {
						dialog.dismiss();
					}
				} catch (Exception e) {
					// Reached when, for example, no activity can handle the intent. The dialog is
					// not dismissed in that case.
					Toast.makeText(getApplicationContext(), "Not Supported Device", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	/**
	 * Sizes the preview container from the orientation's dimen and loads the matching saved image
	 * from the files directory. decodeFile returns null when that file does not exist yet, which
	 * leaves the preview empty.
	 */
	private void setKeyboardLayout(boolean isLandscape)
	{
		
		if (isLandscape)
		{
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.land_keyboard_height));

			keyboardPreviewLayout.setLayoutParams(layoutParams);
			previewImageView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png"));
		} else {
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.keyboard_height));

			keyboardPreviewLayout.setLayoutParams(layoutParams);
			previewImageView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png"));
		}
	}
	
	@SuppressLint("NewApi")
	public void showPopupMenu(final Context context, ImageButton anchor) {
		// The popup view is inflated without a parent, so the PopupWindow below supplies its size.
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.kpti_popup_item_view, null);

		ListView menuList = (ListView) popupView.findViewById(R.id.keypt_listView1);

		menuList.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.kpti_menu_list_item_view, R.id.textdata, popupItems));

		// Passing focusable true together with a background drawable lets a touch outside the
		// popup close it.
		final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);

		popupWindow.showAsDropDown(anchor, (int) getResources().getDimension(R.dimen.popup_x), (int) getResources().getDimension(R.dimen.popup_y));

		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position)
				{
				// Share: sends a plain-text store link built from the package name, through a
				// chooser. Errors are ignored, and the popup closes either way.
				case 0:
					try
					{
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
						intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" +
						           context.getPackageName() + " \n\n");
						startActivity(Intent.createChooser(intent, "Choose one"));
					} catch (Exception e) {
					}
					popupWindow.dismiss();
					break;
				
				case 1:
					try {
						// The market: scheme needs a store app; when none exists the web listing
						// opens instead, and when that has no handler either nothing opens.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
					} catch (ActivityNotFoundException anfe) {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
						} catch (ActivityNotFoundException e) {
						}
					}
					popupWindow.dismiss();
					break;
				
				default:
					break;
				}
			}
		});

	}
	
	/**
	 * Results that are not OK are ignored. Code 98 is the gallery, 99 is the camera, and every
	 * other code, including 7 from Kpt_PhotoActivity, refreshes the preview and theme.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 98)
			{
				// For a gallery pick the image arrives as a content Uri in the result intent.
				Uri selectedImage = data.getData();

				try
				{
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
					options.inSampleSize = AppSettings.calculateInSampleSize(options, AppSettings.requiredWidth, AppSettings.requiredHeight - 100);
					options.inJustDecodeBounds = false;
					// The bitmap is loaded through the content resolver and re-encoded as JPEG at
					// quality 100 over tempPhotoFile. Any failure returns early, so the photo
					// screen never opens with a stale file.
					Bitmap photoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
					FileOutputStream fileOutStr = new FileOutputStream(tempPhotoFile);
					photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutStr);
					fileOutStr.flush();
					fileOutStr.close();

				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				// Kpt_PhotoActivity is started only once the image is copied to tempPhotoFile.
				Intent i = new Intent(Kpt_SelectImageActivity.this, Kpt_PhotoActivity.class);
				i.putExtra("flg", landscape);
				startActivityForResult(i, 7);

			} else if (requestCode == 99) {

				try
				{

					// Two-pass decode: with inJustDecodeBounds the first decode returns no pixels
					// and only fills in the size. The second decode then downsamples, so a sample
					// size of 2 turns a 4000x3000 photo into 2000x1500.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					Bitmap takenBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
					options.inSampleSize = AppSettings.calculateInSampleSize(options, AppSettings.requiredWidth, AppSettings.requiredHeight - 100);
					options.inJustDecodeBounds = false;
					takenBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);

					// The rotation must happen before the file is rewritten, because it reads the
					// orientation tag from this same file. The rewritten JPEG carries no such tag.
					Bitmap rotatedBitmap = rotateBitmapByExif(tempPhotoFile, takenBitmap);

					// The stream is closed in the finally block even if compress throws, and that
					// exception then goes to the outer catch.
					FileOutputStream fileOutStr = new FileOutputStream(tempPhotoFile);
					try {
						rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutStr);
						fileOutStr.flush();
					} finally {
						fileOutStr.close();
					}

				} catch (Exception e) {
					// Unlike the gallery branch, a failure here still goes on to open
					// Kpt_PhotoActivity with whatever tempPhotoFile holds.
					e.printStackTrace();
				}

				Intent i = new Intent(Kpt_SelectImageActivity.this, Kpt_PhotoActivity.class);
				i.putExtra("flg", landscape);
				startActivityForResult(i, 7);

			} else {
				// The image for the current orientation is reloaded from disk, and the theme is
				// read again from preferences, so any changes made while away become visible.
				if (landscape)
					previewImageView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
				else
					previewImageView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
				keyboardImageView.setBackgroundResource(themeDrawables[preferences.getInt("theme_no", 0)]);
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v)
	{
		// Shared handler for the choose-image and settings buttons, both registered in onCreate.
		switch (v.getId())
		{
		case R.id.keypt_choose_image:
			showPhotoSourceDialog();
			break;
		case R.id.keypt_btnkeyboardSetting:
			// The application context is only used in the popup to read the package name for the
			// store links.
			showPopupMenu(getApplicationContext(), settingsButton);
			break;
		
		default:
			break;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		currentActivity = this;
		// Keeps the screen on for as long as this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.kpti_act_choose_image);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		StartAppAd.disableSplash();
		new StartAppAd(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The editor is kept in a field because only onDestroy writes through it.
		editor = preferences.edit();
		try
		{
			// getExtras returns null when the activity is launched without extras, so the
			// exception path is the normal result then.
			notificationFlag = getIntent().getExtras().getBoolean("NotificationFlg");
		} catch (Exception e) {
			notificationFlag = false;
		}
		// The temp photo goes to external storage when it is mounted, otherwise into app-private
		// storage. Either way the name is fixed, so each pick overwrites the previous one.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
		} else {
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpeg");
		}
		
		keyboardPreviewLayout = (RelativeLayout) findViewById(R.id.keypt_keyboardPreview);
        // Starts in portrait: landscape is still false on a new instance, so the portrait height
        // and keyboard_image.png are used.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.keyboard_height));
        keyboardPreviewLayout.setLayoutParams(layoutParams);
        
        previewImageView = (ImageView) findViewById(R.id.keypt_iv_image);
        if (landscape)
    		previewImageView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
    	else
    		previewImageView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
    	
    	keyboardImageView = (ImageView) findViewById(R.id.keypt_iv_keyboard);
    	keyboardImageView.setBackgroundResource(themeDrawables[preferences.getInt("theme_no", 0)]);

		final ImageButton portraitButton = (ImageButton) findViewById(R.id.keypt_potraitButton);
		final ImageButton landscapeButton = (ImageButton) findViewById(R.id.keypt_landscapeButton);
		
		ImageButton backButton = (ImageButton) findViewById(R.id.keypt_BackButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                onBackPressed();				
			}
		});
		
		// Each orientation button makes itself unclickable and the other clickable, so exactly one
		// is active and repeated taps do not reload the image.
		portraitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				landscape = false;
				setKeyboardLayout(false);
				portraitButton.setBackgroundResource(R.drawable.ptiport_presed);
				landscapeButton.setBackgroundResource(R.drawable.ptilandscape_unpresed);
				portraitButton.setClickable(false);
				landscapeButton.setClickable(true);
			}
		});
		
		landscapeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				landscape = true;
				setKeyboardLayout(true);
				portraitButton.setBackgroundResource(R.drawable.ptiport_unpresed);
				landscapeButton.setBackgroundResource(R.drawable.ptilandscape_presed);
				portraitButton.setClickable(true);
				landscapeButton.setClickable(false);
			}
		});
		
		ImageButton chooseImage = (ImageButton) findViewById(R.id.keypt_choose_image);
		chooseImage.setOnClickListener(this);
		
		settingsButton = (ImageButton) findViewById(R.id.keypt_btnkeyboardSetting);
		settingsButton.setOnClickListener(this);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onDestroy()
	{
		if (notificationFlag)
		{
			// Both preference writes are saved by the single apply or commit further down.
			editor.putBoolean("fiveMinNoti",false);
			
			// Request code 0 and the same service intent match any earlier PendingIntent, so
			// cancel removes a previous alarm before a new one is set.
			PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), ShowSendNotification.class),
			        PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);

			Calendar calendar = Calendar.getInstance();
			// The delay is added first, then hour, minute and second are overwritten, so only the
			// day of the shifted time survives.
			calendar.setTimeInMillis(System.currentTimeMillis() + AppSettings.notificationDelay);

			// Saves the moment of scheduling, not the alarm time.
			editor.putLong("CurrentMiliSeconds", System.currentTimeMillis());
			// apply saves in the background without a result, while commit writes synchronously
			// and returns success.
			if (AppSettings.useApply)
				editor.apply(); 
			else 
				editor.commit();

			// notificationHour is on the 24-hour clock, as Kpt_PhotoActivity reads it.
			calendar.set(Calendar.HOUR_OF_DAY, AppSettings.notificationHour);
			calendar.set(Calendar.MINUTE, AppSettings.notificationMinute);
			calendar.set(Calendar.SECOND, AppSettings.notificationSecond);

			// If the computed time of day has already passed, the alarm fires soon after being set
			// and then every 24 hours. For example, a zero delay at 22:00 with hour 9 gives today
			// at 09:00.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		}
		// This check runs whether or not the alarm was scheduled.
		if (currentActivity == this)
			currentActivity = null;
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{

		super.onPostCreate(savedInstanceState);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

	}
	
	
}
