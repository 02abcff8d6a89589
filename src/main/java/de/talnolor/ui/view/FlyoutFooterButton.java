/*
 * Builds a vertically stacked, centred footer button for the map flyout by inflating its layout
 * into this view and filling the icon and label from XML attributes. Whether the label is shown
 * comes from the app-wide MAP_FLYOUT_FOOTER_SHOW_TEXTS option, defaulting to shown, and applies to
 * every instance, including ones created in code.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.utils.ViewHelper;

public class FlyoutFooterButton extends LinearLayout {

    AppCompatImageView icon;
    AppCompatTextView textView;

    public FlyoutFooterButton(Context context) {
        super(context);
        initView(null);
    }


    public FlyoutFooterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public FlyoutFooterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    /**
     * Inflate and initialise FlyoutFooterButton from layout.
     */
    private void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_flyout_footer_button, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // The layout must use the platform ids icon and text1; either lookup may yield null, which
        // the attribute code tolerates.
        icon = findViewById(android.R.id.icon);
        textView = findViewById(android.R.id.text1);

        if (attrs != null) {
            TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.FlyoutFooterButton, 0, 0);
            try {
                // Index 0 is read as the icon resource and index 1 as the label; 0 means no icon
                // attribute, so the layout's own image stays.
                int resId = styledAttrs.getResourceId(0, 0);
                CharSequence text = styledAttrs.getText(1);
                if (icon != null && resId != 0) {
                    icon.setImageResource(resId);
                }
                if (textView != null) {
                    // A missing label attribute gives null text.
                    textView.setText(text);
                }
            } finally {
                // Recycled in finally so the TypedArray is released even if setting the image
                // throws.
                styledAttrs.recycle();
            }
        }
        ViewHelper.setVisibleOrGone(textView, AppConfig.getInstance().getBooleanOption("MAP_FLYOUT_FOOTER_SHOW_TEXTS", true));
    }
}
