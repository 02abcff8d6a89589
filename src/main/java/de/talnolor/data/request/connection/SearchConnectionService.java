/*
 * Runs online trip searches as HCI requests on the inherited controller and keeps the current
 * result in the inherited connections field. requestSearch gathers favourite places as a filter
 * before starting a SearchConnectionTask, and a refresh starts the same task while keeping the old
 * result until a new one succeeds. Scroll tasks append earlier or later trips to the existing
 * TripSearchResult. Extend tasks set an anchor and attach a next or previous result. Single
 * connections are rebuilt through ConnectionReconstructor. Each task announces its action before
 * running, checks the network through checkConnectivity, and reports errors, cancellation or
 * completion through its own notifier.
 */
package de.talnolor.data.request.connection;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.DataView;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.ProgressRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestException;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.RequestSource;
import de.talnolor.data.result.HciUtils;
import de.talnolor.data.result.TripSearchResult;
import de.talnolor.hci.handler.TripRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.request.ConnectionReconstructor;
import de.talnolor.request.HttpTransport;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.RevitalisationHelper;

import java.util.ArrayList;
import java.util.List;

class SearchConnectionService extends AbstractConnectionRequest {

	protected final Context context;
	protected final ConnectionRequest connectionRequest;
	/**
	 * Places taken from favourite history entries and passed as the filter of every full search.
	 * requestSearch rebuilds the list, while a refresh reuses it and passes null if no search has
	 * run yet.
	 */
	private List<Place> selectedConnections;

	SearchConnectionService(Context context, ConnectionRequest request) {
		this.context = context;
		this.connectionRequest = request;
	}

	@Override
	public void requestSearch() {
		// A new list is built on each search and holds only favourites, in the order getAll
		// returns them.
		List<StoredEntry<Place>> favorites = HistoryManager.getLocations()
				.getAll();
		selectedConnections = new ArrayList<Place>();

		for (StoredEntry<Place> favorite : favorites) {
			if (!favorite.isFavorite()) {
				continue;
			}

			// add filtered item to list
			selectedConnections.add(favorite.getValue());
		}
		searchConnections(false);
	}

	@Override
	public void requestSearchFirst() {
		extendConnections(true);
	}

	@Override
	public void requestSearchLast() {
		extendConnections(false);
	}

	private void extendConnections(boolean first) {
		getController().start(new ExtendConnectionTask(first));
	}

	/**
	 * Uses the network state from getError. When the device is offline, it sends DEVICE_OFFLINE to
	 * the listeners and returns false. Otherwise it clears the anchor; ExtendConnectionTask sets
	 * the anchor only after this call, so every other task runs without one.
	 */
	private synchronized boolean checkConnectivity() {
		RequestError error = getError();
		if (error.isError()) {
			new RequestSource.ListenerDispatcher().onError(error);
			return false;
		}

		if (connectionRequest != null) {
			connectionRequest.setAnchor((ConnectionRequest.Boundary) null);
		}

		return true;
	}

	private void searchConnections(boolean refresh) {
		// A new search drops the previous result first, so scroll and extend calls see none while
		// it runs. A refresh keeps the old result until handleResult replaces it on success.
		if (!refresh) {
			connections = null;
		}
		getController().start(new SearchConnectionTask(refresh));
	}

	@Override
	public void loadConnections(FullConnection connection) {
		loadConnectionsAt(connection, null);
	}

	@Override
	public void loadConnectionsAt(FullConnection connection, TalnolorDateTime date) {
		loadConnectionsAtWithFilter(connection, date, null);
	}

	@Override
	public void loadConnectionsAtWithFilter(FullConnection connection,
			TalnolorDateTime date, DataView dataView) {
		// A connection with a null or empty subtitle gets UnsupportedConnectionTask, which only
		// reports REQUEST_INCOMPLETE. Every other connection is rebuilt by RefreshConnectionTask.
		ProgressRequest task = connection.getSubtitle() == null
				|| connection.getSubtitle().isEmpty() ? new UnsupportedConnectionTask(
				connection)
				: new RefreshConnectionTask(connection, date, dataView);
		getController().start(task);
	}

	@Override
	public void requestRefresh() {
		searchConnections(true);
	}

	@Override
	public void requestScrollUp() {
		scrollConnections(false);
	}

	@Override
	public void requestScrollDown() {
		scrollConnections(true);
	}

