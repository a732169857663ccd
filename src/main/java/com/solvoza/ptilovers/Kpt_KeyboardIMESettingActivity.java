/*
 * Keyboard settings screen that loads current values from static fields of AppSettings into check
 * boxes, seek bars and color swatches, then writes each user change to the default
 * SharedPreferences and, for most controls, back to those fields. onCreate measures the display
 * and binds views through initViews and setupSizeAndColorViews. It attaches listeners only
 * afterwards, so the initial setChecked and setProgress calls trigger no writes. Each listener
 * puts its keys, then saves with apply or commit depending on AppSettings.applyChanges. Color
 * edits flow through the shared textColor field: a button seeds it, openColorPicker replaces it,
 * and saveColor persists it.
 */
package com.solvoza.ptilovers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

public class Kpt_KeyboardIMESettingActivity extends Activity {
    /**
     * Read from the launching intent's "backflg" extra; when true, leaving this screen also starts
     * Kpt_HomeStartActivity.
     */
    boolean backFlag = false;
    SharedPreferences preferences;
    /**
     * One editor shared by every listener; each handler puts its keys and saves at once, so edits
     * are never batched across controls.
     */
    SharedPreferences.Editor editor;
    SeekBar heightSeekBar, textSizeSeekBar, landHeightSeekBar;
    ImageButton backButton, keyboardSettingButton;
    CheckBox capsCheckBox, suggestionCheckBox, vibrationCheckBox, previewCheckBox, soundCheckBox;
    SeekBar soundSeekBar;
    View previewColorView;
    View textColorView;
    /**
     * Working color for the picker; yellow is only the start value, since both color buttons
     * overwrite it from AppSettings before opening the picker.
     */
    int textColor = Color.YELLOW;
    /**
     * Zero until onCreate measures the display; the height listeners and setupSizeAndColorViews
     * use these as their baselines.
     */
    int defaultHeight = 0;
    int defaultLandHeight = 0;
    /**
     * Popup entries; their order must match the indices handled in showPopupMenu.
     */
    String[] menuItems = {"Tell Your Friend", "Rate Us"};

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kpti_keypad_setting_activity);
        // Metrics are taken once here; on a 1080x1920 portrait display defaultHeight becomes 640
        // and defaultLandHeight 540.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(displayMetrics);
        defaultHeight = displayMetrics.heightPixels / 3;
        defaultLandHeight = displayMetrics.widthPixels / 2;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        // getExtras must not be null here, so every caller has to start this activity with at
        // least the backflg extra.
        backFlag = getIntent().getExtras().getBoolean("backflg");
        // Both calls must come before the listener setup below, which uses the fields they bind;
        // setting the initial states first also keeps them from writing preferences.
        initViews();
        setupSizeAndColorViews();
        suggestionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean enable) {
                // All five check boxes follow one pattern: put the key, save, then update the
                // matching static flag in AppSettings.
                editor.putBoolean("suggestionEnable", enable);
                // apply saves asynchronously and commit blocks until written;
                // AppSettings.applyChanges picks between them here and in every handler below.
                if (AppSettings.applyChanges)
                    editor.apply();
                else
                    editor.commit();
                AppSettings.suggestionEnabled = enable;
            }
        });
        soundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean enable) {
                editor.putBoolean("soundEnable", enable);
                if (AppSettings.applyChanges)
                    editor.apply();
                else
                    editor.commit();
                AppSettings.soundEnabled = enable;
            }
        });
        vibrationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean enable) {
                editor.putBoolean("vibEnable", enable);
                if (AppSettings.applyChanges)
                    editor.apply();
                else
                    editor.commit();
                AppSettings.vibrationEnabled = enable;
            }
        });
        previewCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean enable) {
                editor.putBoolean("prevEnable", enable);
                if (AppSettings.applyChanges)
                    editor.apply();
                else
                    editor.commit();
                AppSettings.previewEnabled = enable;
            }
        });
        capsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean enable) {
                editor.putBoolean("capsEnable", enable);
                if (AppSettings.applyChanges)
                    editor.apply();
                else
                    editor.commit();
                AppSettings.capsEnabled = enable;
            }
        });

        soundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Values are read only when the drag ends, so intermediate positions are never
                // saved. The bar runs 0 to 100 and the level is its fraction: progress 75 gives
                // 0.75. The float cast comes before the division; integer division would give 0.
                AppSettings.soundProgress = soundSeekBar.getProgress();
                float level = (float) (seekBar.getProgress()) / 100;
                AppSettings.soundLevel = level;
                editor.putInt("progress", AppSettings.soundProgress);
                editor.putFloat("soundLevel", level);
                if (AppSettings.applyChanges)
                    editor.apply();
                else
                    editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        keyboardSettingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The application context is used by the popup only to read the package name for
                // the share and store links.
                showPopupMenu(getApplicationContext(), keyboardSettingButton);
            }
        });

        heightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Progress 0 to 4 (setMax in setupSizeAndColorViews) picks a height relative to
                // defaultHeight: minus 20, unchanged, plus 60, plus 110 or plus 160, each amount
                // passed through dpToPx. With defaultHeight 640, progress 1 keeps 640; any other
                // value also falls back to the default.
                switch (heightSeekBar.getProgress()) {
                    case 0: {
                        AppSettings.keyboardHeight = defaultHeight - AppSettings.dpToPx(getApplicationContext(), 20);
                    }
                    break;
                    case 1: {
                        AppSettings.keyboardHeight = defaultHeight;
                    }
                    break;
                    case 2: {
                        AppSettings.keyboardHeight = defaultHeight + AppSettings.dpToPx(getApplicationContext(), 60);
                    }
                    break;
                    case 3: {
                        AppSettings.keyboardHeight = defaultHeight + AppSettings.dpToPx(getApplicationContext(), 110);
                    }
                    break;
                    case 4: {
                        AppSettings.keyboardHeight = defaultHeight + AppSettings.dpToPx(getApplicationContext(), 160);
                    }
                    break;
                    default:
                        AppSettings.keyboardHeight = defaultHeight;
                        break;
                }
                // The raw step is saved next to the pixel height so setupSizeAndColorViews can
                // restore the bar position.
                AppSettings.progressDefault = seekBar.getProgress();
                editor.putInt("keyboardHeight", AppSettings.keyboardHeight);
                editor.putInt("progressDefault", seekBar.getProgress());
                if (AppSettings.applyChanges)
                    editor.apply();
                else
                    editor.commit();

            }
        });

        // b is looked up by the same id as backButton, so this listener replaces the one set above
        // with the same behavior.
        ImageButton b = (ImageButton) findViewById(R.id.keypt_BackButton);
        b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        landHeightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Landscape steps are smaller and centered: progress 0 to 4 gives
                // defaultLandHeight minus 20, minus 10, unchanged, plus 20 or plus 40 through
                // dpToPx. With a 1080-wide display, progress 2 keeps 540.
                switch (landHeightSeekBar.getProgress()) {
                    case 0: {
                        AppSettings.loadPreferences(getApplicationContext(), 20);
                        AppSettings.keyboardHeightLand = defaultLandHeight - AppSettings.dpToPx(getApplicationContext(), 20);
                    }
                    break;
                    case 1: {
                        AppSettings.keyboardHeightLand = defaultLandHeight - AppSettings.dpToPx(getApplicationContext(), 10);
                    }
                    break;
                    case 2: {
                        AppSettings.keyboardHeightLand = defaultLandHeight;
                    }
                    break;
                    case 3: {
                        AppSettings.keyboardHeightLand = defaultLandHeight + AppSettings.dpToPx(getApplicationContext(), 20);
                    }
                    break;
                    case 4: {
                        AppSettings.keyboardHeightLand = defaultLandHeight + AppSettings.dpToPx(getApplicationContext(), 40);
                    }
                    break;
                    default:
                        AppSettings.keyboardHeightLand = defaultLandHeight;
                        break;
                }
                // Stored under keys separate from the portrait values, so each orientation keeps
                // its own height and bar position.
                AppSettings.progressDefaultLand = seekBar.getProgress();
                editor.putInt("keyboardHeightLand", AppSettings.keyboardHeightLand);
                editor.putInt("progressDefaultLand", seekBar.getProgress());
                if (AppSettings.applyChanges)
                    editor.apply();
                else
                    editor.commit();
            }
        });

        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress 0 to 9 maps to suggestion text sizes 10 to 19; for example, progress 4
                // stores 14.
                AppSettings.suggestionTextSize = textSizeSeekBar.getProgress() + 10;
                editor.putInt("suggetiontextsize", textSizeSeekBar.getProgress() + 10);
                if (AppSettings.applyChanges)
                    editor.apply();
                else
                    editor.commit();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When backflg was set, the home activity is started in a new task before
        // super.onBackPressed finishes this one.
        if (backFlag) {
            Intent i = new Intent(getApplicationContext(), Kpt_HomeStartActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
    public void showPopupMenu(final Context context, ImageButton v) {
        // Builds a drop-down list from menuItems, anchored to v and offset by the popup_x and
        // popup_y dimensions.
        LayoutInflater inflater =
                (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popitem = inflater.inflate(R.layout.kpti_popup_item_view, null);
        ListView menuList = (ListView) popitem.findViewById(R.id.keypt_listView1);
        menuList.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
                R.layout.kpti_menu_list_item_view, R.id.textdata, menuItems));
        // The window is focusable so it takes touches, and a background drawable is set so a tap
        // outside dismisses it.
        final PopupWindow pw = new PopupWindow(popitem, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setAnimationStyle(R.style.PauseDialogAnimation);
        pw.showAsDropDown(v, (int) getResources().getDimension(R.dimen.popup_x), (int) getResources().getDimension(R.dimen.popup_y));
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Index 0 shares a store link as plain text through a chooser and ignores any
                // failure. Index 1 opens the store listing, trying the market scheme first and
                // falling back to the web page when no app handles it. Both dismiss the popup.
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

    private void setupSizeAndColorViews() {

        heightSeekBar = (SeekBar) findViewById(R.id.keypt_seekBarHeight);
        // Four steps give five positions, matching the cases in the height listener.
        heightSeekBar.setMax(4);
        AppSettings.loadPreferences(getApplicationContext(), 20);
        // -1 is treated as no stored height. The bar goes to step 1, which maps to defaultHeight,
        // but nothing is written until the user moves it.
        if (AppSettings.keyboardHeight == -1) {
            AppSettings.keyboardHeight = defaultHeight;
            heightSeekBar.setProgress(1);
        } else {
            heightSeekBar.setProgress(AppSettings.progressDefault);
        }

        landHeightSeekBar = (SeekBar) findViewById(R.id.keypt_seekBarLandHeight);
        landHeightSeekBar.setMax(4);
        AppSettings.loadPreferences(getApplicationContext(), 20);
        // Same handling for landscape, except the default position is step 2, the one that maps to
        // defaultLandHeight.
        if (AppSettings.keyboardHeightLand == -1) {
            AppSettings.loadPreferences(getApplicationContext(), 20);
            AppSettings.keyboardHeightLand = defaultLandHeight;
            landHeightSeekBar.setProgress(2);
        } else {
            landHeightSeekBar.setProgress(AppSettings.progressDefaultLand);
        }

        textSizeSeekBar = (SeekBar) findViewById(R.id.keypt_seekBarTextSize);
        textSizeSeekBar.setMax(9);
        // Inverse of the listener's +10 mapping. It round-trips only for sizes 10 to 19; for
        // example, 14 gives progress 4.
        textSizeSeekBar.setProgress(AppSettings.suggestionTextSize % 10);
        textColorView = findViewById(R.id.keypt_textColorview);
        previewColorView = findViewById(R.id.keypt_previewColorview);

        // The cast requires ptiroundrect to load as a GradientDrawable; its fill is then set to
        // the stored color for the current colorIndex.
        textColorView.setBackgroundResource(R.drawable.ptiroundrect);
        ((GradientDrawable) textColorView.getBackground()).setColor(Color
                .parseColor(AppSettings.textColors[AppSettings.colorIndex]));

        previewColorView.setBackgroundResource(R.drawable.ptiroundrect);
        ((GradientDrawable) previewColorView.getBackground()).setColor(Color
                .parseColor(AppSettings.previewTextColors[AppSettings.colorIndex]));

        ImageButton textColorButton = (ImageButton) findViewById(R.id.keypt_textColorBtn);
        textColorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Seeds the picker with the stored choice for the current index, because
                // openColorPicker passes textColor as the start color.
                textColor = Color
                        .parseColor(AppSettings.textColorChoices[AppSettings.colorIndex]);
                openColorPicker(false, true);
            }
        });
        ImageButton previewColorButton = (ImageButton) findViewById(R.id.keypt_ChngePreviewColorBtn);
        previewColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textColor = Color
                        .parseColor(AppSettings.previewColorChoices[AppSettings.colorIndex]);
                openColorPicker(false, false);
            }
        });
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.keypt_BackButton);
        keyboardSettingButton = (ImageButton) findViewById(R.id.keypt_btnkeyboardSetting);
        capsCheckBox = (CheckBox) findViewById(R.id.keypt_checkBox1);
        previewCheckBox = (CheckBox) findViewById(R.id.keypt_checkBox2);
        vibrationCheckBox = (CheckBox) findViewById(R.id.keypt_checkBox3);
        soundCheckBox = (CheckBox) findViewById(R.id.keypt_checkBox4);
        suggestionCheckBox = (CheckBox) findViewById(R.id.keypt_checkBox5);
        soundSeekBar = (SeekBar) findViewById(R.id.keypt_seekBar1);
        // The static flags are copied into the boxes before any listener exists, so these calls
        // save nothing.
        if (AppSettings.suggestionEnabled)
            suggestionCheckBox.setChecked(true);
        else
            suggestionCheckBox.setChecked(false);
        if (AppSettings.soundEnabled)
            soundCheckBox.setChecked(true);
        else
            soundCheckBox.setChecked(false);
        if (AppSettings.vibrationEnabled)
            vibrationCheckBox.setChecked(true);
        else
            vibrationCheckBox.setChecked(false);
        if (AppSettings.previewEnabled)
            previewCheckBox.setChecked(true);
        else
            previewCheckBox.setChecked(false);
        if (AppSettings.capsEnabled)
            capsCheckBox.setChecked(true);
        else
            capsCheckBox.setChecked(false);
        // A range of 0 to 100 matches the division by 100 in the sound listener.
        soundSeekBar.setMax(100);
        soundSeekBar.setProgress(AppSettings.soundProgress);
    }

    @SuppressLint("NewApi")
    void saveColor(boolean isText) {

        if (isText) {
            // %08x gives eight hex digits and the last six drop the alpha byte: 0xFFFF0000 becomes
            // "ffff0000" and then "#ff0000". The prefix text never reaches the stored value.
            String temp = String.format("Current color: %08x", textColor);
            AppSettings.textColors[AppSettings.colorIndex] = "#"
                    + temp.substring(temp.length() - 6, temp.length());
            StringBuilder sb = new StringBuilder();
            // Every entry is followed by a comma, including the last, as in "#ff0000,#00ff00,".
            for (String color : AppSettings.textColors) {
                sb.append(color);
                sb.append(",");
            }
            // Only the text-color branch records the isTextColorSet flag; the preview branch saves
            // just its string.
            editor.putBoolean("isTextColorSet", true);
            AppSettings.textColorSet = true;
            editor.putString("textcolor", sb.toString());
            if (AppSettings.applyChanges)
                editor.apply();
            else
                editor.commit();
            ((GradientDrawable) textColorView.getBackground()).setColor(Color
                    .parseColor(AppSettings.textColors[AppSettings.colorIndex]));
            // This return makes the preview branch below run only when isText is false.
            return;
        }

        String temp = String.format("Current color: %08x", textColor);
        AppSettings.previewTextColors[AppSettings.colorIndex] = "#"
                + temp.substring(temp.length() - 6, temp.length());
        StringBuilder sb = new StringBuilder();
        for (String color : AppSettings.previewTextColors) {
            sb.append(color);
            sb.append(",");
        }
        editor.putString("previewtextcolor", sb.toString());
        if (AppSettings.applyChanges)
            editor.apply();
        else
            editor.commit();
        ((GradientDrawable) previewColorView.getBackground()).setColor(Color
                .parseColor(AppSettings.previewTextColors[AppSettings.colorIndex]));
    }

    /**
     * Both callers pass supportsAlpha as false. isTextColor is carried into the listener to choose
     * which array saveColor updates. Cancelling leaves textColor as seeded and saves nothing.
     */
    void openColorPicker(boolean supportsAlpha, final boolean isTextColor) {
        com.solvoza.ptilovers.colorPicker.ColorPicker cp = new com.solvoza.ptilovers.colorPicker.ColorPicker(this, textColor,
                supportsAlpha, new com.solvoza.ptilovers.colorPicker.ColorPicker.ColorSelectListener() {
            @Override
            public void onColorSelected(com.solvoza.ptilovers.colorPicker.ColorPicker colorPicker, int color) {
                Toast.makeText(getApplicationContext(), "Color Successfully Set",
                        Toast.LENGTH_SHORT).show();
                textColor = color;
                saveColor(isTextColor);
            }

            @Override
            public void onCancel(com.solvoza.ptilovers.colorPicker.ColorPicker colorPicker) {
            }
        });
        cp.show();
    }
}
