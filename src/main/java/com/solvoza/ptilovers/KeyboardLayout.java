package com.solvoza.ptilovers;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * A Keyboard loaded from XML whose rows share a given pixel height instead of the key height
 * the XML would give on its own.
 */
public class KeyboardLayout extends Keyboard {

    /**
     * Loads xmlLayoutResId as wide as the display and keyboardHeight pixels tall: key heights
     * written in %p are taken as a share of keyboardHeight. mode (0 letters, 1 symbol, number and
     * editor pads) is the keyboard mode id, so rows tagged with another mode are left out.
     */
    public KeyboardLayout(Context context, int xmlLayoutResId, int keyboardHeight, int mode) {
        super(context, xmlLayoutResId, mode,
                context.getResources().getDisplayMetrics().widthPixels, keyboardHeight);
    }
}
