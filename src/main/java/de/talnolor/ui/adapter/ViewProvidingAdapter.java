package de.talnolor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter for a CircularLayout: getView gives the views around the circle and getRowView the view
 * in its centre.
 */
public abstract class ViewProvidingAdapter extends BaseAdapter {
    /** Whether the items can be picked; the layout makes their views selectable then. */
    public boolean isSelectable() {
        // Default is not selectable; subclasses return true to make the item views selectable.
        return false;
    }

    public abstract View getRowView(View convertView, ViewGroup parent);
}
