package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;

import de.talnolor.data.ConnectionList;
import de.talnolor.ui.listener.ConnectionActionListener;

/**
 * List adapter over a connection list whose rows offer actions: a push button click listener and
 * a listener for the tariff of a connection, both added with addMenuEntry.
 */
public abstract class ClickableListAdapter extends CustomListAdapter {
    protected final Context context;
    protected ConnectionList dataItem;
    /**
     * Set by the ConnectionActionListener overload of addMenuEntry; null until then.
     */
    protected ConnectionActionListener selectionListener;
    private View.OnClickListener clickListener;
    private boolean pushOverview;

    public ClickableListAdapter(Context context, ConnectionList dataItem) {
        this.context = context;
        this.dataItem = dataItem;
    }

    /**
     * Each overload keeps one listener of its type; a later call replaces the earlier one.
     */
    public void addMenuEntry(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void addMenuEntry(ConnectionActionListener listener) {
        selectionListener = listener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Rows offer the push button only while a listener is set and the list is not itself the
     * overview of a push subscription.
     */
    public boolean isClickable() {
        return clickListener != null && !pushOverview;
    }

    public void setPushOverview(boolean pushOverview) {
        this.pushOverview = pushOverview;
    }

    public ConnectionList getDataItem() {
        return dataItem;
    }

    /**
     * Only swaps the data; call refresh to rebuild the rows.
     */
    public void setDataItem(ConnectionList dataItem) {
        this.dataItem = dataItem;
    }

    /** Rebuilds the rows from the current data. */
    public void refresh() {
        notifyChanged();
    }

    /** Shows the text in place of an empty list; null or empty text hides it. */
    public void setFilter(CharSequence constraint) {
        applyFilter(constraint);
    }

    public abstract void applyFilter(CharSequence constraint);

    /** Shows an error text in place of the list; null hides it. */
    public void setErrorMessage(String message) {
        applyFilter(message);
    }
}
