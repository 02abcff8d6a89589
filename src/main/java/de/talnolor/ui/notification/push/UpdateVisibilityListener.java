package de.talnolor.ui.notification.push;

import android.view.View;

/**
 * Refreshes the search buttons of the boarding screen on click.
 */
class UpdateVisibilityListener implements View.OnClickListener {


    final AboBoardingFragment fragment;


    UpdateVisibilityListener(AboBoardingFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Recomputes which buttons are visible after any click on the view this listener is attached
     * to.
     */
    @Override
    public void onClick(View v) {
        fragment.openSubscribeScreen();
    }
}
