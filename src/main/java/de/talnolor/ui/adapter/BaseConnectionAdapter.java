package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;

import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.Describable;
import de.talnolor.data.IndexedList;

/**
 * Base for adapters that show one connection and report user selections through
 * ConnectionSelectedListener.
 */
public abstract class BaseConnectionAdapter extends CustomListAdapter {

    /**
     * The type to notify about user events on the views item.
     */
    public static interface ConnectionSelectedListener {
        public void onConnectionSelected(ConSection conn);
    }

    /** The context to use */
    protected Context context;

    /** The connection data to use */
    protected FullConnection connection;

    /**
     * Creates a new instance of <code>BaseConnectionAdapter</code>.
     *
     * @param context the context to use
     * @param connection the connection to display
     */
    public BaseConnectionAdapter(Context context, FullConnection connection) {
        super();

        this.context = context;
        this.connection = connection;
    }

    /**
     * Sets the connection to display.
     *
     * @param connection the connection to display
     */
    public void setConnection(FullConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns the data behind a view created by this adapter.
     */
    public abstract Object getItemData(View v);

    public abstract void setOnConnectionSelectedListener(
            ConnectionSelectedListener listener);

    public abstract void refresh();

    /**
     * Removes all connection data.
     */
    public abstract void clear();

    public abstract IndexedList<Describable> getItemSource();

}
