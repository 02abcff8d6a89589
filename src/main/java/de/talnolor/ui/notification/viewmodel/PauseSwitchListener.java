/*
 * Listener for the global alarm pause switch that starts SubscriptionList.confirmPauseToggle.
 */
package de.talnolor.ui.notification.viewmodel;

import android.widget.CompoundButton;

class PauseSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SubscriptionList subscriptionList;

    PauseSwitchListener(SubscriptionList subscriptionList) {
        this.subscriptionList = subscriptionList;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A callback whose state already matches the stored flag, for example when binding sets
        // the switch to its current value, starts no request.
        if (isChecked != subscriptionList.messageList.isPushEnabled()) {
            subscriptionList.confirmPauseToggle();
        }
    }
}
