/*
 * Observer that mirrors a boolean LiveData value onto the owner's push interval button, enabling
 * it only for a non-null true value.
 */
package de.talnolor.ui.planner.request;

import androidx.lifecycle.Observer;

class ButtonEnabledObserver implements Observer {
    final CombinedResultFragment owner;

    ButtonEnabledObserver(CombinedResultFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onChanged(Object object) {
        this.updateEnabled((Boolean) object);
    }

    /**
     * A null value counts as false, and nothing happens while the owner's button is still null.
     */
    public void updateEnabled(Boolean used) {
        if (this.owner.pushIntervalButton != null) {
            this.owner.pushIntervalButton.setEnabled(used != null && used);
        }
    }
}
