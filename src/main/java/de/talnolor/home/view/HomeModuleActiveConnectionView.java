/*
 * Home-screen card that shows the active connection and refreshes it with a fresh search. setup
 * shows a "none" message at first. onReset asks ActiveConnectionStore for the active trip and,
 * when the network is up and a request can be built, starts a search whose listener saves the
 * result back to the store. Display changes are queued with post as runnables and are not applied
 * directly. postConnectionUpdate only does anything after setCallback has been called.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestFactory;
import de.talnolor.data.request.connection.NoOpConnectionListener;
import de.talnolor.home.adapter.HomeModulePagerAdapter;
import de.talnolor.home.util.ActiveConnectionStore;
import de.talnolor.ui.view.ConnectionOverviewHeaderView;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.utils.AppUtils;

public class HomeModuleActiveConnectionView extends HomeModuleView implements ResetListener {

    private LinearLayout contentLayout;
    ProgressBar loadingBar;
    AppAccessor callback;
    ConnectionOverviewHeaderView headerView;
    ConnectionView connectionView;
    FrameLayout noContentLayout;
    TextView errorText;

    public HomeModuleActiveConnectionView(Context context) {
        super(context);
        setup();
    }

    public HomeModuleActiveConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public HomeModuleActiveConnectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * The content height is set once, on the first change from zero width to a real width, and is
     * computed by HomeModulePagerAdapter from that width. Later resizes keep that height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (contentLayout != null && w != 0) {
            if (oldw == 0) {
                ViewGroup.LayoutParams param = contentLayout.getLayoutParams();
                param.height = HomeModulePagerAdapter.createModule(getContext(), w);
                contentLayout.setLayoutParams(param);
            }
        }
    }

    /**
     * Create view
     */
    private void setup() {
        // Every lookup below is null-checked because the views come from an inflated layout.
        // Initial state: connection view hidden, no-content layout and "none" text shown.
        inflateContent(R.layout.haf_view_home_module_active_connection);
        contentLayout = findViewById(de.talnolor.common.R.id.home_module_favorite_connections_content);
        loadingBar = findViewById(de.talnolor.common.R.id.favorite_connection_content_loading);
        headerView = findViewById(de.talnolor.common.R.id.favorite_connection_header);
        if (headerView != null) {
            headerView.setShowButton(false);
        }
        connectionView = findViewById(de.talnolor.common.R.id.favorite_connection_content);
        if (connectionView != null) {
            connectionView.setVisibility(View.GONE);
        }
        noContentLayout = findViewById(de.talnolor.common.R.id.favorite_connection_layout_no_content);
        if (noContentLayout != null) {
            noContentLayout.setVisibility(View.VISIBLE);
        }
        errorText = findViewById(de.talnolor.common.R.id.favorite_connection_content_text_error);
        if (errorText != null) {
            errorText.setText(de.talnolor.common.R.string.haf_home_module_activeconnection_none);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(AppAccessor callback) {
        this.callback = callback;
    }

    /**
     * Posts an update of the displayed connection to the message queue, if a callback is set
     *
     * @param conn The connection to show
     */
    private void postConnectionUpdate(FullConnection conn) {
        if (callback != null) {
            // The runnable gets this view and the connection; with no callback set, the update is
            // dropped.
            ActiveConnectionUpdate update = new ActiveConnectionUpdate(this, conn);
            post(update);
        }
    }

    final ConnectionRequest buildConnectionRequest(FullConnection active) {
        // Builds the time from the start day and the first part's duration, and the route from the
        // first part's origin to the last part's origin.
        TalnolorDateTime dt = new TalnolorDateTime(active.getStart().getDayNumber(), active.getFirstPart().getDuration());
        return new ConnectionRequest(active.getFirstPart().getOrigin(), active.getLastPart().getOrigin(), dt);
    }

    @Override
    public void onReset() {
        loadActiveConnection();
    }

    private void loadActiveConnection() {
        // Null here reaches startConnectionRequest, which returns false, so a null connection goes
        // to postConnectionUpdate.
        FullConnection active = ActiveConnectionStore.getActiveConnection();
        if (startConnectionRequest(active)) {
            postShowConnection(active);
            postShowNoContent();
        } else {
            postConnectionUpdate(active);
        }
    }

    private boolean startConnectionRequest(FullConnection active) {
        // Returns false for no active connection, no network, or no request from the factory, and
        // true only after a listener is attached and loading has begun.
        if (active == null || !AppUtils.isNetworkConnected(getContext())) {
            return false;
        }

        // A listener is added before loadConnections so that no outcome of the search is missed.
        AbstractConnectionRequest request = ConnectionRequestFactory.create(getContext(), null);
        if (request == null) {
            return false;
        }

        request.addListener(new ActiveConnectionListener(active));
        request.loadConnections(active);
        return true;
    }

    private void postShowConnection(FullConnection active) {
        post(new ActiveConnectionDataRunnable(this, active));
    }

    private void postShowNoContent() {
        post(new ActiveConnectionResetRunnable(this));
    }

    /**
     * Every outcome ends in an update. onError and onRequestCancelled both post the stored connection, so
     * after a result it may be shown more than once.
     */
    private class ActiveConnectionListener extends NoOpConnectionListener {

        private final FullConnection connection;

        ActiveConnectionListener(FullConnection connection) {
            this.connection = connection;
        }

        /**
         * The connection handed to this callback, not the one stored in the listener, is saved and
         * shown.
         */
        @Override
        public void onSearchResult(FullConnection request, ConnectionList connectionList) {
            ActiveConnectionStore.saveActiveConnection(request);
            postConnectionUpdate(request);
        }

        @Override
        public void onError(RequestError error) {
            postConnectionUpdate(connection);
        }

        @Override
        public void onRequestCancelled() {
            postConnectionUpdate(connection);
        }
    }
}
