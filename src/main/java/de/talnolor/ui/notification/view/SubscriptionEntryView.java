/*
 * Shows one subscription entry as a vertical, clickable row built from a data-bound layout.
 * setEntry pushes a SubscriptionEntry model into the binding that the constructor creates.
 */
package de.talnolor.ui.notification.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import de.talnolor.android.R;
import de.talnolor.android.databinding.HafViewSubscriptionEntryBinding;
import de.talnolor.ui.notification.viewmodel.SubscriptionEntry;

public class SubscriptionEntryView extends LinearLayout {

    private HafViewSubscriptionEntryBinding mBinding;

    public SubscriptionEntryView(Context context) {
        super(context);
        inflateView();
    }

    private void inflateView() {
        // Inflating with attachToRoot true adds the layout directly as this view's child, so no
        // separate addView call is needed.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.haf_view_subscription_entry, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setClickable(true);
    }

    public void setEntry(SubscriptionEntry entry) {
        mBinding.setEntry(entry);
    }

}
