/*
 * Runs the tariff detail lookup for one location on a background thread. It raises the
 * tariff-visible flag, performs a detail request, posts the location again, builds a tariff
 * overview and hands it to the view model, then lowers the flag. postValue is used throughout
 * because this runs off the main thread.
 */
package de.talnolor.location;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.AppAccessor;
import de.talnolor.data.Place;
import de.talnolor.main.TalnolorApp;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.TripRequests;
import de.talnolor.tariff.TariffBuilder;

class TariffDetailTask implements Runnable {
    final StationTableViewModel.DetailLauncher launcher;
    final Place location;
    final AppAccessor screen;

    TariffDetailTask(StationTableViewModel.DetailLauncher l, Place location, AppAccessor screen) {
        this.launcher = l;
        this.location = location;
        this.screen = screen;
    }

    @Override
    public void run() {
        launcher.viewModel.getInfoViewModel().getTariffVisible().postValue(true);
        TripRequests.performRequest(launcher.context, location, TripRequests.RequestMode.DETAIL, HttpTransportFactory.create(launcher.context), null);

        // Posting the same location again notifies selectedLocation observers once more after the
        // request.
        launcher.viewModel.selectedLocation.postValue(location);

        TariffBuilder.TariffOverview overview = new TariffBuilder().buildOverview(
                screen.getContext(),
                screen.getNavigator(),
                location.getFilter(),
                true,
                null
        );
        AppCompatActivity activity = screen.getActivity();
        // The update needs a TalnolorApp activity; any other activity, or none at all, makes this
        // worker thread throw.
        if (activity instanceof TalnolorApp) {
            launcher.viewModel.infoHelper.updateTariff((TalnolorApp) activity, overview);
        } else {
            throw new IllegalArgumentException("Must be called with TalnolorApp, sorry!");
        }
        launcher.viewModel.getInfoViewModel().getTariffVisible().postValue(false);
    }
}
