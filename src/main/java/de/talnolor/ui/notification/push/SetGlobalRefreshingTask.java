/*
 * Applies a refresh state to the global messages page's swipe layout. It starts refreshing only
 * when the layout is not already refreshing, and stops it unconditionally. The fragment's binding
 * must already be set, that is, onCreateView must have run.
 */
package de.talnolor.ui.notification.push;

class SetGlobalRefreshingTask implements Runnable {


    final GlobalMessagesFragment fragment;
    final boolean isRefreshing;

    SetGlobalRefreshingTask(GlobalMessagesFragment fragment, boolean isRefreshing) {
        this.fragment = fragment;
        this.isRefreshing = isRefreshing;
    }


    @Override
    public void run() {
        if (isRefreshing && !fragment.binding.swipeRefresh.isRefreshing()) {
            fragment.binding.swipeRefresh.setRefreshing(true);

        } else if (!isRefreshing) {
            fragment.binding.swipeRefresh.setRefreshing(false);
        }
    }
}
