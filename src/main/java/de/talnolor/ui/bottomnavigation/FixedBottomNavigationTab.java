/*
 * Concrete tab that inflates its own layout and fills the view fields and padding values the base
 * class depends on. On top of the base padding animation, it scales the title to full size when
 * selected and to a smaller scale from resources when deselected. The scale animation starts
 * before the call is delegated to the base class.
 */
package de.talnolor.ui.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.common.R;

class FixedBottomNavigationTab extends BottomNavigationTab {
    private float inactiveScale;

    public FixedBottomNavigationTab(Context context) {
        super(context);
    }

    public FixedBottomNavigationTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedBottomNavigationTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // Integer resources that the base animators use directly as pixel paddings.
        paddingActive = getResources().getInteger(R.integer.haf_bottom_navigation_item_paddingTopActive);
        paddingInactive = getResources().getInteger(R.integer.haf_bottom_navigation_item_paddingTopInActive);

        View root = LayoutInflater.from(getContext()).inflate(de.talnolor.android.R.layout.haf_fixed_bottom_navigation_item, this, true);
        container = root.findViewById(de.talnolor.android.R.id.fixed_bottom_navigation_item_container);
        titleView = (TextView) root.findViewById(de.talnolor.android.R.id.fixed_bottom_navigation_item_title);
        iconView = (ImageView) root.findViewById(de.talnolor.android.R.id.fixed_bottom_navigation_item_icon);

        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.haf_bottom_navigation_item_animationScale, typedValue, true);
        inactiveScale = typedValue.getFloat();
        super.init();
    }

    @Override
    public void select(boolean animate, int duration) {
        // The scale changes only when animated; a non-animated call leaves the title at its
        // current scale.
        if (animate) {
            titleView.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
        }

        super.select(animate, duration);
    }

    @Override
    public void deselect(boolean animate, int duration) {
        if (animate) {
            titleView.animate().scaleX(inactiveScale).scaleY(inactiveScale).setDuration(duration).start();
        }

        super.deselect(animate, duration);
    }
}
