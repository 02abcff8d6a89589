/*
 * Maps the station LiveData to header visibility: the header shows only for a non-null station
 * whose item type is not 99.
 */
package de.talnolor.location;

import androidx.arch.core.util.Function;

import de.talnolor.location.info.LocationLinesViewModel;

class HeaderVisibilityMap implements Function
{
    final StationBoardViewModel viewModel;

    HeaderVisibilityMap(StationBoardViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object o)
    {
        return toHeaderVisible((LocationLinesViewModel) o);
    }

    public Boolean toHeaderVisible(LocationLinesViewModel locationModel)
    {
        return locationModel != null && locationModel.getItem().getType() != 99;
    }
}
