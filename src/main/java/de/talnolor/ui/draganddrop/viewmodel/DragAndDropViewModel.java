/*
 * Holds the data for the drag-and-drop screen as LiveData: stored place entries, an optional
 * take-me-there list and the current position. It also keeps two flags read from configuration.
 * The constructor decides which sources are active and loads the current position once; later
 * positions arrive through handleResult as a RequestCallback.
 */
package de.talnolor.ui.draganddrop.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.utils.LocationUtils;

import java.util.List;

public class DragAndDropViewModel extends ViewModel implements RequestCallback {

    private final boolean barMode;
    private final LiveData<List<StoredEntry<Place>>> favorites;
    private final LiveData<List<TakeMeThereItem>> takeMeThere;
    private final MutableLiveData<Place> currentLocation = new MutableLiveData<>();
    private final boolean showCurrentPosition;

    public DragAndDropViewModel(Context context) {
        final MainConfig.DragAndDropTmtStyle tmtStyle = MainConfig.getInstance().getDragAndDropTmtStyle();
        // Bar mode and list mode exclude each other, since both compare the same style value. When
        // take-me-there is disabled, both are false.
        barMode = tmtStyle == MainConfig.DragAndDropTmtStyle.BAR
                && AppConfig.getInstance().isTakeMeThereEnabled();
        final boolean showTakeMeThereList = tmtStyle == MainConfig.DragAndDropTmtStyle.LIST
                && AppConfig.getInstance().isTakeMeThereEnabled();

        favorites = HistoryManager.getLocations().getLiveAll();
        // When the list is not shown, an empty MutableLiveData is used. It holds no value, so its
        // observers receive nothing.
        takeMeThere = showTakeMeThereList
                ? TakeMeThereStore.getInstance().getItemsLiveData()
                : new MutableLiveData<>();
        showCurrentPosition = AppConfig.getInstance().getBooleanOption("DRAG_AND_DROP_SHOW_CURRENT_POS", true);
        // This call must stay after showCurrentPosition is assigned, because loadCurrentPosition
        // reads that field and would see false before the assignment.
        loadCurrentPosition(context);
    }

    public boolean getBarMode() {
        return barMode;
    }

    public LiveData<List<StoredEntry<Place>>> getFavorites() {
        return favorites;
    }

    public LiveData<List<TakeMeThereItem>> getTakeMeThere() {
        return takeMeThere;
    }

    public MutableLiveData<Place> getCurrentLocation() {
        return currentLocation;
    }

    public boolean getShowCurrentPosition() {
        return showCurrentPosition;
    }


    /**
     * Uses setValue, so it has to be called on the main thread. It does nothing when the option is
     * off.
     */
    public void loadCurrentPosition(Context context) {
        if (showCurrentPosition) {
            currentLocation.setValue(LocationUtils.createCurrentLocation(context));
        }
    }

    @Override
    public void handleResult(Place location2, int i) {
        currentLocation.setValue(location2);
    }
}
