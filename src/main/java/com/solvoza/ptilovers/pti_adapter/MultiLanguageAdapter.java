/*
 * Lets the user pick several keyboard languages from a check-box list and keeps
 * AppSettings.selectedLanguages in step with the rows. Each selected entry is stored as the row
 * label, a dot and the row position, such as "English.0"; the number after the last dot later
 * becomes AppSettings.layoutIndex. After any tap, the last entry in the list becomes the current
 * language, and its name is copied into AppSettings.languageName. The list, layout, layout index
 * and selected index are then saved to the default shared preferences.
 */
package com.solvoza.ptilovers.pti_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvoza.ptilovers.AppSettings;
import com.solvoza.ptilovers.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class MultiLanguageAdapter extends BaseAdapter {

    private Context context = null;
    private ArrayList<String> items;
    private LayoutInflater inflater;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public MultiLanguageAdapter(Context context, ArrayList<String> languages) {

        this.context = context;
        items = languages;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Takes the text before the first "(" if there is one, otherwise the text before the first
     * ".". For example, "Hindi (India).2" gives "Hindi " with its trailing space, and "English.0"
     * gives "English". An entry with neither character makes indexOf return -1, and substring then
     * throws.
     */
    private void setLanguageName(String lang) {

        String langName = null;
        if (lang.contains("(")) {
            langName = lang.substring(0, lang.indexOf("(", 0));
        } else {
            langName = lang.substring(0, lang.indexOf(".", 0));
        }
        AppSettings.languageName = langName;
    }

    public String getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    @SuppressLint("NewApi")
    public View getView(final int position, View mView, ViewGroup parent) {

        if (mView == null) {

            mView = inflater.inflate(R.layout.kpti_language_item_view, null);
            LanguageViewHolder newHolder = new LanguageViewHolder();
            newHolder.label = (TextView) mView.findViewById(R.id.keypt_textlang);
            newHolder.checkBox = (CheckBox) mView.findViewById(R.id.keypt_langselection);
            mView.setTag(newHolder);

        }

        // Declared final so the click listeners below can reach this row's holder.
        final LanguageViewHolder holder = (LanguageViewHolder) mView.getTag();
        holder.label.setText(items.get(position));

        // The match uses label and position together, so the same label at two positions counts as
        // two separate languages.
        if (AppSettings.selectedLanguages.contains(items.get(position) + "." + position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // By the time onClick runs, the check box has already toggled itself, so isChecked gives
        // the new state.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {
                AppSettings.currentLayout = 0;
                if (holder.checkBox.isChecked()) {
                    /****** selected layout position ***********/
                    AppSettings.selectedLanguages.add(items.get(position) + "." + position);
                } else if (!holder.checkBox.isChecked()) {
                    // Deselecting is refused when only one entry remains: the entry stays in the
                    // list and the box is checked again.
                    if (AppSettings.selectedLanguages.size() > 1) {
                        /****** selected layout position ***********/
                        AppSettings.selectedLanguages.remove(items.get(position) + "." + position);
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                }
                // AppSettings is told about the changed list before the current language is worked
                // out from it.
                AppSettings.onLanguagesChanged(context);
                if (AppSettings.selectedLanguages.size() == 1) {
                    AppSettings.currentLayout = 0;
                }

                /*
                 * Separate the layout position from the last selected entry
                 * and assign it to the current language.
                 */

                String langSp = AppSettings.selectedLanguages.get(AppSettings.selectedLanguages.size() - 1)
                        .substring(AppSettings.selectedLanguages.get(AppSettings.selectedLanguages.size() - 1).lastIndexOf(".") + 1, AppSettings.selectedLanguages.get(AppSettings.selectedLanguages.size() - 1).length());
                // langSp is the text after the last dot of the final entry; for example, "Urdu.3"
                // gives 3. A suffix that is not a number throws NumberFormatException.
                AppSettings.layoutIndex = Integer.parseInt(langSp);
                // The newest selection becomes current, so the selected index is the last index of
                // the list.
                AppSettings.selectedLanguage = AppSettings.selectedLanguages.size() - 1;
                setLanguageName(AppSettings.selectedLanguages.get(AppSettings.selectedLanguages.size() - 1));
                // currentLayout is set to 0 just before it is saved, so the stored "layout" value
                // is 0 after every tap.
                AppSettings.currentLayout = 0;
                editor.putInt("layout", AppSettings.currentLayout);
                // The whole list is saved as a JSON array of strings.
                editor.putString("SelectedLanguages", new JSONArray(AppSettings.selectedLanguages).toString());
                editor.putInt("CurrLang", Integer.parseInt(langSp));
                editor.putInt("SelectLang", AppSettings.selectedLanguage);

                // apply writes in the background and commit blocks until the write is done;
                // AppSettings.useApply picks between them.
                if (AppSettings.useApply) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }
        });

        // A tap on the row does not toggle the box by itself, so this handler flips the box first
        // and then follows the same steps as the check box handler.
        mView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                AppSettings.currentLayout = 0;
                if (!holder.checkBox.isChecked()) {
                    /*********** selected layout postion ********/
                    AppSettings.selectedLanguages.add(items.get(position) + "." + position);
                    holder.checkBox.setChecked(true);
                } else if (holder.checkBox.isChecked()) {
                    // The box is unchecked first; if this is the last selection, the next branch
                    // checks it again.
                    holder.checkBox.setChecked(false);
                    if (AppSettings.selectedLanguages.size() > 1) {
                        /****** selected layout position ***********/
                        AppSettings.selectedLanguages.remove(items.get(position) + "." + position);
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                }
                AppSettings.onLanguagesChanged(context);
                if (AppSettings.selectedLanguages.size() == 1) {
                    AppSettings.currentLayout = 0;
                }

                /*
                 * Separate the layout position from the last selected entry
                 * and assign it to the current language.
                 */
                String langSp = AppSettings.selectedLanguages.get(AppSettings.selectedLanguages.size() - 1).substring(AppSettings.selectedLanguages.get(AppSettings.selectedLanguages.size() - 1).lastIndexOf(".") + 1,
                        AppSettings.selectedLanguages.get(AppSettings.selectedLanguages.size() - 1).length());

                AppSettings.layoutIndex = Integer.parseInt(langSp);
                AppSettings.selectedLanguage = AppSettings.selectedLanguages.size() - 1;
                setLanguageName(AppSettings.selectedLanguages.get(AppSettings.selectedLanguages.size() - 1));
                AppSettings.currentLayout = 0;
                editor.putInt("layout", AppSettings.currentLayout);
                editor.putString("SelectedLanguages", new JSONArray(AppSettings.selectedLanguages).toString());
                editor.putInt("CurrLang", Integer.parseInt(langSp));
                editor.putInt("SelectLang", AppSettings.selectedLanguage);
                if (AppSettings.useApply) {
                    editor.apply();
                } else {
                    editor.commit();
                }

            }
        });

        // Even positions get the striped drawable and odd ones stay transparent, matching the font
        // list.
        if (position % 2 == 0) {
            mView.setBackgroundResource(R.drawable.ptisetting_item_bg);
        } else {
            mView.setBackgroundColor(Color.TRANSPARENT);
        }
        return mView;
    }

    public long getItemId(int position) {
        return position;
    }

    private static class LanguageViewHolder {
        TextView label;
        CheckBox checkBox;
    }

}
