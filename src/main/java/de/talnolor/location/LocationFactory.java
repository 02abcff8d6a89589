/*
 * Builds a station table fragment from a place or a prepared board request, wiring its parent
 * page, a view model around the request's start location, and a tab configuration. The first
 * overload only builds the request; the second decides which tabs appear, forcing a single info
 * tab for some locations and otherwise choosing a default first tab when no config is given.
 */
package de.talnolor.location;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location.info.LocationLinesViewModel;

public class LocationFactory
{
    public static StationTableFragment create(Context context, BaseFragment parent,
                                              StationTableFragment.TabConfig config,
                                              Place base, TalnolorDateTime dateTime)
    {
        // With no time given and REQUEST_NOW_SETS_NOW_MODE off, the request gets a new
        // TalnolorDateTime instead of null.
        if (dateTime == null && !AppConfig.getInstance().getBooleanOption(
                "REQUEST_NOW_SETS_NOW_MODE", true))
        {
            dateTime = new TalnolorDateTime();
        }
        return create(context, parent, config, new StationBoardRequest(base, dateTime, true));
    }

    public static StationTableFragment create(Context context, BaseFragment parent,
                                              StationTableFragment.TabConfig config,
                                              StationBoardRequest request)
    {
        StationTableFragment sf = new StationTableFragment();
        sf.setParentPage(parent);
        LocationLinesViewModel stationModel = new LocationLinesViewModel(context, request.getStartLocation());

        sf.setViewModel(new StationTableViewModel(context, null, request, stationModel));

        // Because && binds before ||, this reads as (type neither 1 nor 99 and multi station
        // tables off) or station table calls prevented; either case replaces any passed config
        // with info only.
        if (request.getStartLocation().getType() != 1 &&
                request.getStartLocation().getType() != 99 &&
                        !MainConfig.getInstance().isMultiStationTableEnabled() ||
                MainConfig.getInstance().isStationTableCallPrevented())
        {
            config = new StationTableFragment.TabConfig(new BoardMode[]{BoardMode.INFO}, BoardMode.INFO);
        }

        if (config == null)
        {
            if (AppConfig.getInstance().getBooleanOption("SHOW_INFO_TAB_FIRST", false))
            {
                config = new StationTableFragment.TabConfig(BoardMode.INFO);
            }
            else
            {
                // An active request opens on departures, an inactive one on arrivals.
                config = new StationTableFragment.TabConfig(
                        request.isActive() ? BoardMode.DEPARTURE : BoardMode.ARRIVAL);
            }
        }
        sf.setTabConfig(config);
        return sf;
    }
}
