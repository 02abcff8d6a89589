package de.talnolor.ui.notification.adapter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Assuming a View becomes visible on screen its useful to scroll to this item.
 * This task is used in conjunction with [android.os.Handler] to schedule the call
 * to scroll to eventually visible items.
 */
class ScrollToViewTask implements Runnable {
    final SubscriptionEntryAdapter adapter;
    final int x;
    final int y;
    final View view;
    final ViewGroup parent;

    ScrollToViewTask(SubscriptionEntryAdapter adapter, int x, int y, View view, ViewGroup parent) {
        this.adapter = adapter;
        this.x = x;
        this.y = y;
        this.view = view;
        this.parent = parent;
    }

    @Override
    public void run() {
        // The height is read when the task runs, so it includes any size change after the click,
        // for example an entry that expanded.
        parent.requestRectangleOnScreen(new Rect(x, y, x + view.getWidth(), y + view.getMeasuredHeight()));
    }
}
