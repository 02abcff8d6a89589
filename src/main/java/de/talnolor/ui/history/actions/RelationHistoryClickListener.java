/*
 * Handles taps on relation history rows. If the row's entry has relation info, the stored
 * connection or station board request is opened and the entry is touched in HistoryProvider.
 * Otherwise, when the row has URL info and is not already loading, the row is marked loading and
 * P2wService downloads from that URL. RelationResultCallback clears the loading state when the
 * download finishes, fails or is cancelled.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.history.HistoryProvider;
import de.talnolor.data.history.RequestHistoryEntry;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestState;
import de.talnolor.data.request.p2w.P2wService;
import de.talnolor.data.request.p2w.ToastP2wListener;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location.request2.RequestLauncher;
import de.talnolor.ui.history.adapter.HistoryAdapter;
import de.talnolor.ui.history.view.RelationHistoryItemView;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.utils.AppUtils;

public class RelationHistoryClickListener implements HistoryAdapter.OnItemClickListener<RequestParams> {
    private AppAccessor app;

    public RelationHistoryClickListener(AppAccessor app) {
        this.app = app;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(View view, StoredEntry<RequestParams> entry) {
        // Relation and URL info are read from the row view, not from entry, so taps from other
        // view types are ignored.
        if (!(view instanceof RelationHistoryItemView)) {
            return;
        }
        RelationHistoryItemView relationHistoryItemView = (RelationHistoryItemView) view;
        // This unchecked cast is covered by the SuppressWarnings on the method.
        RequestHistoryEntry<RequestParams> historyEntry = (RequestHistoryEntry<RequestParams>) relationHistoryItemView.getItem();

        if (historyEntry.getRelationInfo() != null) {
            if (entry.getValue() instanceof ConnectionRequest) {
                openConnection(entry);
            } else if (entry.getValue() instanceof StationBoardRequest) {
                openRequest(entry);
            }

            // This runs after either branch, and also when neither request type matched.
            HistoryProvider.touchRequest(entry.getValue());
        } else if (historyEntry.getUrlInfo() != null && !relationHistoryItemView.isLoading()) {
            relationHistoryItemView.setLoading(true);
            P2wService service = new P2wService(app.getContext());
            service.requestDownload(historyEntry.getUrlInfo(), new RelationResultCallback(relationHistoryItemView));
        }
    }

    /**
     * Builds a new request from the stored one, marks it active, clears its time and re-reads
     * options. Unlike ConnectionNavigator, it saves the request to ConnectionRequestState even
     * with SEARCH and opens a new request screen.
     */
    private void openConnection(StoredEntry<RequestParams> entry) {
        ConnectionRequest request = new ConnectionRequest((ConnectionRequest) entry.getValue());

        request.setRequestVariant(AppConfig.getInstance().getStringOption("DEFREQTYPE", "DEFAULT"));
        request.setActive(true);
        request.setTime((TalnolorDateTime) null);
        request.readOption(null, false);

        // if request anchor shouldn't be overwriten by history store current one in search
        ConnectionRequestState requestState = new ConnectionRequestState();

        // Unless the action is SEARCH, the stored anchor and active flag replace the entry's,
        // overriding the setActive(true) above.
        if (AppConfig.getInstance().getOnHistoryItemSelected() != MainConfig.HistoryItemAction.SEARCH) {
            ConnectionRequest requestOptionsStored = requestState.getOptions();

            request.setAnchor(requestOptionsStored.getAnchor());
            request.setActive(requestOptionsStored.isActive());
        }

        requestState.setOptions(request);

        // The last two flags are fixed at false and true, whatever the FILL setting and offline
        // preference.
        ConnectionRequestScreen.open(
                app.getNavigator(),
                app,
                request,
                true,
                null,
                false,
                true
        );
    }

    /**
     * Builds a new request marked active with its time cleared. It launches with the first two
     * flags fixed at true and the third true unless the action is SEARCH.
     */
    private void openRequest(StoredEntry<RequestParams> entry) {
        StationBoardRequest request = new StationBoardRequest((StationBoardRequest) entry.getValue());

        request.setActive(true);
        request.setTime((TalnolorDateTime) null);
        RequestLauncher.launch(
                app.getActivity(),
                app.getNavigator(),
                app.getPermissionRequestHost(),
                request,
                true,
                true,
                AppConfig.getInstance().getOnHistoryItemSelected() != MainConfig.HistoryItemAction.SEARCH
        );
    }

    /**
     * Each override runs the ToastP2wListener handling first, then clears the row's loading state.
     */
    class RelationResultCallback extends ToastP2wListener {
        final RelationHistoryItemView view;

        public RelationResultCallback(RelationHistoryItemView view) {
            // This reads the outer listener's app, so an instance needs an enclosing
            // RelationHistoryClickListener.
            super(app.getContext());
            this.view = view;
        }

        @Override
        public void onError(RequestError error) {
            super.onError(error);
            hideLoading();
        }

        @Override
        public void onNetworkError(NetworkException networkStatus) {
            super.onNetworkError(networkStatus);
            hideLoading();
        }

        @Override
        public void onRequestFinished() {
            super.onRequestFinished();
            hideLoading();
        }

        @Override
        public void onRequestCancelled() {
            super.onRequestCancelled();
            hideLoading();
        }

        private void hideLoading() {
            // Posting through AppUtils.runOnUiThread makes setLoading run on the UI thread,
            // whichever thread delivered the callback.
            AppUtils.runOnUiThread(new StopLoadingRunnable(this));
        }
    }
}
