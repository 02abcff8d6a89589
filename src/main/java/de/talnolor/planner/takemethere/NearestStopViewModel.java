/*
 * Tracks the saved take-me-there stops and which of them the user is standing at. Each location
 * update reloads the whole list from the store. It then picks the closest stop with a known
 * location, but only when the position is meter-accurate within 50 m and that stop lies within 50
 * m; otherwise the index is -1. refresh repeats all of this with the last location given.
 */
package de.talnolor.planner.takemethere;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.location3.LocationInfo;
import de.talnolor.utils.GeoUtils;
import de.talnolor.utils.livedata.InitialValueLiveData;

import java.util.ArrayList;
import java.util.List;

public class NearestStopViewModel extends ViewModel {

    private LocationInfo currentLocation = null;
    private final MutableLiveData<List<TakeMeThereItem>> stops = new MutableLiveData<>();
    /**
     * -1 means that no stop is close enough or that no usable location is known.
     */
    private final MutableLiveData<Integer> nearestIndex = new InitialValueLiveData<>(-1);

    public LiveData<List<TakeMeThereItem>> getStops() {
        return stops;
    }

    public LiveData<Integer> getNearestIndex() {
        return nearestIndex;
    }

    public void refresh() {
        // After a null location this also yields -1.
        setLocation(currentLocation);
    }

    public void setLocation(final LocationInfo location) {
        loadStops();
        updateNearest(location);
    }

    private void loadStops() {
        List<TakeMeThereItem> items = new ArrayList<>();
        TakeMeThereStore store = TakeMeThereStore.getInstance();

        for (int i = 0; i < store.getItemCount(); i++) {
            items.add(store.getItemAt(i));
        }
        // setValue updates at once, so updateNearest sees the new list. setValue must be called on
        // the main thread.
        stops.setValue(items);
    }

    private void updateNearest(final LocationInfo location) {
        int nearest = -1;
        int nearestDistance = Integer.MAX_VALUE;

        // The location is stored even when it is null, so a later refresh reuses it.
        if (stops.getValue() != null && location != null) {
            currentLocation = location;
        } else {
            currentLocation = location;
            nearestIndex.setValue(-1);
            return;
        }

        if (currentLocation.getAccuracyType() == LocationInfo.AccuracyType.METERS && currentLocation.getAccuracy() <= 50) {
            for (int i = 0; i < stops.getValue().size(); i++) {
                TakeMeThereItem item = stops.getValue().get(i);

                if (!item.hasNoLocation()) {
                    int distance = GeoUtils.distanceMeters(item.getLocation().getCoordinates(), currentLocation.getCoordinate());

                    // The strict comparison keeps the earlier stop when two distances are equal.
                    if (distance < nearestDistance) {
                        nearestDistance = distance;
                        nearest = i;
                    }
                }
            }
        }

        // Example: at 30 m accuracy, with stops at 80 m and 40 m, the 40 m stop is selected. At 60
        // m accuracy the loop is skipped and the result is -1.
        if (nearest == -1 || nearestDistance > 50) {
            nearestIndex.setValue(-1);
        } else {
            nearestIndex.setValue(nearest);
        }
    }
}
