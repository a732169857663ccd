/*
 * Displays a photo decoded from the temporary file in Kpt_SelectImageActivity and lets the user
 * drag, pinch-scale and twist it through a touch listener that edits a shared Matrix. A background
 * overlay with a transparent horizontal band (cropRect) marks the part that will be kept. On save,
 * the image view's rendered pixels are cut to that band and handed to SaveImageTask, which writes
 * PNG files into the app's files directory, deletes the temporary file, schedules a daily
 * repeating alarm and finishes with RESULT_OK. setupCropArea must run in onCreate before any save,
 * because onClick reads cropRect.
 */
package com.solvoza.ptilovers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.progress.app.dialog.ColorProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class Kpt_PhotoActivity extends Activity implements OnClickListener {

	LinearLayout contentLayout;
	ImageView imageView;
	ImageButton backButton, keyboardSettingButton;

	/**
	 * Crop band in pixels, rebuilt by setupCropArea and read by onClick to cut the saved bitmap;
	 * it is null until setupCropArea has run.
	 */
	RectF cropRect;
	
	/**
	 * The touch listener only compares mode with these three fields, so what matters is that their
	 * values are distinct.
	 */
	int modeNone = 6;
	int modeReady = 5;
	int modeZoom = 7;

	/**
	 * The order matters: showMenuPopup treats position 0 as share and position 1 as rate.
	 */
	String[] menuItems ={"Tell Your Friend","Rate Us"};
	/**
	 * Angle in degrees of the line between the two fingers when a pinch starts; ACTION_MOVE
	 * rotates by the change from it.
	 */
	float startAngle=0;
	/**
	 * True when the "flg" extra is false; it selects the portrait band in onCreate and the
	 * portrait-file branch in SaveImageTask.
	 */
	boolean fromSettings=true;


	@Override
	public void onBackPressed() {

		super.onBackPressed();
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

		// The popup is placed below the anchor, moved by two dimension resources truncated to
		// whole pixels.
		popup.showAsDropDown(anchor, (int)getResources().getDimension(R.dimen.popup_x), (int)getResources().getDimension(R.dimen.popup_y));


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


	// mode 2 uses the portrait keyboard height, any other value the landscape one
	private void setupCropArea(int mode)
	{
		// Each branch reads a dimension, so bandHeight is the crop band height in pixels; the band is
		// centred vertically, e.g. a 1920-high screen with bandHeight 600 gives top 660 and bottom
		// 1260.
		int bandHeight = (int) (mode == 2 ?
				getResources().getDimension(R.dimen.keyboard_height) :
					getResources().getDimension(R.dimen.land_keyboard_height));

		Bitmap b = null;

		final DisplayMetrics dimension = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dimension);

		int imgHeight = dimension.heightPixels;
		int imgWidth  = dimension.widthPixels;


		cropRect=null;

		// The band is centred in the AppSettings screen size when both values are positive; if
		// creating a bitmap of that size throws, the display-metrics size is used instead.
		if (AppSettings.screenWidth>0 && AppSettings.screenHeight>0)
		{
			try
			{
				b = Bitmap.createBitmap(AppSettings.screenWidth , AppSettings.screenHeight , Bitmap.Config.ARGB_8888);
				cropRect= new RectF(0, (AppSettings.screenHeight/2)-(bandHeight/2), AppSettings.screenWidth , (AppSettings.screenHeight/2)+(bandHeight/2));
			}
			catch (Exception e)
			{
				b = Bitmap.createBitmap(imgWidth , imgHeight , Bitmap.Config.ARGB_8888);
				cropRect= new RectF(0, (imgHeight/2)-(bandHeight/2), imgWidth , (imgHeight/2)+(bandHeight/2));
			}
		}
		else
		{
			b = Bitmap.createBitmap(imgWidth , imgHeight , Bitmap.Config.ARGB_8888);
			cropRect= new RectF(0, (imgHeight/2)-(bandHeight/2), imgWidth , (imgHeight/2)+(bandHeight/2));
		}

		Canvas c = new Canvas(b);

		// The background is always stretched to the display-metrics size, whichever size the
		// overlay bitmap has.
		Bitmap background = BitmapFactory.decodeResource(getResources() , R.drawable.ptimain_bg);

		Bitmap scaledBackground = Bitmap.createScaledBitmap(background, imgWidth, imgHeight, false);

		c.drawBitmap(scaledBackground, 0, 0, null);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		// CLEAR mode sets the pixels under the band to transparent, so the image view behind shows
		// through; the rounded rectangle clears the same area again.
		paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
		c.drawRect(cropRect, paint);
		c.drawRoundRect(cropRect, 3.0f, 3.0f, paint);
		paint.setXfermode(null);
		// A 3-pixel black stroke then outlines the band on top of the cleared area.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(3);
		c.drawRect(cropRect, paint);

		contentLayout=(LinearLayout)findViewById(R.id.keypt_rl_content);
		contentLayout.setBackgroundDrawable(new BitmapDrawable(b));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.kpti_photo_crop_activity);


		Bitmap original = BitmapFactory.decodeFile(Kpt_SelectImageActivity.tempPhotoFile.getAbsolutePath());
		imageView = (ImageView)findViewById(R.id.keypt_imageView1);

		backButton=(ImageButton)findViewById(R.id.keypt_BackButton);

		Bundle extras =getIntent().getExtras();
		// getExtras() returns null when the activity is started without extras, so callers must
		// always pass extras.
		if(extras.getBoolean("flg"))
		{
			fromSettings=false;
			// Any value other than 2 picks the landscape keyboard height for the band.
			setupCropArea(3);
		}
		else
		{
			fromSettings=true;
			setupCropArea(2);
		}

		keyboardSettingButton=(ImageButton)findViewById(R.id.keypt_btnkeyboardSetting);

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		keyboardSettingButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showMenuPopup(getApplicationContext(),keyboardSettingButton);
			}
		});

		imageView.setImageBitmap(original);
		// The image starts unmoved; every later change comes from touchListener writing
		// imageMatrix.
		imageView.setOnTouchListener(touchListener);

		ImageButton save = (ImageButton)findViewById(R.id.keypt_save_btn);
		// Save is routed to this activity's onClick, which cuts the band and starts SaveImageTask.
		save.setOnClickListener(this);

		ImageButton cancel = (ImageButton)findViewById(R.id.keypt_cancle_btn);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	


	/**
	 * imageMatrix is what the view shows; savedMatrix is a snapshot taken when a gesture starts
	 * or a finger lifts, so each move is applied from that snapshot rather than piled on the
	 * last frame.
	 */
	Matrix imageMatrix = new Matrix();
	/**
	 * A gesture starts in modeNone; only modeZoom turns on scaling and rotation in ACTION_MOVE.
	 */
	int mode = modeNone;

	/**
	 * Drag origin: the first touch, or the finger still down after a pinch ends.
	 */
	PointF startPoint = new PointF();
	/**
	 * Pivot for scaling, fixed at the point between the fingers when the pinch began.
	 */
	PointF midPoint = new PointF();

	float currentAngle = 0f;
	/**
	 * Finger distance when the pinch began; the divisor of the scale factor.
	 */
	float oldSpacing = 1f;

	Matrix savedMatrix = new Matrix();

	/**
	 * Non-null only from a second finger going down until a finger lifts; ACTION_MOVE rotates only
	 * while it is set, and the stored values are not read anywhere else.
	 */
	float[] pointerCoords = null;

	/**
	 * Straight-line distance between pointers 0 and 1, e.g. dx 30 and dy 40 give 50; the event
	 * must hold two pointers.
	 */
	public static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * atan2 of the finger vector, in degrees between -180 and 180; dx 10 and dy 10 give 45.
	 */
	public static float rotation(MotionEvent event) {
		double deltaX = (event.getX(0) - event.getX(1));
		double deltaY = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(deltaY, deltaX);
		return (float) Math.toDegrees(radians);
	}

	public static void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}


	public OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			ImageView view = (ImageView) v;

			// Masking drops the pointer-index bits, so a second finger going down or up matches
			// its case whichever index it has.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// The snapshot and start point make a plain drag relative to where this touch
				// began.
				savedMatrix.set(imageMatrix);
				startPoint.set(event.getX(), event.getY());
				mode = modeNone;
				pointerCoords=null;
			
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// Spacing, pivot, angle and snapshot are all taken at the same moment, so later
				// moves scale and rotate relative to this pose.
				oldSpacing = spacing(event);
				savedMatrix.set(imageMatrix);
				midPoint(midPoint, event);
				mode = modeZoom;
				pointerCoords = new float[4];


				pointerCoords[0]=event.getX(0);
				pointerCoords[1]=event.getX(1);

				pointerCoords[2]=event.getY(0);
				pointerCoords[3]=event.getY(1);


				startAngle = rotation(event);

				break;

			case MotionEvent.ACTION_MOVE:
				// two fingers in zoom mode scale and rotate, anything else drags the image
				if (mode != modeNone && mode == modeZoom && event.getPointerCount()==2) {
					float newSpacing = spacing(event);

					imageMatrix.set(savedMatrix);

					// Scale is the ratio of the current to the starting spacing: 200 to 300 pixels
					// gives 1.5 around midPoint; it is skipped while the fingers are 10 pixels
					// apart or closer, so the ratio never collapses toward zero.
					if (newSpacing > 10f) {
						float scale = newSpacing / oldSpacing;
						imageMatrix.postScale(scale, scale, midPoint.x,midPoint.y);
					}

					if(pointerCoords!=null) {
						currentAngle = rotation(event);
						// Rotation turns about the view's centre, not the finger midpoint: a start
						// angle of 30 and a current angle of 75 rotate by 45 degrees.
						imageMatrix.postRotate(currentAngle- startAngle,view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
					}
					else {
						imageMatrix.set(savedMatrix);
						imageMatrix.postTranslate(event.getX()- startPoint.x,event.getY()- startPoint.y);
					}
				}
				else {
					// A drag is measured from the first touch point, or after a pinch from the finger
					// left down, and applied to the snapshot.
					imageMatrix.set(savedMatrix);
					imageMatrix.postTranslate(event.getX()- startPoint.x,event.getY()- startPoint.y);
				}
				break;

			case MotionEvent.ACTION_POINTER_UP:
				mode = modeReady;
				pointerCoords=null;
				// The result of the pinch becomes the new base, so the remaining finger drags from
				// here without a jump.
				savedMatrix.set(imageMatrix);
				// With two fingers, the one not lifting is picked: lifting index 0 keeps index 1,
				// and lifting any other index keeps index 0.
				int left = event.getActionIndex() == 0 ? 1 : 0;
				startPoint.set(event.getX(left), event.getY(left));
				break;

			case MotionEvent.ACTION_UP:
				// The matrix is kept as it is; the next ACTION_DOWN takes a fresh snapshot of it.
				mode = modeReady;
				pointerCoords=null;
				break;
			}

			// The matrix is pushed after every event, and returning true keeps this view receiving
			// the rest of the gesture.
			view.setImageMatrix(imageMatrix);
			return true;
		}
	};


	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.keypt_save_btn:

			// The drawing cache holds the view's pixels as shown, with the current matrix applied.
			imageView.setDrawingCacheEnabled(true);

			Bitmap originalBitmap = Bitmap.createBitmap(imageView.getDrawingCache());
			imageView.setDrawingCacheEnabled(false);

			// The rectangle must lie inside the captured bitmap or createBitmap throws; the height
			// loses AppSettings.dpToPx(18), so if that returns 54, a 600-pixel band is saved 546
			// pixels high.
			Bitmap croppedBitmap = Bitmap.createBitmap(originalBitmap,
					(int)cropRect.left,
					(int)cropRect.top,
					(int)cropRect.width(),
					(int)cropRect.height()-AppSettings.dpToPx(getApplicationContext(),18));

			AsyncTask<Void, Void, Void> asyncTask = new SaveImageTask(croppedBitmap);

			// AppSettings.useNewApi chooses the thread-pool executor; otherwise the default
			// execute() is used.
			if(AppSettings.useNewApi)
				asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				asyncTask.execute();

			break;
		}
	}

	/**
	 * Runs in order: onPreExecute shows a dialog on the UI thread, doInBackground writes the
	 * files, and onPostExecute cleans up, schedules the alarm and finishes. progressDialog is
	 * created in the first step and dismissed in the last.
	 */
	private class SaveImageTask extends AsyncTask<Void, Void, Void> {

		Bitmap bitmap;
		ColorProgressDialog progressDialog;

		public SaveImageTask(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Both names are fixed, so each save overwrites the earlier file.
			File photoFile = new File(getFilesDir().getAbsolutePath()+"/keyboard_image.png");
			File landPhotoFile = new File(getFilesDir().getAbsolutePath()+"/keyboard_image_land.png");

			try {
				// The portrait file is always written here; the landscape file is also written,
				// but only until a photo has been set once.
				if(fromSettings)
				{
					FileOutputStream out = new FileOutputStream(photoFile);
					bitmap.compress(CompressFormat.PNG, 100, out);
					out.close();
					
					if(!AppSettings.isPhotoSet) {
						
						try {
							// The width is set to screenHeight while the height is kept, so a
							// 1080x546 crop becomes 1920x546 when screenHeight is 1920; if scaling
							// throws, the unscaled bitmap is written.
							if(AppSettings.screenHeight!=0)
								bitmap = Bitmap.createScaledBitmap(bitmap,AppSettings.screenHeight, bitmap.getHeight(), false);
						} catch (Exception e) {
							
						}
						
						out = new FileOutputStream(landPhotoFile);
						bitmap.compress(CompressFormat.PNG, 100, out);
						out.close();
					}
				}
				else
				{
					
					try {
						// Same scaling as the settings branch; only the landscape file is written
						// in this case.
						if(AppSettings.screenHeight!=0)
							bitmap = Bitmap.createScaledBitmap(bitmap,AppSettings.screenHeight, bitmap.getHeight(), false);
					} catch (Exception e) {
						
					}
					
					FileOutputStream out = new FileOutputStream(landPhotoFile);
					bitmap.compress(CompressFormat.PNG, 100, out);
					out.close();
				}
			}
			catch (IOException e)
			{
				// A file that cannot be opened or written ends the task quietly; onPostExecute still
				// runs and reports success.
				return null;
			}
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result)
		{
			//deleting temporary file
			if(Kpt_SelectImageActivity.tempPhotoFile.exists())
				Kpt_SelectImageActivity.tempPhotoFile.delete();

			// The in-memory flag follows fromSettings, while the stored "isPhotoSet" preference
			// below is set in both cases.
			if(fromSettings)
				AppSettings.isPhotoSet = true;

			Context appContext= getApplicationContext();
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
			SharedPreferences.Editor editor= sharedPreferences.edit();
			
			// The same target, request code 0 and FLAG_UPDATE_CURRENT give back a matching
			// PendingIntent, so cancel removes the alarm from any earlier save before a new one is
			// set.
			PendingIntent pendingIntent = PendingIntent.getService(appContext,0, new Intent(appContext,ShowSendNotification.class),PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager alarm = (AlarmManager)getSystemService(ALARM_SERVICE);

			alarm.cancel(pendingIntent);

			Calendar c=Calendar.getInstance();
			
			// The delay only decides the day: the hour, minute and second are then overwritten, so
			// a delay of one day with hour 10 fires tomorrow at 10:00:00 (the millisecond field is
			// left as it was).
			c.setTimeInMillis(System.currentTimeMillis() + AppSettings.notificationDelay);
			editor.putLong("CurrentMiliSeconds", System.currentTimeMillis());
			
			c.set(Calendar.HOUR_OF_DAY,AppSettings.notificationHour);
			c.set(Calendar.MINUTE,AppSettings.notificationMinute);
			c.set(Calendar.SECOND,AppSettings.notificationSecond);

			// After the first trigger, the alarm repeats every day and wakes the device.
			alarm.setRepeating(AlarmManager.RTC_WAKEUP,c.getTimeInMillis(),AlarmManager.INTERVAL_DAY,pendingIntent);

			editor.putBoolean("isPhotoSet", true);
			
			// apply() writes in the background, and commit() writes synchronously on the UI
			// thread.
			if(AppSettings.useNewApi)
				editor.apply();
			else
				editor.commit();

			progressDialog.dismiss();

			// The result is set before finish() so the caller receives RESULT_OK.
			setResult(Activity.RESULT_OK);
			finish();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			progressDialog=new ColorProgressDialog(Kpt_PhotoActivity.this,"Saving...", getResources().getColor(R.color.primary_progress_color));
			// Not cancelable, so the dialog stays until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
}
