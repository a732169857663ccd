/*
 * Builds the text rows of a suggestion strip from a list of strings, using the typeface and text
 * size that AppSettings held when the adapter was built or the row was first inflated. Size and
 * typeface are set only when a view is first inflated, while padding, layout parameters, text and
 * colour are set again on every bind.
 */
package com.solvoza.ptilovers.pti_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvoza.ptilovers.AppSettings;
import com.solvoza.ptilovers.R;

import java.util.ArrayList;

/**
 * Suggestion strip adapter; theme selects the colour from AppSettings.hintColors for every row.
 */
public class HintAdapter extends BaseAdapter {

    private ArrayList<String> items = new ArrayList<String>();
    private LayoutInflater inflater;
    /**
     * Stays null when the current font is 0; getView then uses Typeface.DEFAULT instead.
     */
    private Typeface font;
    /**
     * Index into AppSettings.hintColors.
     */
    private int theme;

    public HintAdapter(Context c, ArrayList<String> strings, int theme, int width) {
        this.items = strings;
        this.theme = theme;

        // width is not used.
        // The typeface is loaded once here and shared by every row; font 0 means the system
        // default.
        if (AppSettings.currentFont != 0) {
            font = Typeface.createFromAsset(c.getAssets(), AppSettings.fontAssets[AppSettings.currentFont]);
        }

        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public String getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View mView, ViewGroup parent) {

        HintViewHolder h = null;
        if (mView == null) {

            mView = inflater.inflate(R.layout.kpti_hint_item_view, null);
            h = new HintViewHolder();
            h.label = (TextView) mView.findViewById(R.id.keypt_hint_item);
            // Set only when the view is inflated, so a recycled row keeps the size it was created
            // with; setTextSize(float) reads the value in scaled pixels.
            h.label.setTextSize(AppSettings.hintTextSize);
            if (AppSettings.currentFont != 0) {
                h.label.setTypeface(font);
            } else {
                h.label.setTypeface(Typeface.DEFAULT);
            }
            mView.setTag(h);
        }
        h = (HintViewHolder) mView.getTag();
        // The width wraps so each suggestion is as wide as its text, and the height fills the
        // strip; FILL_PARENT is the same constant as MATCH_PARENT.
        final LinearLayout.LayoutParams childLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
        // Padding is in raw pixels: 18 on each side, 5 on top and none below.
        h.label.setPadding(18, 5, 18, 0);
        h.label.setLayoutParams(childLP);
        h.label.setText(items.get(position));
        // hintColors[theme] must be a string that Color.parseColor accepts, or it throws.
        h.label.setTextColor(Color.parseColor(AppSettings.hintColors[theme]));

        // Each bind resets the row background to transparent, so a recycled view carries no
        // earlier background.
        mView.setBackgroundColor(Color.TRANSPARENT);

        return mView;
    }

    public long getItemId(int position) {
        return position;
    }

    private static class HintViewHolder {
        TextView label;
    }
}
