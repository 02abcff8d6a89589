/*
 * Shows one favorite connection on the home screen: a header for the stored request and the first
 * connection found for it. onCreateView inflates the page once and starts it in the loading and
 * no-content state. loadConnection then sends a search built from the stored request.
 * ConnectionResultCallback sends found connections through JourneyContentUpdater and sends errors
 * or a cancellation through showResult, and both end in a ContentStateUpdater on the UI thread.
 * Tapping the page notifies the module listener and opens the request in the planner.
 */
package de.talnolor.home.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.NetworkException;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.empty.EmptyFactory;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionListener;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestFactory;
import de.talnolor.data.request.connection.NoOpConnectionListener;
import de.talnolor.home.HomeModule;
import de.talnolor.ui.planner.request.PlannerFactory;
import de.talnolor.ui.view.ConnectionOverviewHeaderView;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.FragmentTracker;

public class FavoriteConnectionFragment extends androidx.fragment.app.Fragment {
    /**
     * Shared by all instances. 0 means not yet measured, so a measurement that itself yields 0 is
     * repeated on the next call, and only the width of the first nonzero measurement counts.
     */
    private static int cachedContentHeight = 0;

    private AppAccessor appContext;
    private ConnectionRequest connectionRequest;
    private HomeModule.ModuleListener callback;

    private ViewGroup rootView;
    private ConnectionOverviewHeaderView headerView;
    ConnectionView connectionView;
    View loadingView;
    TextView errorText;
    FrameLayout noContentLayout;

    public FavoriteConnectionFragment(AppAccessor appContext, ConnectionRequest connectionRequest, HomeModule.ModuleListener callback) {
        this.appContext = appContext;
        this.connectionRequest = connectionRequest;
        this.callback = callback;

        FragmentTracker.getInstance().trackFragment(this);
    }

    /**
     * Measures a throwaway inflated page: the header at its natural size, plus the normal divider
     * height, plus a connection view showing an empty connection at exactly the given width.
     */
    public static int measureContentHeight(Context context, int width) {
        if( cachedContentHeight == 0 ) {
            LinearLayout fragment = (LinearLayout) LayoutInflater.from(context).inflate(de.talnolor.android.R.layout.haf_fragment_favorite_connection_page, null);

            int header = 0;

            ConnectionOverviewHeaderView headerView = fragment.findViewById(de.talnolor.common.R.id.favorite_connection_header);
            if( headerView != null ) {
                headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                header = headerView.getMeasuredHeight();
            }

            // getDimension returns a float, and the compound assignment truncates the sum back to
            // int, e.g. 48 + 1.5 gives 49.
            header += context.getResources().getDimension(de.talnolor.style.R.dimen.haf_divider_height_normal);

            int connection = 0;

            ConnectionView connectionView = fragment.findViewById(de.talnolor.common.R.id.favorite_connection_content);
            if( connectionView != null ) {
                connectionView.setVisibility(View.VISIBLE);
                connectionView.setConnection(null, EmptyFactory.getConnection());
                connectionView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                connection = connectionView.getMeasuredHeight();
            }

            cachedContentHeight = header + connection;
        }

        return cachedContentHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once, so a later onCreateView returns the same view without
        // reloading the connection.
        if( rootView == null ) {
            rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_fragment_favorite_connection_page, container, false);

            if( rootView != null ) {
                rootView.setOnClickListener(new ConnectionClickListener());
            }

            headerView = rootView.findViewById(de.talnolor.common.R.id.favorite_connection_header);

            if( headerView != null ) {
                headerView.setShowButton(false);
                headerView.setData(appContext, connectionRequest);
            }

            connectionView = rootView.findViewById(de.talnolor.common.R.id.favorite_connection_content);
            noContentLayout = rootView.findViewById(de.talnolor.common.R.id.favorite_connection_layout_no_content);
            // The no-content layout and loading indicator stay visible until a ContentStateUpdater
            // switches them.
            if( noContentLayout != null ) {
                noContentLayout.setVisibility(View.VISIBLE);
            }

            loadingView = rootView.findViewById(de.talnolor.common.R.id.favorite_connection_content_loading);
            if( loadingView != null ) {
                loadingView.setVisibility(View.VISIBLE);
            }

            errorText = rootView.findViewById(de.talnolor.common.R.id.favorite_connection_content_text_error);

            loadConnection();
        }

        return rootView;
    }

    private void loadConnection() {
        // Limit, index and direction flags are set on a new request built from the stored one
        // before ConnectionRequestFactory creates the search.
        ConnectionRequest reqParams = new ConnectionRequest(connectionRequest);
        reqParams.setLimit(0);
        reqParams.setIndex(1);
        reqParams.setBackward(false);
        reqParams.setForward(false);

        AbstractConnectionRequest request = ConnectionRequestFactory.create(appContext.getContext(), reqParams);
        request.addListener(new ConnectionResultCallback());
        request.requestSearch();
    }

    private void openInPlanner() {
        // Puts the unified planner, with this request added as an item, in place of the current
        // screen.
        BaseFragment activeScreen = appContext.getNavigator().getCurrentScreen(true);
        PlannerFactory.PlannerHolder plannerHolder = PlannerFactory.createUnifiedPlanner(appContext, activeScreen, null, connectionRequest);
        plannerHolder.getPlanner().onItemAdded(connectionRequest);
        appContext.getNavigator().replaceAt(plannerHolder.getScreen(), activeScreen, 7);
    }

    void showResult(boolean success, String errorMessage) {
        // The view changes run on the UI thread through AppUtils.runOnUiThread.
        AppUtils.runOnUiThread(new ContentStateUpdater(this, success, errorMessage));
    }

    private class ConnectionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The module listener is optional; the planner opens either way.
            if( callback != null ) {
                callback.onModuleInteraction();
            }

            openInPlanner();
        }
    }

    class ConnectionResultCallback extends NoOpConnectionListener {
        /**
         * Gives JourneyContentUpdater access to the outer fragment's views.
         */
        final FavoriteConnectionFragment fragment = FavoriteConnectionFragment.this;

        @Override
        public void onActionWithData(ConnectionListener.ConnectionAction action, ConnectionList result) {
            this.handleJourneys(result);
        }

        @Override
        public void onError(RequestError error) {
            FavoriteConnectionFragment.this.showResult(false, ErrorMessages.getErrorMessage(FavoriteConnectionFragment.this.appContext.getContext(), error));
        }

        @Override
        public void onNetworkError(NetworkException exception) {
            FavoriteConnectionFragment.this.showResult(false, ErrorMessages.getErrorMessage(FavoriteConnectionFragment.this.appContext.getContext(), exception));
        }

        @Override
        public void onRequestCancelled() {
            FavoriteConnectionFragment.this.showResult(false, FavoriteConnectionFragment.this.appContext.getContext().getString(de.talnolor.common.R.string.haf_search_cancelled));
        }

        private void handleJourneys(ConnectionList result) {
            // A null or empty list changes nothing, so the page keeps showing its loading state.
            if( result == null || result.getCount() < 1 ) {
                return;
            }

            AppUtils.runOnUiThread(new JourneyContentUpdater(this, result));
        }
    }
}
