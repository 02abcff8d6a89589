/*
 * Drives one expandable connection list: expanding the ExpandView starts the request's search and
 * collapsing cancels it. The request reports back through ConnectionSearchListener, which turns
 * the ConnectionListAdapter's rows into views, hands them to the ConnectionExpandController and
 * posts a refresh to the main thread. While an action runs, the loading row is shown and the
 * scroll buttons are hidden; they come back when the action finishes with rows, and errors become
 * either a toast or a single message row.
 */
package de.talnolor.ui.groupplanner;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionListener;
import de.talnolor.data.request.connection.NoOpConnectionListener;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.ui.adapter.ConnectionListAdapter;
import de.talnolor.ui.planner.request.ConnectionOverviewPage;
import de.talnolor.ui.view.ConnectionHintView;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Handles the connection result list. Adds click listeners to the
 * connections and contains the loading status
 *
 */
public class ConnectionListPresenter implements ExpandView.ExpandListener {

    /**
     * Package-visible fields are read by the helper Runnables and ItemClickListener in this
     * package.
     */
    ExpandView expandView;
    ConnectionListAdapter adapter;
    AbstractConnectionRequest request;
    ConnectionExpandController controller;
    AppAccessor context;
    private ConnectionGroupConfiguration config;

    public ConnectionListPresenter(ExpandView expandView,
                                   AppAccessor context,
                                   AbstractConnectionRequest request,
                                   ConnectionExpandController controller,
                                   ConnectionGroupConfiguration config) {
        this.config = config;
        this.controller = controller;
        this.context = context;
        this.expandView = expandView;
        // The adapter starts without data; its rows come from setDataItem in onActionWithData.
        adapter = new ConnectionListAdapter(this.context.getContext(), null, false);
        this.request = request;
        // All results of the request reach this presenter through this one listener.
        this.request.addListener(new ConnectionSearchListener());

        // Scroll buttons exist only for scrollable groups; updateScrollButtons checks the same
        // flag, so it does nothing otherwise.
        if (config.isScrollable()) {
            controller.createScrollButtons(new ScrollButtonHandler());
        }
    }

    @Override
    public void onExpandedChanged(ExpandView view, boolean expanded) {
        if (expanded) {
            this.request.requestSearch();
        } else {
            this.request.cancel();
        }
    }

    private void updateScrollButtons(boolean visible) {
        if (config.isScrollable()) {
            AppUtils.runOnUiThread(new ScrollButtonsVisibilityUpdater(this, visible));
        }
    }

    private List<View> buildItemViews(ConnectionListAdapter adapter) {
        List<View> items = new ArrayList<>(adapter.getCount());
        // Serves only as the parent argument that getView needs for building each row.
        LinearLayout parent = new LinearLayout(this.context.getContext());

        for (int index = 0; index < adapter.getCount(); index++) {
            View view = adapter.getView(index, parent);
            // Each listener keeps its index and reads the adapter on click, so it follows whatever
            // data the adapter holds at that moment.
            view.setOnClickListener(createItemClickListener(index));
            items.add(view);
        }

        return items;
    }

    private View.OnClickListener createItemClickListener(int index) {
        return new ItemClickListener(this, index);
    }

