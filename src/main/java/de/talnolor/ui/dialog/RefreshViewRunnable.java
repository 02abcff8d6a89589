/*
 * Syncs the screen with the fragment's loading and data state. Progress shows either in the swipe
 * layout or in the adapter. The message list views are hidden while the info adapter is empty. The
 * quick action, map and trip-search controls follow isReady(). The run ends by notifying the
 * callbacks and the adapter.
 */
package de.talnolor.ui.dialog;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.utils.ViewHelper;

class RefreshViewRunnable implements Runnable {

    final JourneyDetailsFragment fragment;
    RefreshViewRunnable(JourneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When pull to refresh is off for the app or for this screen, the adapter draws its own
        // progress row instead of the swipe spinner.
        if (!AppConfig.getInstance().isPullToRefreshEnabled()
                || !fragment.requestContext.isRefreshEnabled()) {
            // adapter may not exist yet, so it is checked before use.
            if (fragment.adapter != null) {
                fragment.adapter.setShowProgress(fragment.loading);
            }
        } else if (fragment.swipeRefresh != null) {
            // The spinner update goes onto the swipe layout's message queue instead of being set
            // directly.
            fragment.swipeRefresh.post(new SetRefreshingRunnable(this));
        }

        ViewHelper.setVisibleOrGone(fragment.messageList, fragment.infoAdapter != null && fragment.infoAdapter.getCount() > 0);
        ViewHelper.setVisibleOrGone(fragment.rootView != null ? fragment.rootView.findViewById(R.id.rt_message_list_space) : null, fragment.infoAdapter != null && fragment.infoAdapter.getCount() > 0);

        if (fragment.adapter != null) {
            // The note shows only when loading has finished and there is still no section list.
            fragment.adapter.setShowNote(!fragment.loading && fragment.getCurrentItem() == null);

            if (fragment.quickActions == null) {
                fragment.quickActions = fragment.new DetailsQuickActions();
            }
            fragment.adapter.setQuickActionListener(fragment.quickActions);
            fragment.adapter.setMapButtonEnabled(fragment.isReady());

            // Without URL_TALNOLOR_KEY_CTX configured, the trip search is hidden instead of disabled.
            if (!AppConfig.getInstance().getBooleanPresence("URL_TALNOLOR_KEY_CTX")) {
                fragment.adapter.setShowTripSearch(false);
            } else {
                fragment.adapter.setTripSearchEnabled(fragment.isReady());
            }
        }

        if (fragment.pushButton != null) {
            fragment.updateButtonVisibility(fragment.pushButton);
        }

        fragment.callbacks.onContentChanged();

        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
