/*
 * Shows the bundled keyboard themes as a scrolling list of preview images and saves the one the
 * user taps. onCreate sizes the previews from the screen dimensions and sets up the shared image
 * loader. It then lists the ur_themes asset folder into two URL lists whose positions double as
 * theme numbers. ThemeAdapter draws each preview and marks the entry equal to
 * AppSettings.selectedTheme. ThemeClickListener writes the choice to the default shared
 * preferences, updates AppSettings, returns the position as the "selected" result and finishes. A
 * popup from the settings button offers sharing the app or opening its store page.
 */
package com.solvoza.ptilovers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Kpt_SelectThemeActivity extends Activity {
    /**
     * Popup labels; their order must match the positions handled in showMenu's switch, where 0
     * shares and 1 rates.
     */
    String[] menuItems = {"Tell Your Friend", "Rate Us"};
    ListView listView;
    /**
     * True when the launching intent's flgbool extra is set; back navigation then reopens the home
     * screen.
     */
    boolean fromHome;
    ImageButton backButton ,keyboardSettingButton ;
    /**
     * Raw asset file names from ur_themes; themeFiles feeds themeUrls and themeFilesOutput feeds
     * previewUrls, and both are listed from the same folder.
     */
    String[] themeFiles;
    ArrayList<String> themeUrls = new ArrayList<String>();
    /**
     * Height in pixels of each preview, chosen in onCreate from the screen size.
     */
    int imageHeight;
    String[] themeFilesOutput;
    /**
     * Path of a saved keyboard image in app storage, or null when there is none.
     */
    String customImagePath = null;


    /**
     * Opens a dropdown popup under the given button that lists menuItems; tapping an entry starts
     * the matching intent and dismisses the popup. The context argument only supplies the package
     * name used in the share text and store links.
     */
    @SuppressLint("NewApi")
    public  void	showMenu(final Context context , ImageButton button){
        LayoutInflater layoutInflater
                = (LayoutInflater)getApplicationContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.kpti_popup_item_view, null);
        ListView listView= (ListView) popupView.findViewById(R.id.keypt_listView1);

        // Each row inflates kpti_menu_list_item_view and puts its label into the textdata view.
        listView.setAdapter( new ArrayAdapter<String>(getApplicationContext(), R.layout.kpti_menu_list_item_view, R.id.textdata, menuItems));

        // The final true makes the popup focusable, so it takes key and touch focus while it is
        // shown.
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style. PauseDialogAnimation);
        // The offsets come from dimension resources, truncated from float to whole pixels.
        popupWindow.showAsDropDown(button , (int)getResources().getDimension(R.dimen.popup_x) , (int) getResources().getDimension(R.dimen.popup_y));


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Any failure to start the share chooser is ignored; the popup is still
                        // dismissed below.
                        try {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                                    getResources().getString(R.string.app_name));
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" +
                                    "https://play.google.com/store/apps/details?id=" +  context.getPackageName() + " \n\n");
                            startActivity(Intent.createChooser(sendIntent, "Choose one"));
                        } catch (Exception e) {
                        }
                        popupWindow.dismiss();
                        break;
                    case 1:
                        // Tries the market: scheme first; if no installed app handles it,
                        // startActivity throws ActivityNotFoundException and the web store page
                        // opens instead. An exception from that fallback is not caught.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                        popupWindow.dismiss();
                        break;
                }

            }
        });
    }



    private String[] listAssets(String path) throws IOException {
        return getAssets().list(path);
    }

    /**
     * Configures the process-wide ImageLoader singleton that ThemeAdapter uses, so it must run
     * before any displayImage call. Memory keeps one decoded size per image, and disk cache files
     * are named by an MD5 hash of the URI. LIFO order loads the most recently requested previews
     * first, which suits a scrolling list.
     */
    public static void initImageLoader(Context context) {

        ImageLoader universal = ImageLoader.getInstance();

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPriority(3);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);

        universal.init(builder.build());

    }


    /**
     * When opened from home, starts the home activity before the normal back handling finishes
     * this one.
     */
    @Override
    public void onBackPressed() {
        if(fromHome) {
            startActivity(new Intent(getApplicationContext(), Kpt_HomeStartActivity.class));
        }
        super.onBackPressed();

    }
    /**
     * Shared image options, built once in onCreate and reused for every preview.
     */
    DisplayImageOptions displayOptions;
    /**
     * Padding in pixels around each row and inside its border; the selected row adds 5 to
     * innerPadding.
     */
    int	outerPadding;
    int	innerPadding;
    SharedPreferences preferences;
    /**
     * One editor kept for the activity's life; the click handlers write through it and then apply
     * or commit.
     */
    SharedPreferences.Editor editor;
    /**
     * Preview URLs, built from the same folder listing as themeUrls, so getView can index them
     * with the same position.
     */
    ArrayList<String> previewUrls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kpt_theme_activity);
        // getExtras() returns null when the launching intent has no extras, so callers must pass
        // at least one; a missing flgbool key reads as false.
        Bundle bundle = getIntent().getExtras();
        fromHome = bundle.getBoolean("flgbool");
        // Picks sizes by screen width. A 600-wide screen takes the second branch (10, 2, 350). A
        // 1080 x 1920 screen passes both tests of the third (20, 1, 650). A 1080 x 1280 screen
        // falls to the last (20, 1, 450).
        if(AppSettings.screenWidth < 480){
            outerPadding = 5;
            innerPadding = 1;
            imageHeight = 197;
        }else if (AppSettings.screenWidth < 700) {
            outerPadding = 10;
            innerPadding = 2;
            imageHeight = 350;
        } else if (AppSettings.screenWidth > 1000 & AppSettings.screenHeight > 1700) {
            outerPadding = 20;
            innerPadding = 1;
            imageHeight = 650;
        } else {
            outerPadding = 20;
            innerPadding = 1;
            imageHeight = 450;
        }
        backButton = (ImageButton) findViewById(R.id.keypt_BackButton);
        keyboardSettingButton = (ImageButton) findViewById(R.id.keypt_btnkeyboardSetting);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        keyboardSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu(getApplicationContext(),keyboardSettingButton);
            }
        });
        // These default preferences are the same store that ThemeClickListener writes theme_no and
        // the colour keys into.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        initImageLoader(getApplicationContext());


        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        // A resource id of 0 means no placeholder is shown while a preview loads.
        options.showImageOnLoading(0);
        options.showImageForEmptyUri(R.drawable.ic_launcher);
        // A negative delay: the loader waits only for a delay above 0, so this has no effect.
        options.delayBeforeLoading(0xff000000);
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        // RGB_565 stores two bytes per pixel with no alpha, half the memory per preview of
        // ARGB_8888.
        options.bitmapConfig(Bitmap.Config.RGB_565);
        displayOptions = options.build();
        try {
            // Folder order defines theme numbers: the n-th name returned by list() becomes
            // position n in both URL lists.
            themeFiles = listAssets("ur_themes");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String s : themeFiles) {
            themeUrls.add("assets://ur_themes/" + s);
        }
        try {
            themeFilesOutput = listAssets("ur_themes");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String s : themeFilesOutput) {
            previewUrls.add("assets://ur_themes/" + s);
        }

        listView = (ListView) findViewById(R.id.keypt_listView1);

        // The adapter is set only after both URL lists are filled, since getCount reads themeUrls
        // and getView reads previewUrls.
        listView.setAdapter(new ThemeAdapter());
        listView.setOnItemClickListener(new ThemeClickListener());


        // When a saved keyboard image exists in the app-private files directory, its path is
        // stored in customImagePath.
        if(new File(getFilesDir().getAbsolutePath()+"/ptikeyboard_image.png").exists()) {
            customImagePath = getFilesDir().getAbsolutePath() + "/ptikeyboard_image.png";
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeFile(customImagePath, bitmapOptions);
        }
        }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Adapter over themeUrls whose row views are built in code; item ids are simply the positions.
     */
    private class ThemeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return themeUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return themeUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            LinearLayout rootll = new LinearLayout(getApplicationContext());
            rootll.setPadding(outerPadding, outerPadding, outerPadding, outerPadding);

            RelativeLayout rl = new RelativeLayout(getApplicationContext());
            rl.setGravity(Gravity.CENTER);

            ImageView imageView = new ImageView(getApplicationContext());
            ImageView img = new ImageView(getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // Both images are full width and imageHeight tall; FIT_XY stretches the preview to
            // fill that box regardless of aspect ratio.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight));
            img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight));

            ImageLoader universal = ImageLoader.getInstance();
            // Loading is asynchronous; the listener only adds a fade-in once the bitmap is ready,
            // and a failed load leaves the view empty.
            universal.displayImage(previewUrls.get(position), img, displayOptions, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String name, View v) {
                }

                @Override
                public void onLoadingCancelled(String name, View v) {
                }

                @Override
                public void onLoadingComplete(String name, View v, Bitmap mBitmap) {
                    Animation anim = AnimationUtils.loadAnimation(Kpt_SelectThemeActivity.this, R.anim.fadeinpopup);
                    v.setAnimation(anim);
                    anim.start();
                }

                @Override
                public void onLoadingFailed(String name, View v, FailReason info) {

                }
            });

            ImageView previewIcon = new ImageView(getApplicationContext());
            previewIcon.setBackgroundResource(R.drawable.ptiselectedthemeimage);
            RelativeLayout.LayoutParams pr = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Centres the selection icon inside rl.
            pr.addRule(RelativeLayout.CENTER_IN_PARENT);


            RelativeLayout textROL = new RelativeLayout(getApplicationContext());
            RelativeLayout.LayoutParams textROLPR = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            // Translucent black layer that fills rl through MATCH_PARENT and dims the preview
            // under the selection icon.
            textROL.setBackgroundColor(Color.parseColor("#66000000"));
            textROL.setLayoutParams(textROLPR);

            // The preview goes in first so that the overlay and icon added below draw above it.
            rl.addView(img);
            // The position equals the theme number, so comparing it with AppSettings.selectedTheme
            // marks the active theme. With innerPadding 2, for example, the selected row gets 7 px
            // padding and a different border, and the others get 2 px.
            if(position == AppSettings.selectedTheme)
            {
                previewIcon.setLayoutParams(pr);
                rl.addView(textROL);
                rl.addView(previewIcon);
                rl.setBackgroundResource(R.drawable.pti_white_border1);
                rl.setPadding(innerPadding + 5, innerPadding + 5, innerPadding + 5, innerPadding + 5);
            }
            else {
                rl.setBackgroundResource(R.drawable.pti_white_border);
                rl.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
            }
            rootll.addView(rl);

            return rootll;
        }
    }

    /**
     * Saves the tapped position as the theme. When a photo background is set, a dialog first asks
     * whether to replace it; otherwise the choice is saved at once. Every path ends by setting
     * selectedTheme, returning RESULT_OK with the position under "selected" and finishing.
     */
    private class ThemeClickListener implements AdapterView.OnItemClickListener {
        public ThemeClickListener() {
        }

        @Override
        @SuppressLint("NewApi")
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            if (AppSettings.isPhotoSet) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Kpt_SelectThemeActivity.this);
                // The dialog is not cancelable, so it closes only through Yes or No, and both
                // finish the activity.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setMessage(R.string.Alert_string)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Yes clears the custom text colour flag and stores the
                                        // current colour arrays as comma-joined strings with a
                                        // trailing comma: {"a","b"} gives "a,b,". The arrays are
                                        // read from AppSettings before loadTheme runs.
                                        AppSettings.isTextColorSet = false;
                                        StringBuilder colorList = new StringBuilder();
                                        for (String color : AppSettings.textColors) {
                                            colorList.append(color + ",");
                                        }
                                        editor.putString("textcolor", colorList.toString());
                                        colorList = new StringBuilder();
                                        for (String color : AppSettings.previewTextColors) {
                                            colorList.append(color + ",");
                                        }
                                        editor.putString("previewtextcolor", colorList.toString());
                                        // Only a different theme is loaded and the photo flag
                                        // cleared; picking the current theme again keeps the
                                        // photo.
                                        if (AppSettings.selectedTheme != position) {
                                            AppSettings.loadTheme(Kpt_SelectThemeActivity.this.getApplicationContext(), position);
                                            editor.putBoolean("isPhotoSet", false);
                                            AppSettings.isPhotoSet = false;
                                        }
                                        editor.putInt("theme_no", position);
                                        editor.putBoolean("isTextColorSet", false);
                                        // apply() writes in the background and commit() writes
                                        // synchronously; isNewApi picks between them.
                                        if (AppSettings.isNewApi) {
                                            editor.apply();
                                        } else {
                                            editor.commit();
                                        }
                                        AppSettings.selectedTheme = position;
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("selected", position);
                                        setResult(RESULT_OK, resultIntent);
                                        Kpt_SelectThemeActivity.this.finish();
                                    }
                                })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    // No keeps the photo and the stored text colours but still
                                    // saves the new theme number; loadTheme is not called on this
                                    // path.
                                    public void onClick(DialogInterface dialog, int id) {
                                        editor.putInt("theme_no", position);
                                        editor.putBoolean("isTextColorSet", false);
                                        if (AppSettings.isNewApi) {
                                            editor.apply();
                                        } else {
                                            editor.commit();
                                        }
                                        AppSettings.selectedTheme = position;
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("selected", position);
                                        setResult(RESULT_OK, resultIntent);
                                        Kpt_SelectThemeActivity.this.finish();
                                    }
                                });
                dialogBuilder.show();
            } else {
                // Without a photo, the preferences are written and persisted first, and the theme
                // is loaded afterwards only if it changed.
                editor.putInt("theme_no", position);
                editor.putBoolean("isTextColorSet", false);
                StringBuilder colorList = new StringBuilder();
                for (String color : AppSettings.textColors) {
                    colorList.append(color + ",");
                }
                editor.putString("textcolor", colorList.toString());
                colorList = new StringBuilder();
                for (String color : AppSettings.previewTextColors) {
                    colorList.append(color + ",");
                }
                editor.putString("previewtextcolor", colorList.toString());
                if (AppSettings.isNewApi) {
                    editor.apply();
                } else {
                    editor.commit();
                }
                // This runs after apply() or commit(), so the isPhotoSet=false written here is
                // saved on its own.
                if (AppSettings.selectedTheme != position) {
                    AppSettings.loadTheme(Kpt_SelectThemeActivity.this.getApplicationContext(), position);
                    editor.putBoolean("isPhotoSet", false).apply();
                    AppSettings.isPhotoSet = false;
                }
                AppSettings.selectedTheme = position;
                Intent resultIntent = new Intent();
                resultIntent.putExtra("selected", position);
                setResult(RESULT_OK, resultIntent);
                Kpt_SelectThemeActivity.this.finish();
            }
        }
    }


}
