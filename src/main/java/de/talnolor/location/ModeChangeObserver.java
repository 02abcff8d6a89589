/*
 * Rewires the view model's mediators when the board tab changes, so that the station header
 * LiveData and the product filter visibility are fed from the data source belonging to the new
 * mode. Each case first removes the candidate sources and then adds the one for its mode, so only
 * one result source feeds each mediator at a time. The observer is attached to the mode LiveData
 * in the view model's constructor and does nothing while the station or the mode is null.
 */
package de.talnolor.location;

import androidx.lifecycle.Observer;

import de.talnolor.app.AppConfig;

class ModeChangeObserver implements Observer
{
    final StationBoardViewModel viewModel;

    ModeChangeObserver(StationBoardViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object o)
    {
        onModeChanged((BoardMode) o);
    }

    public void onModeChanged(BoardMode mode)
    {
        if (viewModel.station != null && mode != null)
        {
            // rewire the sources of the station header and the product filter visibility to the selected tab
            switch (mode)
            {
                case DEPARTURE:

                    // Whether all header entries show follows the app's info tab setting; the info
                    // tab itself sets it to false.
                    viewModel.station.setShowAll(
                            AppConfig.getInstance().isInfoTabShown());

                    // Removing first matters because MediatorLiveData.addSource throws when the
                    // same LiveData is already added with a different observer; removing a source
                    // that was never added does nothing.
                    viewModel.stationLive.removeSource(viewModel.dataSources.getSelectedLocation());
                    viewModel.stationLive.removeSource(viewModel.dataSources.getExtraResults());
                    viewModel.stationLive.removeSource(viewModel.dataSources.getMainResults());
                    viewModel.stationLive
                            .addSource(viewModel.dataSources.getMainResults(), viewModel.headerObserver);

                    viewModel.productFilterVisible
                            .removeSource(viewModel.dataSources.getExtraResults());
                    viewModel.productFilterVisible.removeSource(viewModel.dataSources.getMainResults());
                    // A new updater instance is made on each switch; while the mediator is
                    // observed, the added source delivers its current value, so visibility
                    // refreshes at once for the new tab.
                    viewModel.productFilterVisible
                            .addSource(viewModel.dataSources.getMainResults(), viewModel.new ProductFilterUpdater());

                    break;
                case ARRIVAL:
                    viewModel.station.setShowAll(
                            AppConfig.getInstance().isInfoTabShown());

                    viewModel.stationLive.removeSource(viewModel.dataSources.getSelectedLocation());
                    viewModel.stationLive.removeSource(viewModel.dataSources.getMainResults());
                    viewModel.stationLive.removeSource(viewModel.dataSources.getExtraResults());
                    viewModel.stationLive
                            .addSource(viewModel.dataSources.getExtraResults(), viewModel.headerObserver);


                    viewModel.productFilterVisible.removeSource(viewModel.dataSources.getMainResults());
                    viewModel.productFilterVisible.removeSource(viewModel.dataSources.getExtraResults());
                    viewModel.productFilterVisible
                            .addSource(viewModel.dataSources.getExtraResults(), viewModel.new ProductFilterUpdater());
                    break;
                case INFO:
                    viewModel.station.setShowAll(false);
                    viewModel.stationLive.removeSource(viewModel.dataSources.getMainResults());
                    viewModel.stationLive.removeSource(viewModel.dataSources.getExtraResults());
                    viewModel.stationLive.removeSource(viewModel.dataSources.getSelectedLocation());
                    // The info tab takes its header from the selected location, through a fresh
                    // InfoHeaderObserver.
                    viewModel.stationLive
                            .addSource(viewModel.dataSources.getSelectedLocation(), new InfoHeaderObserver(this));


                    // No result source is added back; visibility then comes from the updater
                    // attached to mode in the view model, which yields false on the info tab.
                    viewModel.productFilterVisible.removeSource(viewModel.dataSources.getMainResults());
                    viewModel.productFilterVisible.removeSource(viewModel.dataSources.getExtraResults());

                    break;
            }
        }
    }
}
