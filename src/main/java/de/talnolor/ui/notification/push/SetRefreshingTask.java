/*
 * Applies a refresh state to the subscriptions page's swipe layout: it starts refreshing only when
 * not already refreshing, and stops it unconditionally. A null binding or swipeRefresh, as before
 * onCreateView, makes the call a no-op.
 */
package de.talnolor.ui.notification.push;

class SetRefreshingTask implements Runnable {

    final SubscriptionsFragment fragment;
    final boolean isRefreshing;

    SetRefreshingTask(SubscriptionsFragment fragment, boolean isRefreshing) {
        this.fragment = fragment;
        this.isRefreshing = isRefreshing;
    }


    @Override
    public void run() {
        if (fragment.binding != null && fragment.binding.swipeRefresh != null) {
            if (isRefreshing && !fragment.binding.swipeRefresh.isRefreshing()) {
                fragment.binding.swipeRefresh.setRefreshing(true);

            } else if (!isRefreshing) {
                fragment.binding.swipeRefresh.setRefreshing(false);
            }
        }
    }
}
