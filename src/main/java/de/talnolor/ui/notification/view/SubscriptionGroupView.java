/*
 * Shows a titled group of subscriptions in a vertical layout, optionally with an add button. Every
 * constructor first inflates the data-bound layout and then reads styled attributes into the
 * title, the button text and the button visibility. setGroup later binds a SubscriptionGroup model
 * to the same binding.
 */
package de.talnolor.ui.notification.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import de.talnolor.android.R;
import de.talnolor.android.databinding.HafViewSubscriptionGroupBinding;
import de.talnolor.ui.notification.viewmodel.SubscriptionGroup;

public class SubscriptionGroupView extends LinearLayout {

    private HafViewSubscriptionGroupBinding binding;

    public SubscriptionGroupView(Context context) {
        super(context);
        // With no attributes, values can come only from the theme, and the add button and its
        // divider fall back to GONE.
        inflateView(null);
    }

    public SubscriptionGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(attrs);
    }

    public SubscriptionGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView(attrs);
    }

    private void inflateView(AttributeSet attrs) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.haf_view_subscription_group, this, true);
        setOrientation(LinearLayout.VERTICAL);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // The TypedArray is recycled in finally, so it is released even if one of the setters
        // throws.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SubscriptionGroupView, 0, 0);
        try {
            // indices within the SubscriptionGroupView styleable; the add button is hidden unless set
            binding.textTitle.setText(ta.getString(2));
            binding.buttonAdd.setText(ta.getString(0));
            // The attribute integer goes straight to setVisibility, so it must hold a View
            // visibility constant. The button and its divider read the same index, so they appear
            // or hide together.
            binding.buttonAdd.setVisibility(ta.getInteger(1, View.GONE));
            binding.dividerButtonAdd.setVisibility(ta.getInteger(1, View.GONE));
        } finally {
            ta.recycle();
        }
    }

    public void setGroup(SubscriptionGroup group) {
        binding.setModel(group);
    }

}