	@Override
	public RequestError getError() {
		// The answer depends only on network connectivity and never carries a message.
		return new RequestError(
				AppUtils.isNetworkConnected(context) ? RequestError.ErrorCode.NONE
						: RequestError.ErrorCode.DEVICE_OFFLINE, null);
	}

	private void scrollConnections(boolean forward) {
		getController().start(new ScrollConnectionTask(forward));
	}

	/**
	 * This task is responsible for concurrently requesting additional
	 * connections.
	 * 
	 */
	private class ScrollConnectionTask extends ProgressRequest {

		private final boolean forward;
		private ActionNotifier notifier;

		ScrollConnectionTask(boolean forward) {
			super(context);
			this.forward = forward;
			notifier = new ScrollDirectionAction(forward);
		}

		@Override
		protected void onResult(Object result) {
			handleResult((HCIResult) result);
		}

		@Override
		protected void onPreExecute() {
			notifier.dispatchAction();
			// Scrolling needs an existing result; the condition then depends on forward, checking
			// hasLater for forward and hasEarlier otherwise.
			boolean scrollPossible = connections != null
					&& (forward ? connections.hasLater() : connections
							.hasEarlier());
			// The task is cancelled when scrolling is not possible, and the connectivity check
			// below still runs after that.
			if (scrollPossible == false) {
				notifier.onError(new RequestError(
						RequestError.ErrorCode.SCROLL_NOT_POSSIBLE, "",
						"Scrolling not possible"));
				cancel();
			}

			if (!checkConnectivity()) {
				cancel();
			}
		}

		@Override
		protected Object doInBackground() throws RequestException, NetworkException {
			return fetchResult();
		}

		/**
		 * Casts the current result to TripSearchResult and asks it for the context cursor in the
		 * scroll direction. The error of the first service result is turned into a
		 * RequestException, which onError passes on through getError.
		 */
		protected HCIResult fetchResult() throws RequestException, NetworkException {
			HCIRequest request = HciHandlerFactory
					.getInstance(context)
					.createTripRequest(
							connectionRequest,
							((TripSearchResult) connections)
									.getContextCursor(forward));

			HCIResult res = new HciRequestExecutor(context).execute(
					progressView, request, notifier);

			RequestError error = HciUtils.convertResult(res,
					res.getSvcResL().get(0).getErr());

			if (error != null) {
				throw new RequestException(error);
			}
			return res;
		}

		@Override
		protected void onCancelled() {
			notifier.onRequestCancelled();
		}

		/**
		 * Network failures keep their own callback, request failures pass on their error, and
		 * anything else becomes CGI_FAIL with the SYNC_INVALID message.
		 */
		@Override
		protected void onError(Exception e) {
			if (e instanceof NetworkException) {
				notifier.onNetworkError((NetworkException) e);
			} else if (e instanceof RequestException) {
				notifier.onError(((RequestException) e).getError());
			} else {
				notifier.onError(new RequestError(
						RequestError.ErrorCode.CGI_FAIL, context
								.getString(R.string.haf_error_code_SYNC_INVALID)));
			}
		}

		/**
		 * Merges the response into the existing result in the scroll direction, then reports the
		 * merged result's error or, if there is none, completion. If connections has become null,
		 * no notification is sent.
		 */
		protected void handleResult(HCIResult res) {
			if (connections != null) {
				((TripSearchResult) connections).addTripSearchResult(res,
						forward);

				if (connections.getError() != null
						&& connections.getError().isError()) {
					notifier.onError(connections.getError());
				} else {
					notifier.onRequestFinished();
				}
			}
		}

	}

	/**
	 * Full search task; a refresh announces REFRESH_ALL and a new search announces SEARCH.
	 */
	class SearchConnectionTask extends ProgressRequest {
		final ActionNotifier notifier;

		private SearchConnectionTask(boolean refresh) {
			super(context);

			ConnectionListener.ConnectionAction action;
			if (refresh) {
				action = ConnectionListener.ConnectionAction.REFRESH_ALL;
			} else {
				action = ConnectionListener.ConnectionAction.SEARCH;
			}
			notifier = new ActionNotifier(action);

		}

		@Override
		protected void onResult(Object result) {
			handleResult((ConnectionList) result);
		}

		@Override
		protected void onPreExecute() {
			notifier.dispatchAction();
			if (!checkConnectivity()) {
				cancel();
			}
		}

		@Override
		protected Object doInBackground() throws NetworkException {
			return fetchConnections();
		}

