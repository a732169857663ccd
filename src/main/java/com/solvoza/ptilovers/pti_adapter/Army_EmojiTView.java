/*
 * A TextView subclass that only keeps the context it was created with, inflated from layout XML
 * through its two-argument constructor.
 */
package com.solvoza.ptilovers.pti_adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class Army_EmojiTView extends TextView {

    private Context context;


    public Army_EmojiTView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }


}
