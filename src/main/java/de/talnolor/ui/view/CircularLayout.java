/*
 * Lays out views supplied by a ViewProvidingAdapter on a ring around an optional centre view.
 * setAdapter moves the shared CircularLayoutObserver to the new adapter and rebuilds the children
 * through updateChildren. updateChildren adds the item views first and the adapter's row view
 * last, so index getChildCount() - 1 is the centre whenever centerView is set. onLayout spreads
 * the items over max(fixedChildCount, item count) equal slots and sizes the ring so that the
 * largest item stays inside the bounds.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.adapter.ViewProvidingAdapter;

/**
 * Places the adapter's item views evenly on a circle, starting at startAngle (degrees, clockwise
 * from the right), with the adapter's centre view in the middle. A fixed child count keeps the
 * slots of the circle when there are fewer items.
 */
public class CircularLayout extends ViewGroup {
    private ViewProvidingAdapter adapter;
    private final CircularLayoutObserver observer = new CircularLayoutObserver(this);
    /**
     * Minimum number of slots on the ring; a value at or below the item count has no effect.
     */
    private int fixedChildCount;
    private float startAngle;
    private View centerView;

    public CircularLayout(Context context) {
        super(context);
    }

    public CircularLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(ViewProvidingAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        updateChildren();
        requestLayout();
    }

    public void setFixedChildCount(int count) {
        fixedChildCount = count;
        requestLayout();
    }

    public void setStartAngle(float degrees) {
        startAngle = degrees;
        requestLayout();
    }

    public View getCenterView() {
        return centerView;
    }

    void updateChildren() {
        // The centre view is the last child; item views are reused by position.
        View oldCenter = centerView;
        // Old item views are kept by index so the adapter can reuse them as convert views for the
        // same positions.
        int oldItems = oldCenter != null ? getChildCount() - 1 : getChildCount();
        View[] old = new View[oldItems];
        for (int i = 0; i < oldItems; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        centerView = null;
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, i < old.length ? old[i] : null, this);
            // Clears any selection that a reused view still carries.
            child.setSelected(false);
            child.setFocusable(adapter.isSelectable());
            addView(child);
        }
        // The old centre view is offered back for reuse; a null result leaves the layout without a
        // centre.
        centerView = adapter.getRowView(oldCenter, this);
        if (centerView != null) {
            addView(centerView);
        }
    }

    private int slotCount() {
        int items = centerView != null ? getChildCount() - 1 : getChildCount();
        return Math.max(fixedChildCount, items);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children may take up to the full size offered but are not forced to fill it.
        measureChildren(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int cx = width / 2;
        int cy = height / 2;
        int items = centerView != null ? getChildCount() - 1 : getChildCount();
        int slots = slotCount();
        int largest = 0;
        for (int i = 0; i < items; i++) {
            View child = getChildAt(i);
            largest = Math.max(largest, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        // Keeps half of the largest item inside the shorter side: 400 x 300 with a largest item of
        // 60 gives 150 - 30 = 120. The radius never goes negative.
        float radius = Math.max(0, Math.min(width, height) / 2f - largest / 2f);
        for (int i = 0; i < items; i++) {
            View child = getChildAt(i);
            // Angles grow clockwise on screen because y points down, so startAngle 270 puts the
            // first item at the top. With 3 items and fixedChildCount 8, the items sit 45° apart
            // and fill three of eight slots. slots is never 0 here, because the loop runs only
            // when there are items.
            double angle = Math.toRadians(startAngle + 360.0 * i / slots);
            int x = cx + (int) Math.round(radius * Math.cos(angle));
            int y = cy + (int) Math.round(radius * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
        if (centerView != null) {
            int w = centerView.getMeasuredWidth();
            int h = centerView.getMeasuredHeight();
            centerView.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
    }
}
