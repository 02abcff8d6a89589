package de.talnolor.ui.view;

/**
 * Callback for CustomListView to be asked for the current state of items.
 */
public interface ItemStateCallback {


    /**
     * Resets the callback.
     */
    void reset();

    /**
     * Requests the first index of the underlying content.
     */
    int getFirstIndex();

    /**
     * Requests the last index of the underlying content.
     */
    int getLastIndex();

    /**
     * Requests the current length of the adapter
     */
    int getCount();

    /**
     * Requests to refresh the current content.
     */
    void refresh();

    /**
     * Sets the selected index to the callback
     */
    void setSelectedIndex(int index);

}
