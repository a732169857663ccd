/*
 * Lists font names with a check box marking the font held in AppSettings.currentFont. Each row is
 * drawn in its own typeface, loaded from the asset path at the same index of
 * AppSettings.fontAssets, and row 0 uses the system default. Tapping either the check box or the
 * row saves the position under "CurrFontStyle", resets AppSettings.currentLayout to 0, updates
 * currentFont and redraws the list so the check moves. Rows alternate between a striped drawable
 * and a transparent background.
 */
package com.solvoza.ptilovers.pti_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class FontListAdapter extends BaseAdapter {

    private Context context = null;
    private ArrayList<String> items;
    private LayoutInflater inflater;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Holds only the typeface loaded most recently; each bind of a row other than 0 loads a new
     * one from assets.
     */
    private Typeface font;

    public FontListAdapter(Context context, ArrayList<String> fontNames) {
        this.context = context;
        items = fontNames;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public String getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    @SuppressLint("NewApi")
    public View getView(final int position, View mView, ViewGroup parent) {

        FontViewHolder holder = null;
        if (mView == null) {

            mView = inflater.inflate(R.layout.kpti_font_item_view, null);
            holder = new FontViewHolder();
            holder.label = (TextView) mView.findViewById(R.id.keypt_textlang);
            holder.checkBox = (CheckBox) mView.findViewById(R.id.keypt_langselection);
            mView.setTag(holder);

        }

        // Runs for new and recycled views alike, so every setting below is redone on each bind.
        holder = (FontViewHolder) mView.getTag();
        if (position == 0) {
            holder.label.setTypeface(Typeface.DEFAULT);
        } else {
            // fontAssets needs an entry for every position shown in this list.
            font = Typeface.createFromAsset(context.getAssets(), AppSettings.fontAssets[position]);
            holder.label.setTypeface(font);
        }
        holder.label.setText(items.get(position));

        // Only the row whose position equals currentFont is checked; the else branch clears a
        // stale check left on a recycled view.
        if (AppSettings.currentFont == position) {

            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppSettings.currentLayout = 0;
                editor.putInt("CurrFontStyle", position);

                // apply writes to disk in the background, while commit blocks until the write is
                // done; the global flag chooses between them.
                if (AppSettings.useApply) {
                    editor.apply();
                } else {
                    editor.commit();
                }
                AppSettings.currentFont = position;
                // Rebinding all visible rows clears the check box of the previously chosen font.
                notifyDataSetChanged();
            }
        });

        mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppSettings.currentLayout = 0;
                editor.putInt("CurrFontStyle", position);

                if (AppSettings.useApply) {
                    editor.apply();
                } else {
                    editor.commit();
                }
                AppSettings.currentFont = position;
                notifyDataSetChanged();

            }
        });
        // Even positions such as 0, 2 and 4 get the striped background.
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

    private static class FontViewHolder {
        TextView label;
        CheckBox checkBox;
    }

}
