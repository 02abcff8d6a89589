package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;

/**
 * The row of the settings screen: a ComplexButton that shows the current value as its summary,
 * with a divider below (id divider_bottom) that the screen hides under the last row of a group.
 */
public class ComplexSettingsButton extends ComplexButton {
    public ComplexSettingsButton(Context context) {
        this(context, null);
    }

    public ComplexSettingsButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplexSettingsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View divider = new View(context);
        // Added after the ComplexButton row, so in the vertical layout it sits below it.
        divider.setId(R.id.divider_bottom);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.haf_divider_light));
        // The height is 1 dp rounded, and at least 1 pixel. At density 0.75 that gives 1 px; at
        // 2.625 it gives 3 px.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, Math.round(getResources().getDisplayMetrics().density))));
    }
}
