/*
 * Runs startup work without a layout and finishes itself at the end of onCreate. It loads saved
 * settings into AppSettings and schedules the notification alarm when a photo is set. It adds
 * contact names and user dictionary words to AppSettings.wordList on the calling thread. It then
 * starts LoadWordsTask to add the bundled wordlist.txt in the background. When that task
 * completes, it marks the dictionary as loaded, saves the flag and removes duplicates from the
 * list.
 */
package com.solvoza.ptilovers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class Kpt_StartAppBootingActivity extends Activity {

    SharedPreferences preferences = null;
    SharedPreferences.Editor editor;
    public static Kpt_StartAppBootingActivity instance;

    /**
     * Both modes cancel any earlier alarm for the same PendingIntent before setting a new one, so
     * repeated calls leave a single repeating alarm for ShowSendNotification. Nothing is scheduled
     * when no photo is set.
     */
    private void scheduleNotifications() {
            Log.v("SetAlaram","Set notification");
        if(AppSettings.isPhotoSet) {
            if (AppSettings.isFiveMinuteMode) {
                // Clearing notificationPending records that an alarm is set; onCreate sets it to
                // true before calling here.
                AppSettings.notificationPending = false;
                Log.v("FiveMin","Set notification");
                PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(),
                        0, new Intent(getApplicationContext(), ShowSendNotification.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
                manager.cancel(pendingIntent);
                // The alarm first fires one interval from now and then repeats every interval.
                manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AppSettings.notificationInterval, AppSettings.notificationInterval, pendingIntent);
            } else {
                Log.v("SevenDay","Set notification");
                AppSettings.notificationPending = false;
                PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(),
                        0, new Intent(getApplicationContext(), ShowSendNotification.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
                manager.cancel(pendingIntent);
                Calendar cal = Calendar.getInstance();
                // Starts from the base time plus the delay, then replaces the time of day, so the
                // first alarm falls on that day at the stored hour, minute and second and repeats
                // daily. If that moment is already past, AlarmManager fires at once.
                cal.setTimeInMillis(AppSettings.notificationBaseTime + AppSettings.notificationDelay);
                // notificationHour is on the 24-hour clock, as Kpt_PhotoActivity reads it.
                cal.set(Calendar.HOUR_OF_DAY, AppSettings.notificationHour);
                cal.set(Calendar.MINUTE, AppSettings.notificationMinute);
                cal.set(Calendar.SECOND, AppSettings.notificationSecond);
                manager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }
    }
    /**
     * Appends every line of wordlist.txt to AppSettings.wordList without checking for duplicates,
     * which LoadWordsTask removes later. An IOException stops reading and keeps the lines already
     * added.
     */
    public void loadWordList() {
        AssetManager am = getAssets();
        // load words file
        try {
            BufferedReader in= new BufferedReader(new InputStreamReader(am.open("wordlist.txt")));
            while(true){
                String line = in.readLine();
                if (line==null) break;
                AppSettings.wordList.add(line);
            }
            in.close();
        } catch (IOException e) {
        }
    }
    /**
     * Runs on the main thread during onCreate. A word is added only if wordList does not already
     * contain it.
     */
    public void loadUserWords()
    {
        try {
                String[] words = null;
                Cursor personCursor = this.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                // Contact names are split on spaces so each part becomes its own word, and
                // duplicates and contacts without a name are skipped; any exception, such as a
                // null cursor, drops the rest silently.
                if (personCursor.getCount() > 0) {
                    while(personCursor.moveToNext()){
                        String name = personCursor
                                .getString(personCursor
                                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        if (name == null)
                            continue;
                        if (name.contains(" ")) {
                            words = name.split(" ");
                            for (int i = 0; i < words.length; i++) {
                                if (!AppSettings.wordList.contains(words[i]))
                                    AppSettings.wordList.add(words[i]);
                            }
                        } else {
                            if (!AppSettings.wordList.contains(name))
                                AppSettings.wordList.add(name);
                        }
                    }
                }
                personCursor.close();
            }
            catch(Exception e){}
            try {
                // User dictionary entries are added the same way, and this cursor too is closed
                // after its loop.
                Cursor cursor = getContentResolver().query(UserDictionary.Words.CONTENT_URI,null, null, null, null);
                while (cursor.moveToNext()) {
                    String word = cursor.getString(cursor
                            .getColumnIndex(UserDictionary.Words.WORD));
                    if (word.contains(" ")) {
                        String[] words = word.split(" ");
                        for (int i = 0; i < words.length; i++) {
                            if (!AppSettings.wordList.contains(words[i]))
                                AppSettings.wordList.add(words[i]);
                        }
                    } else {
                        if (!AppSettings.wordList.contains(word))
                            AppSettings.wordList.add(word);
                    }
                }
                cursor.close();
            }
            catch(Exception e){}

    }
    /**
     * Loads wordlist.txt off the main thread; onPostExecute does not use the returned key.
     */
    private class LoadWordsTask extends AsyncTask<String, String, String> {
        private String loadKey = "load";

        @Override
        protected String doInBackground(String... params) {
            loadWordList();
            return loadKey;
        }
        @Override
        protected void onPreExecute() {
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread. The editor from onCreate is still used here
            // after the activity has finished.
            AppSettings.dictionaryLoaded = true;
            editor.putBoolean("dictionaryisLoad", true);
            if (AppSettings.isNewApi) {
                editor.apply();
            } else {
                editor.commit();
            }
            // Deduplicating through a HashSet keeps one copy of each word but not the previous
            // order: [b, a, b] becomes two entries in hash order.
            Set<String> uniqueWords = new HashSet<String>();
            uniqueWords.addAll(AppSettings.wordList);
            AppSettings.wordList.clear();
            AppSettings.wordList.addAll(uniqueWords);
        }
        @Override
        protected void onProgressUpdate(String... text) {
        }
    }
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        // dictionaryLoaded stays false until LoadWordsTask finishes; notificationPending is
        // cleared only by scheduleNotifications when a photo is set.
        AppSettings.dictionaryLoaded = false;
        AppSettings.notificationPending = true;
        // Settings must be loaded before scheduling, which reads isPhotoSet, the mode and the
        // notification times from AppSettings.
        AppSettings.loadSettings(getApplicationContext());
        instance = this;
        scheduleNotifications();
        try {

                    loadUserWords();
                    AsyncTask<String, String, String> loadWordsTask = new LoadWordsTask();
                    // On newer APIs the task runs on the thread pool executor, so it does not wait
                    // behind other AsyncTasks in the serial queue.
                    if (AppSettings.isNewApi) {
                        loadWordsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "load");
                    } else {
                        loadWordsTask.execute("load");
                    }
        }
        catch (Exception e) {

        }
        // Finishes right away; the word task keeps running after the activity is gone.
        this.finish();

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Turns off transition animations so this screen opens and closes without visible motion.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

}
