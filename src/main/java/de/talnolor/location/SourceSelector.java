/*
 * Used with switchMap to pick the route result LiveData for a board mode: departures read the main
 * results and arrivals the extra results.
 */
package de.talnolor.location;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import de.talnolor.data.Result;
import de.talnolor.data.Route;

class SourceSelector implements Function
{
    final StationBoardViewModel viewModel;

    SourceSelector(StationBoardViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object o)
    {
        return selectSource((BoardMode) o);
    }

    public LiveData<Result<Route>> selectSource(BoardMode boardMode)
    {
        switch (boardMode)
        {
            case DEPARTURE:
                return viewModel.dataSources.getMainResults();
            case ARRIVAL:
                return viewModel.dataSources.getExtraResults();
            default:
                // Info yields null, which switchMap treats as having no source, so no new values
                // follow; a null mode throws on the switch itself.
                return null;
        }
    }
}
