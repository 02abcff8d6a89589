/*
 * Abstract LinearLayout base whose subclasses must implement setExpanded to switch between
 * expanded and collapsed presentation; the constructors only forward to LinearLayout.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class ExpandableView extends LinearLayout {

    public ExpandableView(Context context) {
        super(context);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setExpanded(boolean expanded);
}
