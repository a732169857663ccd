package com.solvoza.ptilovers;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows every item of its adapter in one horizontal row, scrolled by dragging when the row is
 * wider than the view; a tap on an item is reported as an item click. Item views are made anew
 * whenever the data changes, without recycling, which suits the few suggestions it holds.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** True until the item views have been made again for the adapter's current data. */
    private boolean dataChanged = false;
    /** How far the row is scrolled to the left, in pixels. */
    private int scrollOffset = 0;
    /** Width of the whole row, items and their margins, without padding. */
    private int contentWidth = 0;
    /** True once the current touch has turned into a drag. */
    private boolean dragging = false;
    private float scrollRemainder = 0;
    private final Rect hitRect = new Rect();
    private GestureDetector gestureDetector;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return clickItemAt((int) e.getX(), (int) e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragging) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Whole pixels are scrolled; the fraction is kept for the next move.
                scrollRemainder += distanceX;
                int dx = (int) scrollRemainder;
                scrollRemainder -= dx;
                scrollRow(dx);
                return true;
            }
        });
        // A slow tap still counts as a tap, and two quick taps are two taps, not a double tap.
        gestureDetector.setIsLongpressEnabled(false);
        gestureDetector.setOnDoubleTapListener(null);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Replaces all items with those of the given adapter (null shows none) and scrolls back to
     * the first one.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        scrollOffset = 0;
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    /**
     * The row keeps no selected item.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls the row so that the laid-out item at position starts at its left edge.
     */
    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            scrollRow(getChildAt(position).getLeft() - getPaddingLeft());
        }
    }

    /**
     * Items without layout params wrap their width and fill the row's height.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Makes a view for every item of the adapter, in place of the old ones.
     */
    private void makeItemViews() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int position = 0; position < adapter.getCount(); position++) {
                View child = adapter.getView(position, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = generateDefaultLayoutParams();
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        dataChanged = false;
    }

    /**
     * Measures one item as a horizontal LinearLayout would: rowWidth and rowHeight are the
     * space inside the padding, and a negative rowHeight means it is not known yet.
     */
    private void measureItem(View child, int rowWidth, int rowHeight) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int marginsX = 0;
        int marginsY = 0;
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) params;
            marginsX = margins.leftMargin + margins.rightMargin;
            marginsY = margins.topMargin + margins.bottomMargin;
        }
        int widthSpec;
        if (params.width >= 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        } else if (params.width == ViewGroup.LayoutParams.MATCH_PARENT && rowWidth > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, rowWidth - marginsX), MeasureSpec.EXACTLY);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        int heightSpec;
        if (params.height >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (rowHeight < 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, rowHeight - marginsY), MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, rowHeight - marginsY), MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, heightSpec);
    }

    private void measureItems(int rowWidth, int rowHeight) {
        for (int i = 0; i < getChildCount(); i++) {
            measureItem(getChildAt(i), rowWidth, rowHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            makeItemViews();
        }
        int paddingX = getPaddingLeft() + getPaddingRight();
        int paddingY = getPaddingTop() + getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int rowWidth = widthMode == MeasureSpec.UNSPECIFIED ? -1 : widthSize - paddingX;

        int height = heightSize;
        if (heightMode != MeasureSpec.EXACTLY) {
            // Without a fixed height the row is as tall as its tallest item.
            measureItems(rowWidth, -1);
            int tallest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                tallest = Math.max(tallest, child.getMeasuredHeight() + verticalMargins(child));
            }
            height = tallest + paddingY;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        height = Math.max(height, getSuggestedMinimumHeight());
        measureItems(rowWidth, height - paddingY);

        int width = widthSize;
        if (widthMode != MeasureSpec.EXACTLY) {
            width = rowContentWidth() + paddingX;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        width = Math.max(width, getSuggestedMinimumWidth());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dataChanged) {
            makeItemViews();
            measureItems(right - left - getPaddingLeft() - getPaddingRight(),
                    bottom - top - getPaddingTop() - getPaddingBottom());
        }
        contentWidth = rowContentWidth();
        scrollOffset = clampOffset(scrollOffset);
        positionItems();
    }

    private int verticalMargins(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            return ((MarginLayoutParams) params).topMargin + ((MarginLayoutParams) params).bottomMargin;
        }
        return 0;
    }

    /** Sum of the measured item widths and their side margins. */
    private int rowContentWidth() {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            total += child.getMeasuredWidth();
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                total += ((MarginLayoutParams) params).leftMargin + ((MarginLayoutParams) params).rightMargin;
            }
        }
        return total;
    }

    /** Places the items left to right, moved left by the scroll offset. */
    private void positionItems() {
        int x = getPaddingLeft() - scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int y = getPaddingTop();
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                x += ((MarginLayoutParams) params).leftMargin;
                y += ((MarginLayoutParams) params).topMargin;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            if (params instanceof MarginLayoutParams) {
                x += ((MarginLayoutParams) params).rightMargin;
            }
        }
    }

    /** Keeps the offset between 0 and the part of the row that does not fit. */
    private int clampOffset(int offset) {
        int visibleWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int maxOffset = Math.max(0, contentWidth - visibleWidth);
        return Math.max(0, Math.min(offset, maxOffset));
    }

    /** Scrolls the row by dx pixels (positive shows items further right). */
    private void scrollRow(int dx) {
        int offset = clampOffset(scrollOffset + dx);
        if (offset != scrollOffset) {
            scrollOffset = offset;
            positionItems();
            invalidate();
        }
    }

    /** Reports the item under (x, y), in this view's coordinates, as clicked. */
    private boolean clickItemAt(int x, int y) {
        if (adapter == null) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                return performItemClick(child, i, adapter.getItemId(i));
            }
        }
        return false;
    }

    /**
     * Every event goes to the gesture detector once, whichever view ends up handling it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = false;
            scrollRemainder = 0;
        }
        gestureDetector.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Takes the touch away from an item once it has turned into a drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
