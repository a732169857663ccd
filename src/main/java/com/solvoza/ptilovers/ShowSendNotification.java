/*
 * A started service that polls every two seconds, on a timer, whether this app's input method is
 * enabled and set as the device default. When both hold, it posts a notification that opens
 * Kpt_SelectImageActivity with a flag extra, vibrates, and re-arms a daily wakeup alarm that
 * starts this same service again after AppSettings.notificationDelay. It also saves that time and
 * a flag to default shared preferences, refreshes AppSettings, then stops itself and its timer.
 */
package com.solvoza.ptilovers;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationCompat;

import java.util.Timer;
import java.util.TimerTask;

public class ShowSendNotification extends Service {

	private Timer timer;
	
	/**
	 * java.util.Timer runs this on its own background thread, not the main thread, so
	 * showNotification executes there.
	 */
	TimerTask timerTask = new TimerTask() {

		@Override
		public void run() {
			showNotification();
			Log.e("Log", "Running");
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service only runs when started.
		return null;
	}

	private boolean isInputMethodEnabled() {
		InputMethodManager inputMethodManager =
				(InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// This is a substring test on the list's string form: it is true if any enabled input
		// method's text contains this app's package name.
		return inputMethodManager.getEnabledInputMethodList().toString().
				contains(this.getApplicationContext().getPackageName());
	}

	private boolean isDefaultInputMethod() {
		String defaultInputMethodId = Settings.Secure.getString(this.getApplicationContext().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD);
		// The setting holds a flattened component string, which is parsed back here so it can be
		// compared with this app's InputMethodIME component.
		ComponentName defaultInputMethod =
				ComponentName.unflattenFromString(defaultInputMethodId);//the current default input method
		ComponentName appInputMethod = new ComponentName(this.getApplicationContext(),
				InputMethodIME.class);

		//ComponentName.equals() returns false when defaultInputMethod is null
		if (!appInputMethod.equals(defaultInputMethod)) {
			return false;
		} else {
			return true;
		}
	}
	
	@SuppressLint("NewApi")
	public void showNotification() {
		// Both checks must pass; otherwise this tick does nothing and the timer tries again two
		// seconds later.
		if (isInputMethodEnabled()) {
    		if (isDefaultInputMethod()) {
	        	Intent contentIntent = new Intent(this, Kpt_SelectImageActivity.class);
				contentIntent.putExtra("NotificationFlg", true);
	            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
	            builder.setAutoCancel(true);
	            builder.setContentIntent(PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT));
	            builder.setContentTitle(getResources().getString(R.string.app_name));
	            builder.setContentText(getResources().getString(R.string.photosetNotificationText));
	            builder.setDefaults(Notification.DEFAULT_ALL);
	            builder.setSmallIcon(R.drawable.ic_launcher);
	            builder.setTicker(getResources().getString(R.string.app_name));
	            builder.setWhen(System.currentTimeMillis());
	            notificationManager.notify(AppSettings.notificationId, builder.build());
	             
	            Vibrator v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
	            v.vibrate(400); // 400 milliseconds vibration
	            
	        	PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0,
	        			new Intent(getApplicationContext(), ShowSendNotification.class), PendingIntent.FLAG_UPDATE_CURRENT);						
	        	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = sp.edit();
				
				AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
				// Cancelling any alarm that matches this PendingIntent first means the schedule
				// restarts from the current time.
				alarmManager.cancel(pendingIntent);
				
				// For example, a notificationDelay of 300000 ms makes the first alarm fire five
				// minutes from now, then once every day after that.
				AppSettings.nextNotificationTime = System.currentTimeMillis() + AppSettings.notificationDelay;
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, AppSettings.nextNotificationTime, AlarmManager.INTERVAL_DAY, pendingIntent);

    			editor.putLong("tomorrowMili", System.currentTimeMillis() + AppSettings.notificationDelay);
	    		Log.d("main","millisecond" + System.currentTimeMillis() + AppSettings.notificationDelay);						
				editor.putBoolean("fiveMinNoti", true);

				// apply writes in the background, while commit blocks until the write finishes.
				if (AppSettings.supportsApply)
					editor.apply();
				else
					editor.commit();

	        	AppSettings.refresh(this.getApplicationContext());
				
        	    // Stopping the service triggers onDestroy, which cancels the timer again;
        	    // Timer.cancel has no effect after the first call, so calling it twice is
        	    // harmless.
        	    stopService(new Intent(this.getApplicationContext(), ShowSendNotification.class));
        	    timer.cancel();
        		
        		Log.i("ShowNotification","Notification created");
    		}
    	}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		timer = new Timer();
	    // The first check runs after 2 seconds, then every 2 seconds until the timer is cancelled.
	    timer.schedule(timerTask, 2000, 2000);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
	
}
