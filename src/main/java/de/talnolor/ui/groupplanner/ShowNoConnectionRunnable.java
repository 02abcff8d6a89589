/*
 * Runnable posted when no data is shown yet; it turns the message into the only row of the list.
 */
package de.talnolor.ui.groupplanner;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the given message as the only list item and hides the loading
 * indicator.
 *
 */
class ShowNoConnectionRunnable implements Runnable
{

    final ConnectionListPresenter owner;
    final String message;

    ShowNoConnectionRunnable(ConnectionListPresenter connectionlistpresenter, String message)
    {
        owner = connectionlistpresenter;
        this.message = message;
    }

    public void run()
    {
        owner.adapter.applyFilter(message);
        owner.controller.setLoadingVisible(false);
        // setItems prepends the loading row, so the message view follows it; setLoadingVisible
        // above only posts another Runnable, and refresh is called directly here, unlike
        // publishItems, which posts it.
        List items = new ArrayList(1);
        items.add(owner.adapter.createView((ViewGroup) null));
        owner.controller.setItems(items);
        owner.expandView.refresh();
    }
}
