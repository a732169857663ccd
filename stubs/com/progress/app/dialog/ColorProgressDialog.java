// Small replacement for a progress-dialog library: a dialog with a spinning ProgressBar tinted in
// the given colour beside a message. Used by Kpt_PhotoActivity's SaveImageTask while the photo
// is saved (setCancelable, show and dismiss are Dialog's own).
package com.progress.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ColorProgressDialog extends Dialog {

    public ColorProgressDialog(Activity activity, String message, int colour) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = Math.round(24 * activity.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        // A colour filter on the spinner's drawable works on every API level (tint lists need 21).
        Drawable spinner = progressBar.getIndeterminateDrawable();
        if (spinner != null) {
            spinner.mutate().setColorFilter(colour, PorterDuff.Mode.SRC_IN);
        }
        root.addView(progressBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView messageView = new TextView(activity);
        messageView.setText(message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding;
        root.addView(messageView, textParams);

        setContentView(root);
    }
}
