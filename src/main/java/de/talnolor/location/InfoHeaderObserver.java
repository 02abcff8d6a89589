/*
 * Serves the info tab: rebuilds the station header adapters from the selected place and
 * republishes the same station object so that observers of stationLive fire again.
 */
package de.talnolor.location;

import androidx.lifecycle.Observer;

import de.talnolor.data.Place;

class InfoHeaderObserver implements Observer
{
    final ModeChangeObserver owner;

    InfoHeaderObserver(ModeChangeObserver owner)
    {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o)
    {
        onInfoChanged((Place) o);
    }

    public void onInfoChanged(Place info)
    {
        owner.viewModel.station.updateAdapters(info, "StationBoardInfoHeader", null);
        owner.viewModel.stationLive.setValue(owner.viewModel.station);
    }
}
