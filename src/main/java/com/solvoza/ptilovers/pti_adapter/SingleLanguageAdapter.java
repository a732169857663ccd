/*
 * Shows the chosen keyboard languages as rows, one of which is current at a time. Each item has
 * the form label, dot, layout number. A row shows the text before the last dot and is highlighted
 * when its position equals AppSettings.selectedLanguage. A tap sets the selected position and the
 * layout index, updates AppSettings.languageName and asks the running InputMethodIME to select its
 * default layout. It then saves both numbers to preferences and redraws the list so the highlight
 * moves.
 */
package com.solvoza.ptilovers.pti_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvoza.ptilovers.AppSettings;
import com.solvoza.ptilovers.InputMethodIME;
import com.solvoza.ptilovers.R;

import java.util.ArrayList;

public class SingleLanguageAdapter extends BaseAdapter {

    Context context = null;
    ArrayList<String> items;
    private LayoutInflater inflater;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public SingleLanguageAdapter(Context context, ArrayList<String> values) {

        this.context = context;
        items = values;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Same rule as the multi-language list: the text before the first "(" if there is one,
     * otherwise the text before the first ".".
     */
    private void extractLanguageName(String lang) {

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

    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View mView, ViewGroup parent) {

        SingleLanguageViewHolder holder = null;
        if (mView == null) {

            mView = inflater.inflate(R.layout.kpti_keypad_language_item_view, null);
            holder = new SingleLanguageViewHolder();
            holder.label = (TextView) mView.findViewById(R.id.keypt_textlang);
            mView.setTag(holder);

        }
        holder = (SingleLanguageViewHolder) mView.getTag();
        // For example, "English.0" shows "English"; an item with no dot makes lastIndexOf return
        // -1, and substring then throws.
        holder.label.setText(items.get(position).substring(0, items.get(position).lastIndexOf(".")));
        // The background is set on every bind, so a recycled view loses any stale highlight.
        if (AppSettings.selectedLanguage == position) {
            mView.setBackgroundResource(R.drawable.ptipatti_bg_selected);
        } else {
            mView.setBackgroundResource(R.drawable.ptipatti_bg_unselected);
        }

        mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This is the position in this list, not the layout number; the two are saved
                // separately as "SelectLang" and "CurrLang".
                AppSettings.selectedLanguage = position;
                // The number after the last dot becomes layoutIndex; a non-numeric suffix
                // throws NumberFormatException.
                AppSettings.layoutIndex = Integer.parseInt(items.get(position).substring(items.get(position).lastIndexOf(".") + 1, items.get(position).length()));

                extractLanguageName(items.get(position).toString());
                ((InputMethodIME) InputMethodIME.instance).selectDefaultLayout();

                editor.putInt("CurrLang", AppSettings.layoutIndex);
                editor.putInt("SelectLang", AppSettings.selectedLanguage);
                // This list always commits, which blocks until the write is done, instead of
                // checking AppSettings.useApply.
                editor.commit();
                // Rebinding the visible rows leaves only the tapped one with the selected
                // background.
                notifyDataSetChanged();
            }
        });

        return mView;
    }

    public long getItemId(int position) {
        return position;
    }

    static class SingleLanguageViewHolder {
        protected TextView label;
    }

}
