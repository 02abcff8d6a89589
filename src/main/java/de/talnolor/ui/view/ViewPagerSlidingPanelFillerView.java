/*
 * A plain View with no drawing or behaviour of its own; the four constructors only forward to
 * View, so it can be built in code or inflated from XML with or without a style attribute or style
 * resource.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerSlidingPanelFillerView extends View {

    public ViewPagerSlidingPanelFillerView(Context context) {
        super(context);
    }

    public ViewPagerSlidingPanelFillerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerSlidingPanelFillerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewPagerSlidingPanelFillerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
