package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The row of the settings screen: a ComplexButton that shows the current value as its summary.
 */
public class ComplexSettingsButton extends ComplexButton {
    public ComplexSettingsButton(Context context) {
        super(context);
    }

    public ComplexSettingsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComplexSettingsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
