/*
 * Holds the journey shown in the navigation header as LiveData and derives the header text from it
 * through HeaderTextFunction. setJourney is the only write path. The derived text is computed only
 * while getHeaderText has an active observer.
 */
package de.talnolor.planner.navigate.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.data.FullConnection;
import de.talnolor.utils.livedata.ResourceText;

public class NavigateHeaderViewModel extends ViewModel {
    /**
     * Package-private so HeaderTextFunction can read the current journey.
     */
    final MutableLiveData<FullConnection> journeyData = new MutableLiveData<>();
    private final LiveData<ResourceText> headerText;

    public NavigateHeaderViewModel() {
        headerText = (Transformations.map(journeyData, new HeaderTextFunction(this)));
    }

    public void setJourney(final FullConnection journey) {
        journeyData.setValue((journey));
    }

    public LiveData<ResourceText> getHeaderText() {
        return headerText;
    }

    public LiveData<FullConnection> getJourney() {
        return journeyData;
    }
}
