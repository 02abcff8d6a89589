package de.talnolor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.view.CustomListView;

/**
 * Base adapter to be used with the CustomListView. It has all the needed methods to bind and display a view inside of
 * the CustomListView.
 **/
public abstract class CustomListAdapter
{

    /**
     * Only one listener is held; setting another replaces it, and null disables notifications.
     */
    private CustomListView.ChangeListener listener;

    /**
     * Notify that the content of this adapter has changed. Use this whenever you would use
     * notifyDataSetChanged() on usual lists.
     */
    public final void notifyChanged()
    {
        // Without a listener the change notice is dropped silently, so an adapter can be filled
        // before it is attached.
        if (this.listener != null)
        {
            this.listener.onChanged();
        }
    }

    /**
     * Set the listener for this adapter. The ChangeListener is informed when notifyChanged() is called.
     *
     * @param listener The listener for this adapter
     */
    public final void setListener(CustomListView.ChangeListener listener)
    {
        // Passing null detaches the adapter so later notifyChanged() calls do nothing.
        this.listener = listener;
    }

    /**
     * Get the number of elements in this view.
     *
     * @return the number of elements
     */
    public abstract int getCount();

    /**
     * Return a view for the specified position in the backing data set.
     *
     * @param position The position in the backing data set to return a view for.
     * @param parent   The parent ViewGroup for the returned view.
     * @return A view for the specified position in the backing data set.
     */
    public abstract View getView(int position, ViewGroup parent);

    /**
     * Creates a new view that can be used (see getView()).
     *
     * @param parent The parent ViewGroup for the returned view.
     * @return A view that wraps information from a certain position in the backing data set.
     */
    public abstract View createView(ViewGroup parent);
}
