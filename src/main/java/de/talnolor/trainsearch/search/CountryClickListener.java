/*
 * While the country checkbox is checked, sets the request's filter to the configured UIC filter;
 * otherwise clears it. The form is not refreshed.
 */
package de.talnolor.trainsearch.search;

import android.view.View;

class CountryClickListener implements View.OnClickListener {
    final TrainSearchRequestScreen screen;

    CountryClickListener(TrainSearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.request.setFilter(screen.countryCheck.isChecked() ? screen.uicFilter : null);
    }

}
