/*
 * Opens navigation for the currently loaded journey when the start button is tapped. A tap before
 * any journey has loaded does nothing.
 */
package de.talnolor.planner.details;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final JourneyDetailsFragment fragment;

    StartClickListener(JourneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.viewModels.getDetailsViewModel().getJourney().getValue() != null) {
            fragment.controller.showNavigate(fragment, fragment.viewModels.getDetailsViewModel().getJourney().getValue());
        }
    }
}
