package de.talnolor.ui.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.ItemList;
import de.talnolor.data.Message;

/**
 * Provides the parts for a parent item.
 */
public abstract class ConnectionPartsAdapter<T extends ItemList> extends DataAdapter<T> {

    /**
     * Loads the parts of a data item.
     */
    interface PartsProvider {
        List<Message> loadParts(ItemList data);
    }

    /**
     * The current parts list.
     */
    protected List<Message> parts = new ArrayList<>();

    /**
     * The providers used to fetch the part
     */
    protected PartsProvider provider;

    /**
     * Creates a new instance of ConnectionPartsAdapter.
     *
     * @param context the context in which the adapter is used
     */
    public ConnectionPartsAdapter(Context context, T dataItem, PartsProvider provider) {
        super(context, dataItem);
        this.provider = provider;
    }

    /**
     * Every new data item reloads its parts.
     */
    @Override
    public synchronized void setData(T dataItem) {
        super.setData(dataItem);
        reloadParts();
    }

    @Override
    public synchronized int getCount() {
        return parts.size();
    }

    /**
     * Reloads the parts implicitly by refetching them from current
     * data item.
     */
    protected synchronized void reloadParts() {
        parts = provider.loadParts(data);
        onPartsChanged();
    }

    /**
     * Called after parts have been reloaded.
     */
    protected abstract void onPartsChanged();

}
