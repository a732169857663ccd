/*
 * Fills the emoji grid for one category. Each cell shows either text from a parallel string array
 * or a drawable looked up by name, and the global AppSettings.showTextEmoji flag decides which.
 * The mode number given at construction picks which commit method of the running InputMethodIME
 * gets the tapped position when the finger lifts. Cells are recycled through a holder kept in the
 * view's tag, but the image and text views are looked up again on every bind.
 */
package com.solvoza.ptilovers.pti_adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvoza.ptilovers.AppSettings;
import com.solvoza.ptilovers.InputMethodIME;
import com.solvoza.ptilovers.R;

import java.util.ArrayList;

public class EmojiGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> items = null;
    /**
     * Category index from 0 to 4; any other value makes a tap commit nothing, though the touch is
     * still consumed.
     */
    private int emoticonMode = 0;
    private ImageView emojiImageView;
    private Army_EmojiTView emojiTextView;
    /**
     * Read at the same position as items, so it must be at least as long as items whenever text
     * emoji are shown.
     */
    private String[] emoticonText;

    public EmojiGridAdapter(Context c, ArrayList<String> imageSources, int emoticonMode, String[] text) {
        this.context = c;
        this.items = imageSources;
        this.emoticonMode = emoticonMode;
        this.emoticonText = text;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Resolves a drawable by its resource name in this app's package; getIdentifier returns 0 when
     * no resource has that name.
     */
    private int getResId(String variableName, Class<?> c) {

        return context.getResources().getIdentifier(variableName, "drawable", context.getPackageName());
    }

    public String getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public View getView(final int position, View mView, ViewGroup parent) {

        EmojiViewHolder holder = null;
        if (mView == null) {

            holder = new EmojiViewHolder();
            mView = inflater.inflate(R.layout.kpti_emoji_item_view, null);
            mView.setTag(holder);

        } else {
            holder = (EmojiViewHolder) mView.getTag();
        }
        // These two fields are overwritten on each bind, so they always refer to the cell bound
        // most recently.
        emojiImageView = (ImageView) mView.findViewById(R.id.keypt_imageView2);

        emojiTextView = (Army_EmojiTView) mView.findViewById(R.id.keypt_imageView1);

        holder.background = (RelativeLayout) mView.findViewById(R.id.keypt_lybg);
        // Clears any background a recycled cell may carry; colour 0 is fully transparent.
        holder.background.setBackgroundColor(0);

        Log.d("position", String.valueOf(position));

        if (AppSettings.showTextEmoji) {
            emojiTextView.setVisibility(View.VISIBLE);
            emojiImageView.setVisibility(View.INVISIBLE);

        } else {
            emojiTextView.setVisibility(View.INVISIBLE);
            emojiImageView.setVisibility(View.VISIBLE);

        }
        // Only the visible view gets new content; the hidden one keeps whatever a recycled cell
        // last showed.
        if (AppSettings.showTextEmoji) {
            emojiTextView.setText(emoticonText[position]);

        } else {
            emojiImageView.setBackgroundResource(getResId(this.items.get(position), Drawable.class));
        }
        mView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                // Commits only when the finger lifts. position is captured for each bind, so a
                // recycled cell commits the position it currently shows.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (emoticonMode == 0) {
                        ((InputMethodIME) InputMethodIME.instance).commitPeopleEmoji(position);
                    } else if (emoticonMode == 1) {
                        ((InputMethodIME) InputMethodIME.instance).commitFlowerEmoji(position);
                    } else if (emoticonMode == 2) {
                        ((InputMethodIME) InputMethodIME.instance).commitBellEmoji(position);
                    } else if (emoticonMode == 3) {
                        ((InputMethodIME) InputMethodIME.instance).commitCarEmoji(position);
                    } else if (emoticonMode == 4) {
                        ((InputMethodIME) InputMethodIME.instance).commitSymbolEmoji(position);
                    }
                }

                // Returning true consumes every event, which is what lets the view receive the
                // ACTION_UP that follows ACTION_DOWN.
                return true;
            }

        });

        return mView;
    }

    private class EmojiViewHolder {
        RelativeLayout background;
    }

    public long getItemId(int position) {
        return position;
    }

}
