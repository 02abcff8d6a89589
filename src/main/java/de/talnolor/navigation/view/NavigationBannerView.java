/*
 * Banner shown during navigation that displays the current instruction text, opens the navigation
 * map on tap and offers a stop button. It registers a listener on the navigation manager, which
 * updates the text on progress changes and shows or hides the banner on state changes and events.
 * Every visibility change is posted to the main looper as a VisibilityRunnable, which shows the
 * banner only in background navigation mode. setHost is expected before setNavigationManager, and
 * removeListener undoes the registration.
 */
package de.talnolor.navigation.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.FullConnection;
import de.talnolor.navigation.NavigationUtil;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationEventListener;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.navigation.manager.NavigationStateListener;
import de.talnolor.navigation.map.NavigationMapScreen;
import de.talnolor.tracking.Tracking;

public class NavigationBannerView extends LinearLayout {
    private TextView instructionView;
    /**
     * Remembers the last requested visibility so that start and update events can restore it;
     * defaults to shown.
     */
    private boolean visibleRequested = true;
    NavigationManager navigationManager;
    /**
     * Read once at construction from the app config; when false, the banner never becomes visible,
     * whatever is requested.
     */
    boolean backgroundMode;

    private NavigationListener navigationListener;
    private AppAccessor host;

    public NavigationBannerView(Context context) {
        super(context);
        initViews();
    }

    public NavigationBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NavigationBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);

        backgroundMode = AppConfig.getInstance().getNavigationMode() == MainConfig.NavigationMode.BACKGROUND;

        // Views are looked up by id after inflation and each one is optional; a layout without
        // them simply gets no click handling.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_navigation_banner, this);
        instructionView = findViewById(de.talnolor.common.R.id.text_instruction);
        if (instructionView != null) {
            instructionView.setOnClickListener(new TextClickListener());
        }
        View stopButton = findViewById(de.talnolor.common.R.id.button_stop_navigation);
        if (stopButton != null) {
            stopButton.setOnClickListener(new StopButtonListener());
        }
    }

    /**
     * Outside background mode the host is not kept and the banner is hidden instead.
     * setNavigationManager reads the host, so setHost has to run first.
     */
    public void setHost(AppAccessor host) {
        if (backgroundMode) {
            this.host = host;
        } else {
            postVisibility(false);
        }
    }

    /**
     * Detaches and clears the listener so that a later setNavigationManager registers a fresh one.
     */
    public void removeListener(Context context) {
        if (navigationListener != null && navigationManager != null) {
            navigationManager.removeListener((NavigationEventListener) navigationListener);
        }
        navigationListener = null;
    }

    public void setVisibleRequested(boolean value) {
        visibleRequested = value;
        // The banner is shown only when it is requested, in background mode, with a started
        // navigation. For example, a request of true while navigation is not started posts false.
        postVisibility(value && backgroundMode && navigationManager != null && navigationManager.isStarted());
    }

    /**
     * All visibility changes pass through the main looper, so callers on any thread can use this;
     * the runnable checks background mode once more.
     */
    private void postVisibility(final boolean visible) {
        new Handler(Looper.getMainLooper()).post(new VisibilityRunnable(this, visible));
    }

    public void setNavigationManager(NavigationManager navigationManager) {
        this.navigationManager = navigationManager;
        // The listener is created and registered only once, so repeated calls add no duplicates.
        if (navigationListener == null) {
            navigationListener = new NavigationListener(navigationManager);
            navigationManager.addListener((NavigationEventListener) navigationListener);
        }

        // For a running navigation, the text is filled at once from the current progress, and
        // visibility follows whether the current screen allows going back; otherwise the host's
        // view state is hidden.
        if (navigationManager.isStarted()) {
            navigationListener.onProgressChanged(navigationManager.getProgress(),  navigationManager.getProgressMax());
            BaseFragment fragment = host.getNavigator().getCurrentScreen(false);
            setVisibleRequested(fragment != null && fragment.isBackEnabled());
        } else {
            host.getViewStateListener().setVisible(false);
        }
    }

    private class TextClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            Tracking.trackEvent("navigation-banner-pressed");
            // Without a host, a tap is only tracked.
            if (host != null) {
                BaseFragment inputCaptureFragment = host.getNavigator().getCurrentScreen(false);
                host.getNavigator().replaceAt(new NavigationMapScreen(host, inputCaptureFragment), inputCaptureFragment, 7);
            }
        }
    }

    private class StopButtonListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Navigation stops only after the user confirms the dialog.
            NavigationUtil.showStopDialog(getContext(), false, new NavigationUtil.StopListener() {
                @Override
                public void onConfirm() {
                    Tracking.trackEvent("navigation-stopped");
                    if (navigationManager != null) {
                        navigationManager.stopNavigation(true);
                    }
                }
            });
        }
    }

    private class NavigationListener implements NavigationStateListener, NavigationEventListener {
        private final NavigationManager navigationManager;

        public NavigationListener(NavigationManager navigationManager) {
            this.navigationManager = navigationManager;
        }

        @Override
        public void onStateChanged(NavigationStatus status, String message) {
            postVisibility(false);
        }

        @Override
        public boolean onEvent(NavigationEvent navigationEvent) {
            // Stop and arrival hide the banner. Start and connection updates restore the last
            // requested visibility without re-checking isStarted, and other events change nothing.
            // The method returns true in every case.
            switch (navigationEvent) {
                case NAVIGATION_STOPPED:
                case DESTINATION_REACHED:
                    postVisibility(false);
                    break;

                case CONNECTION_UPDATED:
                case NAVIGATION_STARTED:
                    postVisibility(visibleRequested);
                    break;
                default:
                    break;
            }

            return true;
        }

        @Override
        public void onProgressChanged(int progress, int max) {
            // Reads the route afresh on each progress change, so the text follows route updates.
            FullConnection connection = navigationManager.getRoute();
            String text = NavigationUtil.getBannerText(getContext(), connection, progress, max);
            instructionView.setText(text);
        }
    }
}