		/**
		 * If the start or the target is missing but a VN parameter exists, the endpoints are
		 * rebuilt first, blocking this background thread. When HISTORY_UPDATE_IN_SEARCH is on,
		 * both endpoints are set and the variant is "OV", the parsed trip result revitalises the
		 * request, and that updated request is used for parsing.
		 */
		protected ConnectionList fetchConnections() throws NetworkException {
			if ((connectionRequest.getStartLocation() == null
					|| connectionRequest.getTarget() == null)
					&& connectionRequest.getVnParameter() != null) {
				reconstructWith(notifier, progressView);
			}

			ConnectionRequest updatedRequest = null;
			TripRequestHandler tripRequestHandler = HciHandlerFactory
					.getInstance(context);
			HCIRequest request = tripRequestHandler
					.createTripRequestWithFilter(connectionRequest,
							selectedConnections, null);
			HCIResult res = (new HciRequestExecutor(context, null)).execute(
					progressView, request, notifier);

			Boolean updateSearch = MainConfig.getInstance().getBooleanOption(
					"HISTORY_UPDATE_IN_SEARCH", false);
			if (updateSearch && connectionRequest.getStartLocation() != null
					&& connectionRequest.getTarget() != null
					&& connectionRequest.getRequestVariant().equals("OV")) {
				updatedRequest = RevitalisationHelper.revitaliseConnection(
						tripRequestHandler.parseTripResult(res),
						connectionRequest, context);
			}

			return tripRequestHandler.createAuth().parseConnections(res,
					updatedRequest != null ? updatedRequest : connectionRequest);
		}

		/**
		 * A null result is ignored. An error result is reported and the previous connections are
		 * kept. Only a successful result replaces connections before completion is sent.
		 */
		protected void handleResult(ConnectionList result) {
			if (result == null) {
				return;
			}
			if (result.getError() != null
					&& result.getError().isError()) {
				notifier.onError(result.getError());
			} else {
				connections = result;
				notifier.onRequestFinished();
			}
		}

		@Override
		protected void onError(Exception err) {
			// Network failures keep their own callback; every other exception becomes CGI_FAIL
			// with the exception's message, and debug builds also print the stack trace.
			if (err instanceof NetworkException) {
				notifier.onNetworkError((NetworkException) err);
			} else {
				notifier.onError(new RequestError(
						RequestError.ErrorCode.CGI_FAIL, err.getMessage()));
			}
			if (AppUtils.isDebugBuild()) {
				err.printStackTrace();
			}
		}

		@Override
		protected void onCancelled() {
			notifier.onRequestCancelled();
		}

		/**
		 * Blocking reconstruction of ConnectionRequest using a
		 * ConnectionReconstructor.
		 * 
		 * @see ConnectionReconstructor
		 * 
		 */
		private void reconstructWith(RequestListener listener,
				HttpTransport transport) {
			// The callback passes errors and cancellation to this task's notifier but drops the
			// reconstruction's own completion, so listeners see only the search's finished
			// notification.
			ForwardingCallback callback = new ForwardingCallback(this, listener);
			FullConnection connection = ConnectionReconstructor
					.reconstructConnection(context, connectionRequest,
							transport, callback);

			// Only the missing endpoints are filled: the start from the origin of the first part,
			// the target from the origin of the last part.
			if (connection != null) {
				if (connectionRequest.getStartLocation() == null) {
					connectionRequest.setStartLocation(connection.getFirstPart()
							.getOrigin());
				}
				if (connectionRequest.getTarget() == null) {
					connectionRequest.setTarget(connection.getLastPart()
							.getOrigin());
				}
			}
		}
	}

	/**
	 * This task is responsible for concurrently requesting additional
	 * connections.
	 * 
	 */
	private class ExtendConnectionTask extends ProgressRequest {

		private final boolean forward;
		private SearchBoundaryAction notifier;

		ExtendConnectionTask(boolean searchConLater) {
			super(context);
			this.forward = searchConLater;
			notifier = new SearchBoundaryAction(forward);
		}

		@Override
		protected void onResult(Object result) {
			handleResult((ConnectionList) result);
		}

		@Override
		protected void onPreExecute() {
			// When offline, the task cancels. With no result loaded it returns before setting an
			// anchor or announcing the action.
			if (!checkConnectivity()) {
				cancel();
				return;
			}

			if (connections == null) {
				return;
			}

			// forward true anchors at FIRST and false anchors at LAST; checkConnectivity cleared
			// the anchor just before.
			connectionRequest
					.setAnchor(forward ? ConnectionRequest.Boundary.FIRST
							: ConnectionRequest.Boundary.LAST);

			notifier.dispatchAction();
		}

