/*
 * Start screen of a keyboard app. onCreate asks for permissions, sends the user to enable or
 * select the input method when needed, and sets up the image loader, the ad SDK, AppSettings and
 * the screen size. It starts a one-time background load of dictionary words, seeds a default
 * language list, and stores the emoji flag. Six tiles get this activity as click and touch
 * listener: clicks open other screens, and touches swap each tile's icon and text colour, with a
 * reset 1 s later. A popup menu offers rate and share actions. The preferences editor is created
 * in onCreate and must exist before saveEmojiSupport or the task's onPostExecute writes through
 * it.
 */
package com.solvoza.ptilovers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.UserDictionary;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gc.materialdesign.views.RippleView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

/**
 * One instance serves as click, touch and popup-menu listener for every tile, and each handler
 * tells the sources apart by view id or menu item id.
 */
public class Kpt_HomeStartActivity extends Activity implements View.OnClickListener, View.OnTouchListener, PopupMenu.OnMenuItemClickListener {

    ImageButton previewButton;
    TextView themeLabel, imageLabel, previewLabel, settingLabel,
            fontLabel, languageLabel;
    RippleView themeRipple, imageRipple, previewRipple, settingRipple,
            fontRipple, languageRipple;
    /**
     * Set to the most recently created screen in onCreate; nothing in this class clears it.
     */
    public static Kpt_HomeStartActivity instance;
    /**
     * Internal-storage path the background task checks; the keyboard image is generated only when
     * no file exists there.
     */
    File keyboardImageFile;

    /**
     * Created in onCreate, so showAd needs onCreate to have run first.
     */
    private StartAppAd startAppAd;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // hasPermissions stops at the first permission not granted, and then the whole array is
        // requested in one call with request code 1. The request is asynchronous, so onCreate
        // carries on and the dictionary load below may run before the user answers.
        final String[] PERMS_INITIAL = {Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.VIBRATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.VIBRATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!hasPermissions(this, PERMS_INITIAL)) {
            ActivityCompat.requestPermissions(this, PERMS_INITIAL, 1);
        }

        // Three cases: not enabled opens the enable screen; enabled but not default opens the
        // picker screen; enabled and default opens nothing. The screen started here opens on top
        // of this one.
        if (isImeEnabled()) {
            if (!isDefaultIme()) {
                startActivity(new Intent(getApplicationContext(),
                        Kpt_SetInputMethodActivity.class));
            }
        } else {
            startActivity(new Intent(getApplicationContext(),
                    Kpt_EnableKeyboardIMEActivity.class));
        }

        // Must come before bindViews, because findViewById only finds views once the layout is
        // set.
        setContentView(R.layout.kpti_act_start);

        // The splash is turned off, and the ad object is kept for showAd, which is used by the
        // back button and the settings tile.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        startAppAd = new StartAppAd(this);

        instance = this;

