/*
 * Map screen for a navigation, built around a NavigateMapContent, with a navigation title and a
 * details action that replaces this screen with the connection's detail page. On each start it
 * asks for the navigation manager, which ConnectionListener hands to the content; connections
 * passed in directly go to the content through setConnection. The map's bottom padding leaves room
 * for the collapsed card and its indicator, back navigation is turned off, and adding a marker
 * makes the content apply its connection again.
 */
package de.talnolor.navigation.map;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppAccessor;
import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConSection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.MenuAction;
import de.talnolor.maps.MapOverlayListener;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.view.BasicMapFooterView;
import de.talnolor.maps.view.BasicMapHeaderView;
import de.talnolor.navigation.NavigationManagerProvider;
import de.talnolor.notification.push.SingleConnectionResult;
import de.talnolor.ui.planner.ConnectionSource;
import de.talnolor.ui.planner.request.ConnectionDetailFragment;

/**
 * Map screen for the navigation, showing the navigation cards of a connection.
 * <p>
 * The details action opens the connection detail page for the navigated connection.
 */
public class NavigationMapScreen extends BasicMapScreen {

    /**
     * The fragment this screen was opened from: it serves as the back target and is reused as the
     * detail screen when it already shows the same connection.
     */
    private final BaseFragment screenData;

    /**
     * Hidden until onStart finds no parent page; disabled while the detail screen is being opened.
     */
    private MenuAction detailsAction;

    public NavigationMapScreen(AppAccessor appServices, BaseFragment data) {
        // No connection is applied here; it comes from the navigation manager or a later
        // setConnection.
        this(appServices, data, null, true);
    }

    public NavigationMapScreen(AppAccessor talnolorContext, BaseFragment data, FullConnection connection) {
        this(talnolorContext, data, connection, false);
    }

    /**
     * ignoreConnection keeps a connection from being applied even when one is given.
     */
    private NavigationMapScreen(AppAccessor talnolorContext, BaseFragment data, FullConnection connection, boolean ignoreConnection) {
        this(null, talnolorContext, data, new NavigateMapContent(talnolorContext.getContext()), null, null);

        setTitle(getContext().getString(R.string.haf_details_navigate));

        if (connection != null && !ignoreConnection) {
            ((NavigateMapContent) mapContent).setConnection(connection);
        }
    }

    public NavigationMapScreen(String title, AppAccessor talnolorContext, BaseFragment data, NavigateMapContent navigateMapContent, BasicMapHeaderView headerView, BasicMapFooterView footerView) {
        super(title, talnolorContext, data, navigateMapContent, headerView, footerView);
        screenData = data;

        requestMenuSetup();
        setBackTarget(data);

        // The details action runs updateContentLayout.
        detailsAction = addSimpleAction(R.string.haf_navigation_action_details, de.talnolor.android.R.drawable.haf_action_connection, 0, this::updateContentLayout);
        detailsAction.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Remove margins for container, space will be taken by card
        ViewGroup.LayoutParams layoutParams = mapContent.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, 0);
        }
        mapContent.setTag(null);

        Resources res = getContext().getResources();
        // Only the bottom map padding is set: the collapsed card height plus the indicator height,
        // the same sizes the content adds to its own bottom padding.
        setMapPadding(0, 0, 0,
                res.getDimensionPixelSize(R.dimen.haf_navigate_card_collapsed_height_default) +
                        res.getDimensionPixelSize(R.dimen.haf_navigate_card_indicator_height));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        hasSystemModeList();
        // Runs on every start; the content ignores any manager after the first, so repeated starts
        // keep the first one.
        NavigationManagerProvider.bind(this, new ConnectionListener(this));
    }

    @Override
    protected ForwardingMapListener createListener(ConSection connection) {
        // The delegate makes the content apply its connection again whenever a marker is added.
        ForwardingMapListener listener = super.createListener(connection);
        listener.setDelegate(new MapEventListener());
        return listener;
    }

    public void setConnection(FullConnection connection) {
        ((NavigateMapContent) mapContent).setConnection(connection);
    }

    @Override
    public boolean isBackEnabled() {
        // Back navigation is turned off for this screen.
        return false;
    }

    /**
     * Re-enables the action on each start, since updateContentLayout disables it, and shows it
     * only for a top-level screen whose content is a NavigateMapContent.
     */
    private void hasSystemModeList() {
        detailsAction.setEnabled(true);

        if (getParentPage() != null || !(mapContent instanceof NavigateMapContent)) { //only shown without a parent screen
            return;
        }
        detailsAction.setVisible(true);
    }

    /**
     * Shows a connection detail screen when the user clicks the button
     */
    private void updateContentLayout() {
        if (!(mapContent instanceof NavigateMapContent)) {
            return;
        }
        detailsAction.setEnabled(false);
        FullConnection connection = ((NavigateMapContent) mapContent).getConnection();
        ConnectionRequest request = ((NavigateMapContent) mapContent).getConnectionRequest();

        // Replaces this screen in the view navigator with the detail screen.
        getViewNavigator().replaceAt(createDetailScreen(connection, request), this, 9);
    }

    private BaseFragment createDetailScreen(FullConnection connection, ConnectionRequest request) {
        // Reuses the parent fragment when it already shows an equal connection; otherwise builds a
        // new detail fragment from the content's connection and request.
        return isCurrentConnection(connection) ?
                screenData :
                new ConnectionDetailFragment(talnolorContext, screenData, connection, new SingleConnectionResult(connection, request), null, false);
    }

    private boolean isCurrentConnection(FullConnection connection) {
        // Only a parent that is a ConnectionSource can match.
        return screenData instanceof ConnectionSource
                && ((ConnectionSource) screenData).getData().equals(connection);
    }

    private class MapEventListener implements MapOverlayListener {
        @Override
        public void onMarkerAdded(AbstractMapLoader overlay) {
            // Applying the same connection again keeps the pager page but refreshes the adapter's
            // cards and recomputes whether navigation is active.
            NavigateMapContent navContent = (NavigateMapContent) mapContent;
            if (navContent != null && navContent.getConnection() != null) {
                navContent.setConnection(navContent.getConnection());
            }
        }

        @Override
        public void onOverlayChanged(int type, Runnable action) {
        }

        @Override
        public void onMarkerRemoved(AbstractMapLoader overlay) {
        }
    }

}
