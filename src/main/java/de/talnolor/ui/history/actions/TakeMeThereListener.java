/*
 * Starts a connection request to a tapped take-me-there place and records the item as a shortcut.
 * The constructor picks a click strategy from config. CurrentLocationHandler always starts from
 * the current location. PermissionAwareLocationHandler does so only when fine location permission
 * is granted and a provider is available; otherwise it opens a start search, whose
 * LocationResultCallback later calls startRequest. startRequest opens the request through
 * ConnectionNavigator with the history action fixed at construction.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.app.permission.FineLocationPermission;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.location3.LocationProviders;
import de.talnolor.shortcuts.ShortcutTasks;
import de.talnolor.ui.dialog.LocationSearchFragment;
import de.talnolor.ui.takemethere.view.TakeMeThereView;
import de.talnolor.utils.LocationUtils;

public class TakeMeThereListener implements TakeMeThereView.OnLocationClickListener {
    protected final AppAccessor app;
    private final MainConfig.HistoryItemAction historyAction;
    private LocationClickAction clickAction;
    private ShortcutTasks shortcuts;

    public TakeMeThereListener(AppAccessor app) {
        // Uses the history action configured in MainConfig.
        this(app, MainConfig.getInstance().getOnHistoryItemSelected());
    }

    public TakeMeThereListener(AppAccessor app, MainConfig.HistoryItemAction historyAction) {
        this.app = app;
        this.historyAction = historyAction;

        // With the option at its default of true, the permission-aware handler is used; it is
        // skipped only when TAKEMETHERE_ENTER_START_ON_MISSING_PERMISSION is false.
        if (AppConfig.getInstance().getBooleanOption("TAKEMETHERE_ENTER_START_ON_MISSING_PERMISSION", true)) {
            clickAction = new PermissionAwareLocationHandler();
        } else {
            clickAction = new CurrentLocationHandler();
        }

        shortcuts = new ShortcutTasks(app.getContext());
    }

    @Override
    public void onLocationClick(View view, TakeMeThereItem item) {
        clickAction.onLocationSelected(view, item);
        // The shortcut is added right after the click action returns, even while a start search is
        // still pending.
        shortcuts.addTakeMeThere(item);
    }

    private Place getCurrentLocation() {
        return LocationUtils.createCurrentLocation(app.getContext());
    }

    protected void startRequest(Place from, Place to) {
        TalnolorDateTime time;

        // Example: with REQUEST_NOW_SETS_NOW_MODE true (the default), time stays null; with false,
        // the request gets a new TalnolorDateTime.
        if (!AppConfig.getInstance().getBooleanOption("REQUEST_NOW_SETS_NOW_MODE", true)) {
            time = new TalnolorDateTime();
        } else {
            time = null;
        }

        // The action fixed at construction decides whether ConnectionNavigator merges in the
        // stored anchor and active flag.
        ConnectionNavigator.openConnection(app, new ConnectionRequest(from, to, time), historyAction);
    }

    private class CurrentLocationHandler implements LocationClickAction {
        @Override
        public void onLocationSelected(View itemView, TakeMeThereItem item) {
            startRequest(getCurrentLocation(), item.getLocation());
        }
    }

    class PermissionAwareLocationHandler implements LocationClickAction {
        // gives LocationResultCallback access to the enclosing listener
        final TakeMeThereListener outer = TakeMeThereListener.this;

        /**
         * Only code within TakeMeThereListener can create this handler.
         */
        private PermissionAwareLocationHandler() {}

        @Override
        public void onLocationSelected(View itemView, TakeMeThereItem item) {
            // Both checks must pass: a granted permission is not enough when no location provider
            // is available.
            boolean hasLocationPermission = new FineLocationPermission(app.getContext()).isGranted()
                    && LocationProviders.getProvider(app.getContext()).isAvailable();
            if (hasLocationPermission) {
                startRequest(getCurrentLocation(), item.getLocation());
            } else {
                // ask for missing permission
                askForStartLocation(item.getLocation());
            }
        }

        /**
         * Opens a start search with the haf_hint_start hint in place of the current screen; the
         * target waits in LocationResultCallback until a start comes back.
         */
        private void askForStartLocation(Place target) {
            BaseFragment currentScreen = app.getNavigator().getCurrentScreen(false);
            LocationSearchFragment requestFragment = new LocationSearchFragment.Builder(
                app.getContext(),
                currentScreen,
                new LocationResultCallback(this, currentScreen, target)
            ).setHint(app.getContext().getString(R.string.haf_hint_start))
                .build();
            app.getNavigator().replaceWithTag(
                requestFragment,
                null,
                null,
                7
            );
        }
    }

    /**
     * Both handlers implement this, so the constructor's choice needs no change in
     * onLocationClick.
     */
    private interface LocationClickAction {
        void onLocationSelected(View itemView, TakeMeThereItem item);
    }
}
