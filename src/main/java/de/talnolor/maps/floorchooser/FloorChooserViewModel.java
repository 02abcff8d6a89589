package de.talnolor.maps.floorchooser;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.talnolor.maps.pojo.IndoorLevel;

import java.util.Collections;
import java.util.List;

/**
 * A view model to store floor levels and the user's current level selection.
 * Also determines if the floor chooser UI should be visible at all.
 */
public class FloorChooserViewModel extends ViewModel {

    /**
     * Observers receive floors sorted in their natural order.
     */
    private final MutableLiveData<List<IndoorLevel>> floorsData = new MutableLiveData<>();
    private final MutableLiveData<IndoorLevel> selectedFloorData = new MutableLiveData<>();

    /**
     * Sets the list of floor level data entries in the view model.
     *
     * @param floors List of floor level entries.
     */
    public void setFloors(List<IndoorLevel> floors) {
        // Sorts the given list itself, so it must be modifiable and is changed for the caller too.
        Collections.sort(floors);
        floorsData.setValue(floors);
    }

    /**
     * @return LiveData of list of floor level entries.
     */
    public LiveData<List<IndoorLevel>> getFloors() {
        return floorsData;
    }

    /**
     * Sets the current selected floor level entry in the view model.
     *
     * @param selectedFloor Current selected floor level entry.
     */
    public void setSelectedFloor(IndoorLevel selectedFloor) {
        selectedFloorData.setValue(selectedFloor);
    }

    /**
     * @return LiveData of the current selected floor level entry.
     */
    public LiveData<IndoorLevel> getSelectedFloor() {
        return selectedFloorData;
    }

    /**
     * @return true, if at least two floor levels are available and the floor chooser shouldn't be hidden.
     */
    public boolean hasMultipleFloors() {
        // False while no floors have been set or fewer than two exist.
        return floorsData.getValue() != null && floorsData.getValue().size() >= 2;
    }

}
