package de.talnolor.location;

import androidx.lifecycle.Observer;

import de.talnolor.data.Location2;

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
        onInfoChanged((Location2) o);
    }

    public void onInfoChanged(Location2 info)
    {
        // Assumes station is non-null, which the mode observer checks before attaching this.
        owner.viewModel.station.updateAdapters(info, "StationBoardInfoHeader", null);
        owner.viewModel.stationLive.setValue(owner.viewModel.station);
    }
}
