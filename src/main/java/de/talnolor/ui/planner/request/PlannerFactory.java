/*
 * Builds the planner screen. A ConnectionOverviewPage is used on its own, or, when
 * USE_UNIFIED_PLANNER is on, wrapped in a CombinedResultFragment that takes the given input
 * request. PlannerHolder pairs the object that receives added and removed connection requests with
 * the fragment to display.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.base.BaseFragment;

/**
 * Factory class for the planner screen
 */
public final class PlannerFactory {

    /**
     * The holder's planner is always the new overview page. The screen is that same page unless
     * USE_UNIFIED_PLANNER (default false) is on.
     */
    public static PlannerHolder createUnifiedPlanner(
            AppAccessor talnolorActivity,
            BaseFragment fragment,
            PushSubscription trip,
            ConnectionRequest request
    ) {
        // The unified path always creates the page as not embedded.
        ConnectionOverviewPage routePlanner = createPlanner(talnolorActivity, fragment, trip, false);
        if (AppConfig.getInstance().getBooleanOption("USE_UNIFIED_PLANNER", false)) {
            // The page's list header is hidden only in unified mode.
            routePlanner.setListHeaderHidden(true);
            CombinedResultFragment combinedResultScreen = new CombinedResultFragment(talnolorActivity, fragment, routePlanner);
            // The request argument is used only in unified mode, and the other branch does not
            // read it.
            combinedResultScreen.setInputRequest(request);
            combinedResultScreen.setTitleRes(R.string.haf_title_conn_overview);
            return new PlannerHolder(routePlanner, combinedResultScreen);
        } else {
            return new PlannerHolder(routePlanner, routePlanner);
        }
    }

    public static ConnectionOverviewPage createPlanner(
            AppAccessor talnolorActivity,
            BaseFragment parent,
            PushSubscription trip,
            boolean isEmbedded
    ) {
        return new ConnectionOverviewPage(talnolorActivity, parent, trip, isEmbedded);
    }

    /**
     * In non-unified mode both fields refer to the same ConnectionOverviewPage object.
     */
    public static class PlannerHolder {
        private final ConnectionItemListener<ConnectionRequest> planner;
        private final BaseFragment screen;

        public PlannerHolder(
                ConnectionItemListener<ConnectionRequest> planner,
                BaseFragment screen
        ) {
            this.planner = planner;
            this.screen = screen;
        }

        public ConnectionItemListener<ConnectionRequest> getPlanner() {
            return planner;
        }

        public BaseFragment getScreen() {
            return screen;
        }
    }
}