        bindViews();

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
        } else {
            new File(getFilesDir(), "temp_photo.jpeg");
        }

        // useApply chooses, everywhere in this class, between apply() (asynchronous write) and
        // commit() (synchronous write), and between executeOnExecutor and execute for the word
        // task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AppSettings.useApply = true;
        }

        // Runs before loadSettings and before the selectedLanguages check below, whose outcome
        // depends on what AppSettings holds by then.
        initImageLoader(getApplicationContext());
        AppSettings.loadSettings(getApplicationContext());

        // This single editor is reused for every preference write in the class: the language
        // defaults, saveEmojiSupport and the task's onPostExecute.
        preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        editor = preferences.edit();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The display size is kept in static AppSettings fields rather than in this activity.
        AppSettings.screenHeight = metrics.heightPixels;
        AppSettings.screenWidth = metrics.widthPixels;

        keyboardImageFile = new File(getFilesDir().getAbsolutePath()
                + "/keyboard_image.png");

        // The static flag survives while the process lives, so reopening this screen does not
        // reload the dictionary; a new process starts with the value the AppSettings field is
        // given. It is set as the load starts, so a screen recreated while it runs (e.g. on
        // rotation) starts no second load on the same list.
        if (!AppSettings.dictionaryLoaded) {

            AppSettings.dictionaryLoaded = true;
            LoadWordsTask task = new LoadWordsTask();

            // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting
            // in the serial queue.
            if (AppSettings.useApply) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{"load"});
            } else {
                task.execute(new String[]{"load"});
            }
        }

        // Seeding happens only when the list is empty, so a stored selection is never overwritten
        // here. Each entry is "Name.index". JSONArray turns the five entries into
        // ["English.0","English(AZERTY).1",…,"Pashto.4"] under SelectedLanguages, and CurrLang and
        // SelectLang are set to 0, the first entry.
        if (AppSettings.selectedLanguages.size() <= 0) {
            AppSettings.selectedLanguages.add("English.0");
            AppSettings.selectedLanguages.add("English(AZERTY).1");
            AppSettings.selectedLanguages.add("English(QWERTZ).2");
            AppSettings.selectedLanguages.add("Urdu.3");
            AppSettings.selectedLanguages.add("Pashto.4");

            JSONArray jsonarray = new JSONArray(AppSettings.selectedLanguages);

            editor.putString("SelectedLanguages", jsonarray.toString());
            editor.putInt("CurrLang", 0);
            editor.putInt("SelectLang", 0);

            if (AppSettings.useApply) {
                editor.apply();
            } else {
                editor.commit();
            }
        }

        // Needs editor, which is assigned earlier in onCreate.
        saveEmojiSupport();

    }

    /**
     * Null until onCreate assigns it, and shared by all writes.
     */
    SharedPreferences preferences = null;
    SharedPreferences.Editor editor;

    /**
     * Looks up six tiles, each made of a ripple view, an icon and a label. Each tile gets this
     * activity as click and touch listener, so onClick and onTouch both see the ripple's id. The
     * preview and back buttons get their own listeners.
     */
    private void bindViews() {

        themeRipple = (RippleView) findViewById(R.id.keypt_themeClick);
        imageRipple = (RippleView) findViewById(R.id.keypt_ImageClick);
        previewRipple = (RippleView) findViewById(R.id.keypt_previewClick);
        settingRipple = (RippleView) findViewById(R.id.keypt_settingClick);
        fontRipple = (RippleView) findViewById(R.id.keypt_fontCLick);
        languageRipple = (RippleView) findViewById(R.id.keypt_languageClick);

        themeRipple.setOnClickListener(this);
        imageRipple.setOnClickListener(this);
        previewRipple.setOnClickListener(this);
        settingRipple.setOnClickListener(this);
        fontRipple.setOnClickListener(this);
        languageRipple.setOnClickListener(this);

        themeRipple.setOnTouchListener(this);
        imageRipple.setOnTouchListener(this);
        previewRipple.setOnTouchListener(this);
        settingRipple.setOnTouchListener(this);
        fontRipple.setOnTouchListener(this);
        languageRipple.setOnTouchListener(this);

        themeIcon = (ImageView) findViewById(R.id.keypt_imageView1);
        imageIcon = (ImageView) findViewById(R.id.keypt_imageView2);
        previewIcon = (ImageView) findViewById(R.id.keypt_imageView3);
        settingIcon = (ImageView) findViewById(R.id.keypt_imageView4);
        fontIcon = (ImageView) findViewById(R.id.keypt_imageView5);
        languageIcon = (ImageView) findViewById(R.id.keypt_imageView6);

        themeLabel = (TextView) findViewById(R.id.keypt_textView2);
        imageLabel = (TextView) findViewById(R.id.keypt_textView3);
        previewLabel = (TextView) findViewById(R.id.keypt_textView4);
        settingLabel = (TextView) findViewById(R.id.keypt_textView5);
        fontLabel = (TextView) findViewById(R.id.keypt_textView6);
        languageLabel = (TextView) findViewById(R.id.keypt_textView7);

        previewButton = (ImageButton) findViewById(R.id.keypt_btnpreview);
        // Opens the popup menu anchored at the preview button.
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);
            }
        });

        findViewById(R.id.keypt_btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showAd only asks for an ad and shows it from the load callback, so onBackPressed
                // runs straight away and does not wait for the ad.
                showAd();
                onBackPressed();
            }
        });

    }

    /**
     * Matches the package name against the string form of the enabled input-method list. Any
     * enabled entry whose text contains the package name counts, and an empty list (string "[]")
     * gives false.
     */
    private boolean isImeEnabled() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        List<InputMethodInfo> inputMethods = imm.getEnabledInputMethodList();
        if (inputMethods.toString().contains(
                getApplicationContext().getPackageName()))
            return true;

        return false;
    }

    /**
     * DEFAULT_INPUT_METHOD holds a flattened "package/class" name. unflattenFromString expands a
     * leading dot, so "pkg/.InputMethodIME" becomes pkg.InputMethodIME and matches cn. A string
     * without '/' gives null, and equals then returns false.
     */
    private boolean isDefaultIme() {
        ComponentName cn = new ComponentName(getApplicationContext(),
                InputMethodIME.class);
        String defaultInputMethod = Settings.Secure.getString(
                getApplicationContext().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName defaultIme = ComponentName
                .unflattenFromString(defaultInputMethod);

        return (cn.equals(defaultIme));
    }

    /**
     * Icons whose drawables onTouch and resetButtonColorsDelayed swap between pressed and
     * unpressed.
     */
    ImageView themeIcon, imageIcon, previewIcon, settingIcon, fontIcon,
            languageIcon;

    /**
     * Each tile id opens its own screen. Only the theme screen is started for a result, with
     * request code 6. The settings tile also asks for an ad after starting its screen.
     */
    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.keypt_ImageClick:
                Intent imageIntent = new Intent(getApplicationContext(),
                        Kpt_SelectImageActivity.class);
                imageIntent.putExtra("NotificationFlg", false);
                startActivity(imageIntent);
                break;
            case R.id.keypt_fontCLick:

                Intent fontIntent = new Intent(getApplicationContext(),
                        Kpt_SelectFontActivity.class);
                fontIntent.putExtra("fontflg", false);
                startActivity(fontIntent);

                break;
            case R.id.keypt_languageClick:

                Intent languageIntent = new Intent(this,
                        Kpt_LanguageSelectActivity.class);
                startActivity(languageIntent);
                break;

            case R.id.keypt_settingClick:

                Intent settingIntent = new Intent(getApplicationContext(),
                        Kpt_KeyboardIMESettingActivity.class);
                settingIntent.putExtra("backflg", false);
                startActivity(settingIntent);

                showAd();

                break;
            case R.id.keypt_previewClick:
                startActivity(new Intent(getApplicationContext(), Kpt_PreviewActivity.class));
                break;
            case R.id.keypt_btnpreview:

                showPopup(v);

                break;
            case R.id.keypt_themeClick:
                Intent themeIntent = new Intent(getApplicationContext(),
                        Kpt_SelectThemeActivity.class);
                themeIntent.putExtra("flgbool", false);
                startActivityForResult(themeIntent, 6);

                break;

        }
    }

    /**
     * Gives true below API 23, or when context or permissions is null, without checking anything.
     * Otherwise it returns false at the first permission not granted, so one denial is enough for
     * the caller to request the whole array again.
     */
    static public boolean hasPermissions(Context context,
                                         String... permissions) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null
                && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The flag is true on API 19 and later, false below, and is stored under "emojisupport" with
     * the same apply/commit choice as the other writes.
     */
    @SuppressLint("NewApi")
    private void saveEmojiSupport() {
        TextView tv = new TextView(getApplicationContext());
        {

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    AppSettings.emojiSupported = true;
                } else {
                    AppSettings.emojiSupported = false;
                }
            } catch (Exception e) {
                AppSettings.emojiSupported = false;
            }
        }

        editor.putBoolean("emojisupport", AppSettings.emojiSupported);
        if (AppSettings.useApply) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Sets up the global ImageLoader singleton. Its threads run at priority 3, the memory cache
     * keeps one size per image, disk cache file names are MD5 hashes of the image URIs, and LIFO
     * order loads the most recently requested images first.
     */
    public static void initImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        imageLoader.init(config.build());
    }

    /**
     * Id of the tile last pressed down. onTouch and the delayed reset both read it, and it is
     * never cleared, so a later reset still targets the last pressed tile.
     */
    int pressedId;

    /**
     * DOWN records the tile and shows its pressed look, then schedules a reset 1 s later. UP
     * restores the unpressed look, and MOVE applies the pressed look again. Trace: DOWN at 0 ms
     * presses, the reset at 1000 ms unpresses, a MOVE at 1200 ms presses again, and UP unpresses.
     * ACTION_CANCEL has no case, so only the delayed reset restores the look then. Returning false
     * leaves the event unconsumed, so the ripple's own touch handling and click still run.
     */
    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                event.getX();
                event.getY();

                pressedId = v.getId();

                switch (v.getId()) {
                    case R.id.keypt_themeClick:
                        themeLabel.setTextColor(getResources().getColor(
                                R.color.primary_progress_color));
                        themeIcon.setImageResource(R.drawable.pti_themeview_presed);
                        break;
                    case R.id.keypt_ImageClick:
                        imageLabel.setTextColor(getResources().getColor(
                                R.color.primary_progress_color));
                        imageIcon.setImageResource(R.drawable.ptiimagesview_presed);
                        break;
                    case R.id.keypt_previewClick:
                        previewLabel.setTextColor(getResources().getColor(
                                R.color.primary_progress_color));
                        previewIcon
                                .setImageResource(R.drawable.ptipreviewview_presed);
                        break;
                    case R.id.keypt_settingClick:
                        settingLabel.setTextColor(getResources().getColor(
                                R.color.primary_progress_color));
                        settingIcon
                                .setImageResource(R.drawable.ptisettingview_presed);
                        break;
                    case R.id.keypt_fontCLick:
                        fontLabel.setTextColor(getResources().getColor(
                                R.color.secondary_progress_color));
                        fontIcon.setImageResource(R.drawable.ptisettingview_presed);
                        break;
                    case R.id.keypt_languageClick:
                        languageLabel.setTextColor(getResources().getColor(
                                R.color.secondary_progress_color));
                        languageIcon
                                .setImageResource(R.drawable.ptisettingview_presed);
                        break;
                }

                resetButtonColorsDelayed();

                break;
            case MotionEvent.ACTION_UP: {

                switch (pressedId) {
                    case R.id.keypt_themeClick:
                        themeLabel.setTextColor(getResources().getColor(
                                R.color.secondary_progress_color1));
                        themeIcon.setImageResource(R.drawable.pti_themeview_unpresed);
                        break;
                    case R.id.keypt_ImageClick:
                        imageLabel.setTextColor(getResources().getColor(
                                R.color.secondary_progress_color1));
                        imageIcon
                                .setImageResource(R.drawable.ptiimagesview_unpresed);
                        break;
                    case R.id.keypt_previewClick:
                        previewLabel.setTextColor(getResources().getColor(
                                R.color.secondary_progress_color1));
                        previewIcon
                                .setImageResource(R.drawable.ptipreviewview_unpresed);
                        break;
                    case R.id.keypt_settingClick:
                        settingLabel.setTextColor(getResources().getColor(
                                R.color.secondary_progress_color1));
                        settingIcon
                                .setImageResource(R.drawable.ptisettingview_unpresed);
                        break;
                    case R.id.keypt_fontCLick:
                        fontLabel.setTextColor(getResources().getColor(
                                R.color.secondary_progress_color1));
                        fontIcon
                                .setImageResource(R.drawable.ptisettingview_unpresed);
                        break;
                    case R.id.keypt_languageClick:
                        languageLabel.setTextColor(getResources().getColor(
                                R.color.secondary_progress_color1));
                        languageIcon
                                .setImageResource(R.drawable.ptisettingview_unpresed);
                        break;
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {

                event.getX();
                event.getY();

                switch (pressedId) {
                    case R.id.keypt_themeClick:
                        themeLabel.setTextColor(getResources().getColor(
                                R.color.primary_progress_color));
                        themeIcon.setImageResource(R.drawable.pti_themeview_presed);
                        break;
                    case R.id.keypt_ImageClick:
                        imageLabel.setTextColor(getResources().getColor(
                                R.color.primary_progress_color));
                        imageIcon.setImageResource(R.drawable.ptiimagesview_presed);
                        break;
                    case R.id.keypt_previewClick:
                        previewLabel.setTextColor(getResources().getColor(
                                R.color.primary_progress_color));
                        previewIcon
                                .setImageResource(R.drawable.ptipreviewview_presed);
                        break;
                    case R.id.keypt_settingClick:
                        settingLabel.setTextColor(getResources().getColor(
                                R.color.primary_progress_color));
                        settingIcon
                                .setImageResource(R.drawable.ptisettingview_presed);
                        break;
                    case R.id.keypt_fontCLick:
                        fontLabel.setTextColor(getResources().getColor(
                                R.color.secondary_progress_color));
                        fontIcon.setImageResource(R.drawable.ptisettingview_presed);
                        break;
                    case R.id.keypt_languageClick:
                        languageLabel.setTextColor(getResources().getColor(
                                R.color.secondary_progress_color));
                        languageIcon
                                .setImageResource(R.drawable.ptisettingview_presed);
                        break;
                }

                break;
            }
        }
        return false;
    }

    /**
     * Inner class, so it reaches this activity's files, assets and editor. doInBackground runs off
     * the main thread and fills AppSettings.wordList; onPostExecute runs on the main thread,
     * removes duplicates and stores the loaded flag.
     */
    private class LoadWordsTask extends AsyncTask<String, String, String> {

        String loadTag = "load";

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            // Only a missing file triggers generation, so an existing image is left as it is.
            if (!keyboardImageFile.exists()) {
                AppSettings.createKeyboardImage(getApplicationContext(), 0);
            }
            // Contact and user-dictionary words are added with contains checks, but asset lines
            // are appended with none. Example: contact "Ali Khan" adds "Ali" and "Khan", and an
            // asset line "Ali" then adds a second "Ali" until onPostExecute removes duplicates.
            loadSystemWords();
            loadWordList();

            return loadTag;
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String result) {

            // Copying through a HashSet removes duplicates but leaves the list in the set's
            // iteration order, not load order.
            HashSet<String> uniqueWords = new HashSet<String>();
            uniqueWords.addAll(AppSettings.wordList);
            AppSettings.wordList.clear();
            AppSettings.wordList.addAll(uniqueWords);
            // Set again once the list is deduplicated, on the main thread, and stored; onCreate
            // set it already when the task started.
            AppSettings.dictionaryLoaded = true;
            // Written through the shared editor, so any change still pending in it from onCreate
            // is saved with this write.
            editor.putBoolean("dictionaryisLoad", true);
            if (AppSettings.useApply) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }

    /**
     * Two separate try blocks, so a failure reading contacts does not stop the user-dictionary
     * read.
     */
    public void loadSystemWords() {
        try {

            String name;
            Cursor phones = getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI, null, null, null,
                    null);
            // If the query returns null or the contacts permission is missing, the exception is
            // swallowed and contacts add nothing; a contact without a display name is skipped.
            if (phones.getCount() > 0) {
                while (phones.moveToNext()) {
                    name = phones
                            .getString(phones
                                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    if (name == null)
                        continue;
                    // Names are split on single spaces, and each part is added once. Example: "Ann
                    // Marie Lee" adds "Ann", "Marie" and "Lee" unless they are already present.
                    if (name.contains(" ")) {
                        String arr[] = name.split(" ");
                        for (int i = 0; i < arr.length; i++) {
                            if (!AppSettings.wordList.contains(arr[i]))
                                AppSettings.wordList.add(arr[i]);
                        }
                    } else if (!AppSettings.wordList.contains(name))
                        AppSettings.wordList.add(name);
                }
            }
            phones.close();
        } catch (Exception e) {
        }
        try {
            // There is no count check here; on an empty cursor moveToNext returns false at once
            // and the loop does not run.
            Cursor cursor = this.getContentResolver().query(
                    UserDictionary.Words.CONTENT_URI, null, null, null, null);
            // Like the contacts cursor above, this one is closed after its loop.
            while (cursor.moveToNext()) {
                String word = cursor.getString(cursor
                        .getColumnIndex(UserDictionary.Words.WORD));
                if (word.contains(" ")) {
                    String arr[] = word.split(" ");
                    for (int i = 0; i < arr.length; i++) {
                        if (!AppSettings.wordList.contains(arr[i]))
                            AppSettings.wordList.add(arr[i]);
                    }
                } else if (!AppSettings.wordList.contains(word))
                    AppSettings.wordList.add(word);
            }
            cursor.close();
        } catch (Exception e) {
        }
    }

    /**
     * Each line of assets/wordlist.txt becomes one entry as read, with no trimming and no
     * duplicate check. If an IOException occurs, the words added before it stay in the list.
     */
    public void loadWordList() {
        String line;

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(
                    "wordlist.txt")));
            while ((line = reader.readLine()) != null)
                AppSettings.wordList.add(line);
            reader.close();
        } catch (IOException e) {

        }
    }

    /**
     * The items come from R.menu.setting, and this activity handles the taps in onMenuItemClick.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        Menu m = popup.getMenu();
        inflater.inflate(R.menu.setting, m);
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    /**
     * Returns true for the two handled items and false for any other, so other items fall through
     * to default handling.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            // The fallback opens the same web URL as the try block, so if no app can handle it,
            // the second startActivity throws ActivityNotFoundException as well and nothing opens.
            case R.id.action_rateus:
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    try {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return true;

            // The subject is the app name, and the text holds a store link built from this package
            // name. Failures starting the chooser are swallowed.
            case R.id.action_tellfriend:
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getResources()
                            .getString(R.string.app_name));

                    String shareText = "\nLet me recommend you this application\n\n";
                    shareText = shareText
                            + "https://play.google.com/store/apps/details?id="
                            + getPackageName() + " \n\n";

                    i.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(i, "Choose one"));
                } catch (Exception e) {

                }
                return true;
            default:
                break;
        }

        return false;
    }

    /**
     * The Handler is created on the main thread from onTouch, so the runnable runs there. It reads
     * pressedId when it runs, not when it is posted. If tile B is pressed after tile A within the
     * second, A's reset restores B, and A relies on its own UP. Runnables are never cancelled, so
     * each DOWN posts another one.
     */
    private void resetButtonColorsDelayed() {
        try {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    switch (pressedId) {
                        case R.id.keypt_themeClick:
                            themeLabel.setTextColor(getResources().getColor(
                                    R.color.secondary_progress_color1));
                            themeIcon
                                    .setImageResource(R.drawable.pti_themeview_unpresed);
                            break;
                        case R.id.keypt_ImageClick:
                            imageLabel.setTextColor(getResources().getColor(
                                    R.color.secondary_progress_color1));
                            imageIcon
                                    .setImageResource(R.drawable.ptiimagesview_unpresed);
                            break;
                        case R.id.keypt_previewClick:
                            previewLabel.setTextColor(getResources().getColor(
                                    R.color.secondary_progress_color1));
                            previewIcon
                                    .setImageResource(R.drawable.ptipreviewview_unpresed);
                            break;
                        case R.id.keypt_settingClick:
                            settingLabel.setTextColor(getResources().getColor(
                                    R.color.secondary_progress_color1));
                            settingIcon
                                    .setImageResource(R.drawable.ptisettingview_unpresed);
                            break;
                        case R.id.keypt_fontCLick:
                            fontLabel.setTextColor(getResources().getColor(
                                    R.color.secondary_progress_color1));
                            fontIcon
                                    .setImageResource(R.drawable.ptisettingview_unpresed);
                            break;
                        case R.id.keypt_languageClick:
                            languageLabel.setTextColor(getResources().getColor(
                                    R.color.secondary_progress_color1));
                            languageIcon
                                    .setImageResource(R.drawable.ptisettingview_unpresed);
                            break;
                    }
                }
            }, 1000); // 1 second delay (takes millis)
        } catch (Exception e) {
        }
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts an ad load and shows the ad only from onReceiveAd. All display callbacks are empty
     * and a failed load is ignored, so the caller never learns whether an ad appeared.
     */
    public void showAd() {
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                    }

                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
    }
}
