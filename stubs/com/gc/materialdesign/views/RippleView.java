// Small replacement for the material-design widget library's RippleView: a clickable
// RelativeLayout usable from XML that darkens its area while pressed (no ripple animation).
// Used by Kpt_HomeStartActivity's home tiles (found in its layout, given click and touch
// listeners).
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout {

    private final Paint pressedPaint = new Paint();

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        pressedPaint.setColor(Color.argb(0x33, 0, 0, 0));
        pressedPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The highlight goes over the children so it shows on top of the tile's icon and label.
        if (isPressed()) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), pressedPaint);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The pressed state changes on touch down and up; redraw so the highlight follows it.
        invalidate();
    }
}
