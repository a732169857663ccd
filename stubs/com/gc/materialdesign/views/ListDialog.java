// Small replacement for the material-design widget library's list dialog: a title bar above a
// list of items; tapping a row reports its index to the listener set with
// setOnItemSelectedListener(). It shows no
// buttons: the caller's items end with a "Cancel" row, which the caller handles by dismissing.
// Used by Kpt_SelectImageActivity.showPhotoSourceDialog.
package com.gc.materialdesign.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import widget.base.adapter.listener.OnItemSelectedListener;

public class ListDialog extends Dialog {

    private final TextView titleView;
    private final ListView listView;
    private OnItemSelectedListener listener;
    // The texts the caller passes to setAcceptText() and setCancelText(). Kept as the dialog's accept and cancel texts,
    // but no buttons are shown, so nothing displays them.
    private String acceptText;
    private String cancelText;

    public ListDialog(Context context, String[] items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(Color.DKGRAY);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read at tap time: the caller sets the listener after show().
                if (listener != null) {
                    listener.onItemSelected(parent, view, position, id);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** Sets the title text. */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /** Colours the title bar. */
    public void setTitleColor(int colour) {
        titleView.setBackgroundColor(colour);
    }

    /** Keeps the accept text (not shown, see the class comment). */
    public void setAcceptText(String text) {
        acceptText = text;
    }

    /** Keeps the cancel text (not shown, see the class comment). */
    public void setCancelText(String text) {
        cancelText = text;
    }

    /** Sets the listener told which row was tapped. */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
