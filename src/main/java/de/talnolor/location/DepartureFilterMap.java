/*
 * Maps the current board mode to whether the departure filter applies. Departure and arrival tabs
 * use a flag read once from app configuration at construction, while the info tab and a null mode
 * always yield false.
 */
package de.talnolor.location;

import androidx.arch.core.util.Function;

import de.talnolor.app.AppConfig;

class DepartureFilterMap implements Function
{
    final StationBoardViewModel viewModel;
    final boolean filterEnabledByDefault;

    DepartureFilterMap(StationBoardViewModel viewModel)
    {
        this.viewModel = viewModel;
        // True when any of the three configuration checks holds; later configuration changes are
        // not seen by this instance.
        filterEnabledByDefault =
                AppConfig.getInstance().getBooleanOption("GROUPED_DEPARTURES", true) ||
                        AppConfig.getInstance().getBooleanOption("STATIONTABLE_COUNTDOWN_SWITCH", true) ||
                        "OVERLAY".equals(
                                AppConfig.getInstance().getStringOrNull("STATION_TABLE_PRODUCT_FILTER_TYPE"));

    }

    @Override
    public Object apply(Object o)
    {
        return mapModeToFilter((BoardMode) o);
    }

    public Boolean mapModeToFilter(BoardMode boardMode)
    {
        if (boardMode != null)
        {
            switch (boardMode)
            {
                case DEPARTURE:
                case ARRIVAL:
                    return filterEnabledByDefault;
                case INFO:
                    return false;
            }
        }
        return false;
    }
}
