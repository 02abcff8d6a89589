package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.data.ItemList;

/**
 * Holds the context and the current data for subclasses; setData() only stores the data, and any
 * views must be rebuilt by the subclass.
 */
public abstract class DataAdapter<T extends ItemList> extends CustomListAdapter
{

    protected Context context;
    protected T data;

    public DataAdapter(Context context, T data)
    {
        this.context = context;
        this.data = data;
    }

    public T getData()
    {
        return data;
    }

    public void setData(T data)
    {
        this.data = data;
    }

    /**
     * Returns a title for this adapter.
     *
     * @return A CharSequence title for this adapter
     */
    public CharSequence getTitle()
    {
        // The default title is empty; subclasses override it to give a real one.
        return "";
    }

    /**
     * Returns a text describing the content for accessibility; empty by default.
     */
    public CharSequence getDescription()
    {
        return "";
    }

}