		@Override
		protected Object doInBackground() throws NetworkException {
			return fetchConnections();
		}

		protected ConnectionList fetchConnections() throws NetworkException {
			TripRequestHandler tripRequestHandler = HciHandlerFactory
					.getInstance(context);
			HCIRequest request = tripRequestHandler
					.createTripRequest(connectionRequest);
			HCIResult res = (new HciRequestExecutor(context)).execute(
					progressView, request, notifier);

			if (res != null) {
				// A FIRST anchor stores the response as the next result and a LAST anchor stores
				// it as the previous one. A null response leaves the result untouched, and the
				// same connections object is returned either way.
				switch (connectionRequest.getAnchor()) {
				case FIRST:
					((TripSearchResult) connections).setNextResult(res);
					break;
				case LAST:
					((TripSearchResult) connections).setPreviousResult(res);
					break;
				default:
					break;
				}
			}

			return connections;
		}

		protected void handleResult(ConnectionList result) {
			if (result.getError() != null
					&& result.getError().isError()) {
				notifier.onError(result.getError());
			} else {
				notifier.onRequestFinished();
			}
		}

		@Override
		protected void onCancelled() {
			notifier.onRequestCancelled();
		}

		@Override
		protected void onError(Exception e) {
			// Network failures keep their own callback; any other exception becomes CGI_FAIL with
			// the SYNC_INVALID message.
			if (e instanceof NetworkException) {
				notifier.onNetworkError((NetworkException) e);
			} else {
				notifier.onError(new RequestError(
						RequestError.ErrorCode.CGI_FAIL, context
								.getString(R.string.haf_error_code_SYNC_INVALID)));
			}
		}

	}

	/**
	 * Simple task that raises a {@link UnsupportedOperationException} when run.
	 * 
	 */
	private class UnsupportedConnectionTask extends ProgressRequest {
		public UnsupportedConnectionTask(FullConnection connection) {
			super(context);
		}

		@Override
		protected Object doInBackground() {
			throw new UnsupportedOperationException("request not implemented");
		}

		@Override
		protected void onError(Exception ex) {
			// Every failure, including the deliberate exception from doInBackground, is reported as an
			// incomplete request.
			new ConnectionRefresher().onError(new RequestError(
					RequestError.ErrorCode.REQUEST_INCOMPLETE, null));
		}
	}

	/**
	 * This task can be used to reconstruct and refresh a partial connection.
	 * 
	 */
	private class RefreshConnectionTask extends ProgressRequest {
		private final FullConnection connection;
		private final TalnolorDateTime time;
		private final DataView dataView;
		/**
		 * True only when the rebuilt connection replaced an entry in the current result.
		 */
		private boolean connectionFound;
		private ConnectionRefresher refresher = new ConnectionRefresher();

		RefreshConnectionTask(FullConnection connection, TalnolorDateTime time,
				DataView dataView) {
			super(context);
			this.connection = connection;
			this.time = time;
			this.dataView = dataView;
		}

		@Override
		protected void onResult(Object result) {
			handleResult((FullConnection) result);
		}

		@Override
		protected void onPreExecute() {
			// When offline, the task cancels before REFRESH_SINGLE is announced.
			if (!checkConnectivity()) {
				cancel();
				return;
			}

			refresher.onAction(ConnectionListener.ConnectionAction.REFRESH_SINGLE);
		}

		@Override
		protected Object doInBackground() {
			return fetchConnection();
		}

		/**
		 * Rebuilds the connection with the given time and data view, shows progress on
		 * progressView and sends notifications through refresher. It then tries to update the
		 * matching entry in connections.
		 */
		protected FullConnection fetchConnection() {
			FullConnection connection = ConnectionReconstructor
					.reconstructConnection(context, this.connection, time,
							dataView, progressView, refresher);

			if (connection != null) {
				connectionFound = connections != null
						&& connections.updateConnection(connection);
			}

			return connection;
		}

		protected void handleResult(FullConnection connection) {
			if (connection != null) {
				// The result list is passed only when the connection was found in it, and null
				// otherwise; a failed rebuild triggers no refresh call.
				refresher.refreshConnection(connection, connectionFound
						&& connections != null ? connections : null);
			}
		}
	}
}
