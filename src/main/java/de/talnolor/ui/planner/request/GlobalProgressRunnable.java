package de.talnolor.ui.planner.request;

import de.talnolor.app.AppConfig;
import de.talnolor.utils.ViewHelper;

/**
 * Shows the page's global loading indicator only while background loading runs, a group request
 * manager exists and the config option allows it; an unset option counts as true.
 */
class GlobalProgressRunnable implements Runnable {
    final ConnectionOverviewPage page;

    GlobalProgressRunnable(ConnectionOverviewPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.rootView == null) {
            // Views are not created yet, mark the update as pending
            page.searchPending = true;
            return;
        }

        // For example, with backgroundLoading true but no group request manager, the indicator is
        // hidden whatever the option says.
        boolean globalProgressVisible = page.backgroundLoading && page.groupRequestManager != null
                && AppConfig.getInstance().getBooleanOption("CONNECTION_GROUPS_SHOW_GLOBAL_PROGRESS", true);
        ViewHelper.setVisibleOrGone(page.loadingProgress, globalProgressVisible);
    }
}
