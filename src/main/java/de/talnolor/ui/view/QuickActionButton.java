/*
 * A quick-action button whose layout variant is fixed at construction by the static
 * QuickactionView.textNextToIcon. In one variant an icon and a text view sit side by side with
 * optional dividers; in the other a single Button carries the icon as a top compound drawable.
 * Every setter branches on textRightLayout and touches only the views of its own variant, so the
 * other variant's fields stay null. init runs only from the constructors that take attributes, and
 * the one-argument constructor inflates nothing.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.utils.ViewHelper;

/**
 * Implementation of the view within {@link QuickactionView}. 
 * As styleable you can declare the icon and text displayed within. 
 */
public class QuickActionButton extends RelativeLayout {
    private ImageView iconView;
    private TextView textView;
    private Button button;

    private boolean textRightLayout;

    public QuickActionButton(Context context) {
        super(context);
    }

    public QuickActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public QuickActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        setClickable(true);

        // Read once, so changing QuickactionView.textNextToIcon later does not affect buttons that
        // already exist.
        textRightLayout = QuickactionView.textNextToIcon;
        LayoutInflater.from(getContext()).inflate(!textRightLayout ? R.layout.haf_button_quickaction
                : R.layout.haf_button_quickaction_text_right, this, true);

        if( textRightLayout ) {
            iconView = (ImageView) findViewById(de.talnolor.common.R.id.quickaction_button_icon);
            textView = (TextView) findViewById(de.talnolor.common.R.id.quickaction_button_text);
        }else{
            button = (Button) findViewById(de.talnolor.common.R.id.quickaction_button);
        }
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.QuickActionButton,
                0, 0);

        try {
            if( textRightLayout ) {
                // Index 0 of the styleable array is the icon and index 1 is the text. A missing
                // attribute yields null and leaves the view empty.
                iconView.setImageDrawable(a.getDrawable(0));
                textView.setText(a.getText(1));
            }else{
                button.setCompoundDrawablesWithIntrinsicBounds(null, a.getDrawable(0),
                        null, null);
                button.setText(a.getText(1));
            }
        } finally {
            a.recycle();
        }
    }

    public void setImageDrawable(int icon) {
        if( textRightLayout ) {
            iconView.setImageResource(icon);
        }else{
            // The resource-id overload treats 0 as no drawable, so only the top position gets the
            // icon.
            button.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }

    /**
     * The dividers exist only in the text-right layout, and in the other variant this call does
     * nothing.
     */
    public void setVerticalDivider(boolean isVisible) {
        if( textRightLayout ) {
            View divider = findViewById(de.talnolor.common.R.id.quickaction_button_vertical_divider);
            ViewHelper.setVisibleOrGone(divider, isVisible);
        }
    }

    public void setHorizontalDivider(boolean isVisible) {
        if( textRightLayout ) {
            View divider = findViewById(de.talnolor.common.R.id.quickaction_button_horizontal_divider);
            ViewHelper.setVisibleOrGone(divider, isVisible);
        }
    }

    public void setText(String text) {
        if( textRightLayout ) {
            textView.setText(text);
        }else{
            button.setText(text);
        }
    }
}
