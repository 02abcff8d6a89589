package de.talnolor.ui.news.adapter;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.adapter.CustomListAdapter;

/**
 * Default implementation of a {@link de.talnolor.ui.adapter.CustomListAdapter}
 * for a news view. It creates an array of views as cache which is updated
 * with every reset / every data set.
 *
 * @param <T> Generic type of data object to load
 */
public abstract class BaseNewsAdapter<T> extends CustomListAdapter {

    /**
     * Views are cached per position and thrown away on reset, so they are created once per data
     * set.
     */
    protected T data;
    protected View[] views;

    @Override
    public View getView(int position, ViewGroup parent) {
        // Requires reset to have run since the count last changed; otherwise views is null or has
        // the wrong length.
        if (views[position] != null) {
            return views[position];
        }
        views[position] = createItemView(position);
        return views[position];
    }

    /**
     * Unused by this adapter; views come from createItemView through getView.
     */
    @Override
    public View createView(ViewGroup parent) {
        return null;
    }

    public void setData(T data) {
        this.data = data;
        reset();
    }

    public T getData() {
        return data;
    }

    /**
     * Must be called whenever getCount may change, because the cache array is sized from it.
     */
    public void reset() {
        views = new View[getCount()];
        notifyChanged();
    }

    protected abstract View createItemView(int position);

}
