package de.talnolor.planner.navigate.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ag;
import androidx.lifecycle.ak;
import androidx.lifecycle.x;

import de.talnolor.data.Connection3;
import de.talnolor.utils.livedata.FormattedText;

/**
 * Holds the current journey and derives the header text from it.
 */
public class NavigateHeaderViewModel extends ak {
    final x<Connection3> journeyData = new x<>();
    private final LiveData<FormattedText> headerText;

    public NavigateHeaderViewModel() {
        // The header text is derived from journeyData, so setting a journey updates it.
        headerText = (ag.a(journeyData, new HeaderTextFunction(this)));
    }

    public void setJourney(final Connection3 journey) {
        journeyData.a((journey));
    }

    public LiveData<FormattedText> getHeaderText() {
        return headerText;
    }

    public LiveData<Connection3> getJourney() {
        return journeyData;
    }
}
