package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import de.talnolor.common.R;

/**
 * A custom toggle button which changes it's transparency depending on
 * it's checked state. If the button is checked its alpha value is set to
 * active_alpha, otherwise inactive_alpha.
 */
public class AlphaToggleButton extends ComplexToggleButton {
    private float inactiveAlpha;
    private float activeAlpha;

    public AlphaToggleButton(Context context) {
        super(context);
        // Alpha values must be read after super returns; any setChecked call the parent
        // constructor makes would still see 0 alpha.
        readAlphaValues();
    }

    public AlphaToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAlphaValues();
    }

    public AlphaToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAlphaValues();
    }

    private void readAlphaValues() {
        TypedValue outValue = new TypedValue();
        getResources().getValue(R.dimen.haf_button_toggle_alpha_active, outValue, true);
        // The dimen resources hold plain floats, read with getFloat rather than as dimensions.
        activeAlpha = outValue.getFloat();
        getResources().getValue(R.dimen.haf_button_toggle_alpha_inactive, outValue, true);
        inactiveAlpha = outValue.getFloat();
    }

    @Override
    public void setChecked(boolean checked) {
        // Alpha is applied before the parent updates its checked state, so the icon already
        // matches when listeners run.
        icon.setAlpha(checked ? activeAlpha : inactiveAlpha);
        super.setChecked(checked);
    }
}
