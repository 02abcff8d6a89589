package de.talnolor.app.menu.adapter;

import androidx.lifecycle.MutableLiveData;

import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.livedata.InitialValueLiveData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Class that can be used to observe the list of drawer entries for updates that
 * have to be propagated to the app navigation drawer.
 */
public class DrawerEntryHolder {

    /**
     * Observer interface to observe changes to the navigation entry list.
     */
    public interface EntryListObserver {

        void onEntryListChanged(List<NavigationMenuEntry> entries);

    }

    /**
     * Lazily created singleton; the unsynchronised check assumes getInstance is only called from
     * one thread.
     */
    private static DrawerEntryHolder instance;

    /**
     * Copy-on-write so observers can be removed while notifyObservers iterates. Weak references
     * keep adapters collectable without unregistering.
     */
    private final List<WeakReference<EntryListObserver>> observers = new CopyOnWriteArrayList<>();

    private final MutableLiveData<List<NavigationMenuEntry>> entries = new InitialValueLiveData<>(new ArrayList<>());
    private boolean hasConfig;

    private DrawerEntryHolder() {
        // LiveData observation must start on the UI thread, so it is posted there instead of
        // running in the constructor.
        AppUtils.runOnUiThread(this::observeEntryList);
    }

    public static DrawerEntryHolder getInstance() {
        if (instance == null) {
            instance = new DrawerEntryHolder();
        }
        return instance;
    }

    private void observeEntryList() {
        entries.observeForever(this::notifyObservers);
    }

    /**
     * Cleared references are pruned on the fly. Each observer receives its own fresh copy from
     * getEntries, not the shared list.
     */
    private void notifyObservers(List<NavigationMenuEntry> entries) {
        for (WeakReference<EntryListObserver> weakObserver : observers) {
            EntryListObserver observer = weakObserver.get();
            if (observer != null) {
                observer.onEntryListChanged(getEntries());
            } else {
                observers.remove(weakObserver);
            }
        }
    }

    /**
     * Returns a copy of the list.
     *
     * @return a copied list containing all the entries as they are.
     */
    public List<NavigationMenuEntry> getEntries() {
        // Returns a copy so callers cannot change the held list; a null value yields an immutable
        // empty list.
        return entries.getValue() != null ? new ArrayList<>(entries.getValue()) : Collections.emptyList();
    }

    /**
     * Sets a new list of entries (or a list of an updated item) replacing the already set list.
     *
     * @param entries must be non-null
     */
    public void setEntries(List<NavigationMenuEntry> entries) {
        // Copied before storing so later changes by the caller do not alter the stored value.
        this.entries.setValue(new ArrayList<>(entries));
    }

    /**
     * A flag indicating whether there are configurable drawer items
     *
     * @return true if at least one item is marked as configurable
     */
    public boolean hasConfigEntries() {
        return hasConfig;
    }

    /**
     * Set a flag indicating that there are configurable drawer items.
     */
    public void setHasConfigEntries(boolean hasConfigEntries) {
        hasConfig = hasConfigEntries;
    }

    /**
     * Registers an observer for changes of the entry list.
     */
    public void observeEntries(EntryListObserver observer) {
        // Only a weak reference is stored, so the caller must keep the observer strongly reachable
        // or it stops receiving updates.
        observers.add(new WeakReference<>(observer));

        // send observer initial state
        observer.onEntryListChanged(getEntries());
    }

}
