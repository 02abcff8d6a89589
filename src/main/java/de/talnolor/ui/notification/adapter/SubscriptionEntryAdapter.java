/*
 * Lists subscription entries, building a new SubscriptionEntryView for each row, and handles row
 * clicks itself. A click first lets the entry handle it and asks the row to lay itself out again.
 * It then measures the row's offset inside the list and posts a ScrollToViewTask to the main
 * looper. That task asks the list to bring the row's rectangle onto the screen.
 */
package de.talnolor.ui.notification.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.notification.view.SubscriptionEntryView;
import de.talnolor.ui.notification.viewmodel.SubscriptionEntry;
import de.talnolor.ui.view.CustomListView;

import java.util.List;

/**
 * Adapter used to display a list of subscriptions.
 */
public class SubscriptionEntryAdapter<T extends SubscriptionEntry> extends CustomListAdapter implements CustomListView.OnItemClickListener {

    private final List<T> entries;
    private final Context context;

    public SubscriptionEntryAdapter(Context context, List<T> data) {
        this.context = context;
        entries = data;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        SubscriptionEntryView entryView = new SubscriptionEntryView(context);
        entryView.setEntry(entries.get(position));
        return entryView;
    }

    @Override
    public View createView(ViewGroup parent) {
        // getView builds each row itself, so no template view is supplied and null is returned.
        return null;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        clickEntry(view, position);
        scrollEntryIntoView(parent, view);
    }

    private void clickEntry(View view, int position) {
        entries.get(position).onClick();
        // requestLayout lets the row be measured again after the entry's onClick has run.
        view.requestLayout();
    }

    private void scrollEntryIntoView(ViewGroup parent, View view) {
        final int[] locView = new int[2];
        view.getLocationOnScreen(locView);
        final int[] locList = new int[2];
        parent.getLocationOnScreen(locList);
        // Offsets are taken relative to the list. For example, a row at screen y 640 in a list at
        // screen y 200 gives vis_y 440.
        final int vis_x = locView[0] - locList[0];
        final int vis_y = locView[1] - locList[1];

        // Request the entry's rectangle on the main thread.
        new Handler(Looper.getMainLooper())
                .post(new ScrollToViewTask(this, vis_x, vis_y, view, parent));
    }

}
