package de.talnolor.location.stationtable;

import androidx.lifecycle.MutableLiveData;

import de.talnolor.ui.view.IndexSelectionHost;

/**
 * An {@link IndexSelectionHost.IndexListener} that writes each received value into an integer
 * {@link MutableLiveData}.
 */
public class SelectedFlagsListener implements IndexSelectionHost.IndexListener {

    private MutableLiveData<Integer> selectedFlags;

    /**
     * Creates a new listener that updates the provided live data, and thereby all its observers,
     * with each received value.
     *
     * @param selectedFlags The live data receiving the values.
     */
    public SelectedFlagsListener(MutableLiveData<Integer> selectedFlags) {
        this.selectedFlags = selectedFlags;
    }

    /**
     * The received position is stored as it stands as the flag value, and all observers of the
     * live data are notified.
     */
    @Override
    public void selectIndex(int position) {
        selectedFlags.postValue(position);
    }

}
