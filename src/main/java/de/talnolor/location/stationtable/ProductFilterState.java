/*
 * Keeps two product flag bitmasks as LiveData, the available set and the selected set, together
 * with a fixed mask. The available set starts at the constructor value and the selection starts at
 * 0. The view model reads both when it filters station table entries.
 */
package de.talnolor.location.stationtable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.utils.livedata.InitialValueLiveData;

/**
 * Holds the currently available and the currently selected product flags.
 */
public class ProductFilterState {

    private final MutableLiveData<Integer> availableFlags;
    private final MutableLiveData<Integer> selectedFlags;
    private final int mask;

    public ProductFilterState(int availableFlags, int mask) {
        this.availableFlags = new InitialValueLiveData<>(availableFlags);
        this.selectedFlags = new InitialValueLiveData<>(0);
        this.mask = mask;
    }

    public LiveData<Integer> getAvailableFlags() {
        return availableFlags;
    }

    public void addFlags(int flags) {
        int selection = getSelectedFlags().getValue() != null ? getSelectedFlags().getValue() : 0;
        // Posts the current selection, or 0 if unset, ORed with the given flags as the new
        // available set. For example, selection 0b0011 with flags 0b0100 posts 0b0111. Because
        // postValue delivers asynchronously, getValue may still return the old set right after
        // this call.
        availableFlags.postValue(selection | flags);
    }

    public MutableLiveData<Integer> getSelectedFlags() {
        return selectedFlags;
    }

    public int getMask() {
        return mask;
    }

}
