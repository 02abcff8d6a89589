/*
 * Close-button handler. It turns the view navigator back to animated, locked navigation, since the
 * fragment clears both when its view is created, and then calls the finish listener when one is
 * set.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final OnboardingFragment fragment;

    CloseClickListener(OnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getViewNavigator().setAnimated(true);
        fragment.getViewNavigator().setLockedNav(true);
        if (fragment.closeListener != null) {
            fragment.closeListener.onFinish();
        }
    }
}
