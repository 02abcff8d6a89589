package de.talnolor.maps;

import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.connection.callback.ConnectionRequestManager;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.connection.callback.RequestListener;
import de.talnolor.data.Place;
import de.talnolor.maps.screen.ExpandableMapScreen;
import de.talnolor.ui.animation.AnimatorProvider;
import de.talnolor.ui.planner.motion.EnterAnimation;
import de.talnolor.ui.planner.motion.ExitAnimation;
import de.talnolor.ui.planner.motion.SlideGestureListener;
import de.talnolor.utils.LocationTracker;

/**
 * Builder for map screens used in the planner UI. The builder gets
 * constructed with a container and a screen mode. After construction, a call
 * to the create() method is required to setup the screen and corresponding
 * animations depending on the selected mode.
 */
public class MapScreenBuilder {

    private int mode = 0;
    private BaseFragment fragment;
    private AppAccessor session;
    private RequestListener callback;
    private View.OnLayoutChangeListener layoutListener;
    View container;

    /**
     * Constructs a MapScreenBuilder for a given container and mode.
     *
     * @param fragment  base fragment to add the screen
     * @param container parent container of the map screen
     * @param session   app session for screen data
     * @param callback  callback for screen results
     * @param mode      screen mode (1 = start, 2 = picker)
     */
    public MapScreenBuilder(BaseFragment fragment, View container, AppAccessor session, RequestListener callback, int mode) {
        this.fragment = fragment;
        this.container = container;
        this.session = session;
        this.callback = callback;
        this.mode = mode;
    }

    /**
     * Creates and returns the initial setup of a map screen. Depending
     * on the mode, additional setup via the corresponding setup methods may be
     * necessary.
     *
     * @return the map screen
     */
    public ExpandableMapScreen create() {
        ExpandableMapScreen screen = createScreen();
        fragment.addChild(screen);
        attachCallback(screen);
        attachLayoutListener(screen);
        return screen;
    }

    /**
     * Modes other than 1 and 2 leave the screen null, so create() then hands null to
     * fragment.addChild and the later attach steps.
     */
    private ExpandableMapScreen createScreen() {
        ExpandableMapScreen screen = null;
        switch (mode) {
            case 1:
                // start mode
                screen = new ExpandableMapScreen(session, fragment);
                setupPlanner(screen);
                setupLocation(screen);
                break;
            case 2:
                // picker mode
                boolean collapsed = AppConfig.getInstance().getBooleanOption("MAP_BASED_PLANNER_LOCATION_SEARCH", true);
                screen = new ExpandableMapScreen("picker", session, fragment, false, collapsed);
                screen.setCollapseOnFlyout(true);
                break;
        }
        return screen;
    }

    private void attachCallback(ExpandableMapScreen screen) {
        if (callback instanceof ConnectionRequestManager) {
            // Only a ConnectionRequestManager callback gets progress wrapping; any other listener
            // leaves the screen without a progress callback.
            screen.setFlyoutCallback(new ProgressMapCallback(callback, screen), 100, 200);
        }
    }

    /**
     * Sets up the callbacks for a start mode screen to enter or exit the
     * planner screen.
     *
     * @param screen the screen to attach the listener to
     */
    public void setupPlanner(final ExpandableMapScreen screen) {
        // Picker mode has no planner transitions, so the call does nothing there even when made
        // from outside.
        if (mode == 2) {
            return;
        }
        screen.handleExpandFlyout();
        screen.addEnterAnimators(new ExitAnimation(container, screen), new EnterAnimation(container, screen));
    }

    /**
     * Sets up the callbacks for a start mode screen to enter or exit the
     * location screen.
     *
     * @param screen the screen to attach the listener to
     */
    public void setupLocation(final ExpandableMapScreen screen) {
        // Picker mode has no location search gesture, so this returns before creating any
        // listener.
        if (mode == 2) {
            return;
        }
        SlideGestureListener listener = new SlideGestureListener(container, screen);
        screen.openLocationSearch();
        screen.addGestureDetector(new LocationTracker(screen.getContext(), listener));
    }


    /**
     * Sets both enter and back animators on the screen.
     *
     * @param enterCallback the service to provide an animator when entering the planner
     * @param backCallback  the service to provide an animator when leaving the planner
     */
    public void setCallbacks(final ExpandableMapScreen screen, AnimatorProvider enterCallback, AnimatorProvider backCallback) {
        screen.addEnterAnimators(enterCallback, backCallback);
    }


    /**
     * Attaches a layout listener to the builder's container to handle its
     * layout changes.
     *
     * @param screen the screen to attach the listener to
     */
    public void attachLayoutListener(final ExpandableMapScreen screen) {
        // The old listener is removed first so that a repeated create() or refresh() leaves one
        // listener on the container rather than stacking them.
        if (layoutListener != null) {
            container.removeOnLayoutChangeListener(layoutListener);
            layoutListener = null;
        }
        layoutListener = new MapLayoutListener(this, screen);
        container.addOnLayoutChangeListener(layoutListener);
    }

    /**
     * Refresh all callbacks and references to a new (potentially de)attached screen object
     *
     * @param screen The new/reconstructed screen object
     */
    public void refresh(ExpandableMapScreen screen) {
        attachLayoutListener(screen);
        // Only start mode has planner and location hooks to rebuild; picker mode needs just the
        // new layout listener.
        if (mode == 1) {
            setupPlanner(screen);
            setupLocation(screen);
        }
    }

    /**
     * Wraps the request callback so the manager is marked pending only while the result is
     * delivered, and the map collapses before that.
     */
    private class ProgressMapCallback implements RequestCallback {

        private final ExpandableMapScreen screen;

        private RequestCallback delegate;
        private ConnectionRequestManager progressTarget;

        private ProgressMapCallback(RequestCallback delegate, ExpandableMapScreen screen) {
            this.delegate = delegate;
            this.screen = screen;
            if (delegate instanceof ConnectionRequestManager) {
                this.progressTarget = (ConnectionRequestManager) delegate;
            }
        }

        @Override
        public void handleResult(Place location, int i) {
            // The collapse comes before delegation so the screen is already collapsed when the
            // delegate reacts to the chosen location.
            screen.setExpanded(false);
            if (progressTarget != null) {
                progressTarget.setPending(true);
            }
            delegate.handleResult(location, i);
            // The pending flag is cleared after the delegate returns normally; if the delegate
            // throws, it stays set.
            if (progressTarget != null) {
                progressTarget.setPending(false);
            }
        }
    }

}
