/*
 * Builds a vertical layout holding a swatch and 0..255 seek bars, wraps it in an AlertDialog, and
 * keeps colour in step with the bars. Every bar shares one listener that rebuilds colour from all
 * the bars and repaints the swatch. OK passes the current colour to the ColorSelectListener. The
 * Cancel button and cancelling the dialog both call onCancel. The constructor builds everything,
 * so show can be called as soon as it returns.
 */
package com.solvoza.ptilovers.colorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.View;

/**
 * A dialog in which a colour is chosen with red, green and blue bars (and an alpha bar when
 * asked for) over a swatch showing the colour; OK reports the colour, Cancel reports nothing.
 */
public class ColorPicker {

    /**
     * Told the chosen colour when OK is pressed, or that the dialog was cancelled.
     */
    public interface ColorSelectListener {
        void onColorSelected(ColorPicker colorPicker, int colour);

        void onCancel(ColorPicker colorPicker);
    }

    private final ColorSelectListener listener;
    private final AlertDialog dialog;
    private final View swatch;
    private final SeekBar redBar, greenBar, blueBar;
    /** Null unless the picker supports alpha. */
    private final SeekBar alphaBar;
    /**
     * Current colour as ARGB; set in the constructor and rewritten by updateColour on each bar
     * change.
     */
    private int colour;

    /**
     * Starts from startColour; without alpha support the colour is always opaque.
     */
    public ColorPicker(Context context, int startColour, boolean supportsAlpha, ColorSelectListener listener) {
        this.listener = listener;
        // Setting the top byte forces full alpha, e.g. 0x80336699 becomes 0xFF336699, so the
        // swatch and bars start from an opaque colour.
        this.colour = supportsAlpha ? startColour : (startColour | 0xFF000000);

        // Padding and swatch height are given in dp and scaled by density, e.g. 16 dp at density 2
        // is 32 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        swatch = new View(context);
        swatch.setBackgroundColor(colour);
        layout.addView(swatch, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateColour();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        int start = colour;
        // The alpha bar, when present, is added first so it sits above the colour bars; every bar
        // starts from the matching channel of colour.
        alphaBar = supportsAlpha ? addBar(context, layout, "Alpha", Color.alpha(start), barListener) : null;
        redBar = addBar(context, layout, "Red", Color.red(start), barListener);
        greenBar = addBar(context, layout, "Green", Color.green(start), barListener);
        blueBar = addBar(context, layout, "Blue", Color.blue(start), barListener);

        dialog = new AlertDialog.Builder(context)
                .setTitle("Choose a colour")
                .setView(layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Reports colour as last rebuilt by updateColour, or the starting colour
                        // if no bar was moved.
                        ColorPicker.this.listener.onColorSelected(ColorPicker.this, colour);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ColorPicker.this.listener.onCancel(ColorPicker.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        // Covers cancelling with back, so that also reaches onCancel.
                        ColorPicker.this.listener.onCancel(ColorPicker.this);
                    }
                })
                .create();
    }

    /**
     * Adds a labelled 0..255 bar starting at value and returns it.
     */
    private static SeekBar addBar(Context context, LinearLayout layout, String label, int value,
            SeekBar.OnSeekBarChangeListener barListener) {
        TextView text = new TextView(context);
        text.setText(label);
        layout.addView(text);
        SeekBar bar = new SeekBar(context);
        // 255 is the top of one 8-bit colour channel, so the progress can go straight into
        // Color.argb.
        bar.setMax(255);
        bar.setProgress(value);
        // The listener is attached only after setProgress, so setting the start value does not
        // call updateColour while the later bars are still null.
        bar.setOnSeekBarChangeListener(barListener);
        layout.addView(bar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    /** Reads the bars into colour and repaints the swatch. */
    private void updateColour() {
        // With no alpha bar the colour stays opaque, which matches the alpha forced in the
        // constructor.
        int alpha = alphaBar == null ? 255 : alphaBar.getProgress();
        colour = Color.argb(alpha, redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress());
        swatch.setBackgroundColor(colour);
    }

    /** Shows the dialog. */
    public void show() {
        dialog.show();
    }
}