    /**
     * Hands the item views to the controller and refreshes the expand view
     * on the main thread.
     * @param items to publish
     */
    private void publishItems(List<View> items) {
        // setItems runs on the calling thread while the refresh is posted to the main looper, so
        // the ExpandView rebuilds its rows after the list is set.
        this.controller.setItems(items);

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new ExpandViewRefresher(this));
    }

    private class ScrollButtonHandler implements ConnectionExpandController.ScrollButtonListener {
        @Override
        public void loadEarlier() {
            // Each scroll action hides the buttons first; onActionDone shows them again once rows
            // arrive.
            updateScrollButtons(false);
            request.requestScrollUp();
        }

        @Override
        public void loadLater() {
            updateScrollButtons(false);
            request.requestScrollDown();
        }

        @Override
        public void loadFirst() {
            updateScrollButtons(false);
            request.requestSearchFirst();
        }

        @Override
        public void loadLast() {
            updateScrollButtons(false);
            request.requestSearchLast();
        }
    }

    class ConnectionSearchListener extends NoOpConnectionListener {

        private ConnectionSearchListener() {}

        @Override
        public void onNetworkError(NetworkException exception) {
            showNoResultMessage(ErrorMessages.getErrorMessage(context.getContext(), exception));
        }

        @Override
        public void onError(RequestError error) {
            showNoResultMessage(ErrorMessages.getErrorMessage(context.getContext(), error));
        }

        @Override
        public void onAction(ConnectionListener.ConnectionAction action) {
            // An action starting shows the loading row and hides the scroll buttons.
            controller.setLoadingVisible(true);

            updateScrollButtons(false);
        }

        @Override
        public void onActionDone(ConnectionListener.ConnectionAction action) {
            controller.setLoadingVisible(false);

            List<View> viewList = buildItemViews(adapter);
            // No rows: the adapter is filtered with the no-connection text and its single created
            // view is published; the scroll buttons stay hidden in this case.
            if (viewList.isEmpty()) {
                adapter.applyFilter(context.getContext().getText(R.string.haf_no_connection));
                viewList.add(adapter.createView((ViewGroup) null));
                publishItems(viewList);
            } else {
                updateScrollButtons(true);
            }
        }

        @Override
        public void onActionWithData(ConnectionListener.ConnectionAction action, ConnectionList connectionList) {
            adapter.setDataItem(connectionList);
            adapter.setViaHintsHidden(config.isViaAddressAllowed());
            updateNavigationButtons(connectionList);
            List<View> viewList = buildItemViews(adapter);

            // The hint is considered only if the list carries a request and the option, which
            // defaults to true, is on.
            if (connectionList.getRequest() != null && AppConfig.getInstance().getBooleanOption("OVERVIEW_SHOW_HINT_NO_CON_FOUND_SEARCH_DATE", true)) {
                TalnolorDateTime requestTime;

                if (connectionList.getRequest().getTime() == null) {
                    // Without a request time, a newly constructed TalnolorDateTime is used for the
                    // check.
                    requestTime = new TalnolorDateTime();
                } else {
                    requestTime = connectionList.getRequest().getTime();
                }

                if (!ConnectionUtils.isTimeInList(requestTime, connectionList)) {
                    ConnectionHintView hintView = new ConnectionHintView(context.getContext());
                    hintView.setHintText(R.string.haf_no_connection_date_of_search);
                    hintView.setDateText(requestTime);
                    // The hint goes first; setItems later puts the loading row in front of it.
                    viewList.add(0, hintView);
                }
            }

            publishItems(viewList);
        }

        @Override
        public void onSearchResult(FullConnection connection, ConnectionList connectionList) {
            if (connectionList != null) {
                // Reuses the list path with REFRESH_SINGLE; a null list is ignored and leaves the
                // shown rows unchanged.
                onActionWithData(ConnectionListener.ConnectionAction.REFRESH_SINGLE, connectionList);
            }
        }

        private void updateNavigationButtons(ConnectionList result) {
            // Each button is shown only when first/last is allowed and the result has no first (or
            // last) entry; e.g. allowed with a non-null getFirst() hides the first button.
            controller.setFirstVisible(config.isFirstLastAllowed() && (result == null || result.getFirst() == null));
            controller.setLastVisible(config.isFirstLastAllowed() && (result == null || result.getLast() == null));
        }

        private void showNoResultMessage(String message) {
            // With data already shown, the list is kept and the message is only toasted, and only
            // while the current screen is a ConnectionOverviewPage; on another screen nothing
            // changes, including the loading row. Without data the message replaces the list.
            if (adapter.getDataItem() != null) {
                BaseFragment currentFragment = context.getNavigator().getCurrentScreen(false);
                if (currentFragment instanceof ConnectionOverviewPage) {
                    updateScrollButtons(true);
                    controller.setLoadingVisible(false);
                    AppUtils.runOnUiThread(new ShowMessageRunnable(ConnectionListPresenter.this, message));
                }
                return;
            }

            AppUtils.runOnUiThread(new ShowNoConnectionRunnable(ConnectionListPresenter.this, message));
        }

    }
}
