/*
 * Opens a connection request or a station board request picked from history, following the
 * configured history-item action. Unless the action is SEARCH, a connection request first takes
 * the anchor and active flag of the stored search state and is saved back into it. Then it either
 * updates the connection request screen already on top or opens a new one. Whether a search
 * starts, and in which mode, depends on the action not being FILL and on the offline preference.
 * Station board requests go straight to RequestLauncher, with flags taken from the same settings.
 */
package de.talnolor.ui.history.actions;

import android.app.Activity;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestState;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location.request2.RequestLauncher;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;

public class ConnectionNavigator {
    /**
     * Uses the globally configured history-item action.
     */
    public static void openConnection(AppAccessor app, ConnectionRequest request) {
        openConnection(app, request, AppConfig.getInstance().getOnHistoryItemSelected());
    }

    public static void openConnection(AppAccessor app, ConnectionRequest request, MainConfig.HistoryItemAction historyAction) {
        // if request anchor shouldn't be overwriten by history store current one in search
        if (historyAction != MainConfig.HistoryItemAction.SEARCH) {
            // Reading and writing the stored search options go through this new
            // ConnectionRequestState instance.
            ConnectionRequestState requestState = new ConnectionRequestState();
            ConnectionRequest requestOptionsStored = requestState.getOptions();

            // With SEARCH this merge is skipped and the entry's own anchor and active flag are
            // used and nothing is written to the stored state.
            request.setAnchor(requestOptionsStored.getAnchor());
            request.setActive(requestOptionsStored.isActive());

            requestState.setOptions(request);
        }

        // The FILL check reads the global AppConfig setting, not the historyAction argument; with
        // FILL the request is only filled in and no search is started.
        boolean startRequest = AppConfig.getInstance().getOnHistoryItemSelected() != MainConfig.HistoryItemAction.FILL;
        boolean isOffline = AppPreferences.getInstance().isOffline();
        BaseFragment topScreen = app.getNavigator().getTop();

        if (topScreen instanceof ConnectionRequestScreen) {
            // When HISTORY_STORE_REQUEST_OPTIONS is false, only start, target and vias come from
            // the history request, and every other option comes from a copy of the request on
            // screen.
            if (!MainConfig.getInstance().getBooleanOption("HISTORY_STORE_REQUEST_OPTIONS", true)) {
                ConnectionRequest screenRequest = ((ConnectionRequestScreen) app.getNavigator().getTop()).copyRequest();
                screenRequest.setStartLocation(request.getStartLocation());
                screenRequest.setTarget(request.getTarget());
                screenRequest.setVias(request.getVias());
                request = screenRequest;
            }
            ((ConnectionRequestScreen) app.getNavigator().getTop()).setConnection(request, -1);
            if (startRequest) {
                // Example: an action other than FILL with offline on calls onOnlineSelected, with
                // offline off calls observeOffline, and FILL calls neither.
                if (isOffline) {
                    ((ConnectionRequestScreen) app.getNavigator().getTop()).onOnlineSelected();
                } else {
                    ((ConnectionRequestScreen) app.getNavigator().getTop()).observeOffline();
                }
            }
        } else {
            // At most one of the last two flags is true: not FILL and online gives (true, false),
            // not FILL and offline gives (false, true), FILL gives (false, false).
            ConnectionRequestScreen.open(
                app.getNavigator(),
                app,
                request,
                true,
                null,
                startRequest && !isOffline,
                startRequest  && isOffline
            );
        }
    }

    public static void openLocationRequest(
        Activity activity,
        ScreenNavigator navigator,
        PermissionRequestHost permissionHost,
        StationBoardRequest request
    ) {
        // Flags passed: true unless the action is FILL, the current offline preference, and true
        // unless the action is SEARCH.
        RequestLauncher.launch(
            activity,
            navigator,
            permissionHost,
            request,
            AppConfig.getInstance().getOnHistoryItemSelected() != MainConfig.HistoryItemAction.FILL,
            AppPreferences.getInstance().isOffline(),
            AppConfig.getInstance().getOnHistoryItemSelected() != MainConfig.HistoryItemAction.SEARCH
        );
    }
}
