/*
 * Answers connection requests through the HLibTalnolorKernel bindings without any network call,
 * and keeps the latest KernelConnectionResult in the inherited connections field. requestSearch
 * and the two scroll calls queue a KernelSearchTask or a KernelPollTask on a
 * QueuedRequestController created on first use. Each task announces its action in onPreExecute,
 * drives the kernel's journey list in the background and publishes the outcome through
 * loadKernelResult. Loading or refreshing a single connection reports cancellation at once, and
 * searching first or last throws. getError accepts only a start and a target whose type is 1, and
 * errorFromCode turns kernel status counts into RequestError values.
 */
package de.talnolor.data.request.connection;

import android.util.Log;

import de.talnolor.data.FullConnection;
import de.talnolor.data.DataView;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.connection.KernelConnectionResult;
import de.talnolor.data.connection.LibConverter;
import de.talnolor.data.request.AsyncRequest;
import de.talnolor.data.request.QueuedRequestController;
import de.talnolor.data.request.RequestController;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestError.ErrorCode;
import de.talnolor.data.request.RequestSource;
import de.talnolor.jni.HLibDate;
import de.talnolor.jni.HLibTalnolorKernel;
import de.talnolor.jni.HLibJourneyList;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibRequest;
import de.talnolor.jni.HLibTime;
import de.talnolor.request.RequestRunner;

class OfflineConnectionService extends AbstractConnectionRequest {

	/**
	 * Source of every search parameter: prepareRequest reads it and may set its time for a moment,
	 * and getError checks its two endpoints.
	 */
	private ConnectionRequest connectionRequest;

	public OfflineConnectionService(ConnectionRequest connectionRequest) {
		this.connectionRequest = connectionRequest;
	}

	@Override
	public void requestSearch() {
		getController().start(new KernelSearchTask());
	}

	@Override
	public void loadConnections(FullConnection connection) {
		// Single connections are not loaded here; listeners receive a cancellation instead of a
		// result or an error.
		RequestRunner.notifyCancelled(new RequestSource.ListenerDispatcher());
	}

	@Override
	public void loadConnectionsAt(FullConnection connection, TalnolorDateTime date) {
		RequestRunner.notifyCancelled(new RequestSource.ListenerDispatcher());
	}

	@Override
	public void loadConnectionsAtWithFilter(FullConnection connection,
			TalnolorDateTime date, DataView dataView) {
		Log.e("NotYetImplemented",
				"refreshConnection(Connection, MyCalendar, DataView) not yet implemented for this ConnectionRequestService-implementation! Instead executing refreshConnection(Connection, MyCalendar).");
		loadConnectionsAt(connection, date);
	}

	@Override
	public void requestRefresh() {
		// A refresh also ends at once with a cancellation notice, so the existing result is left
		// unchanged.
		RequestRunner.notifyCancelled(new RequestSource.ListenerDispatcher());
	}

	@Override
	public void requestScrollUp() {
		// Without a previous search result there is nothing to extend, so the call returns without
		// notifying anyone.
		if (connections == null) {
			return;
		}

		getController().start(new KernelPollTask(false));
	}

	@Override
	public void requestScrollDown() {
		if (connections == null) {
			return;
		}

		getController().start(new KernelPollTask(true));
	}

	@Override
	public void requestSearchFirst() {
		// Any caller of this method or requestSearchLast gets an UnsupportedOperationException.
		throw new UnsupportedOperationException(
				"Search first connection not implemented.");
	}

	@Override
	public void requestSearchLast() {
		throw new UnsupportedOperationException(
				"Search last connection not implemented.");
	}

	@Override
	public RequestError getError() {
		// Both endpoints must be present and have type value 1. A missing start, a missing target
		// or any other type yields REQUEST_SEARCHMODE_IMPOSSIBLE.
		boolean isValid = connectionRequest.getStartLocation() != null
				&& connectionRequest.getStartLocation().getType() == 1
				&& connectionRequest.getTarget() != null
				&& connectionRequest.getTarget().getType() == 1;
		return new RequestError(
				isValid ? RequestError.ErrorCode.NONE
						: RequestError.ErrorCode.REQUEST_SEARCHMODE_IMPOSSIBLE,
				null);
	}

	/*
	 * Lazily creates a queued RequestController for this service.
	 */
	@Override
	protected RequestController getController() {
		if (controller == null) {
			controller = new QueuedRequestController();
		}
		return controller;
	}

	/**
	 * Extends the current kernel result toward later trips when forward is true and toward earlier
	 * ones otherwise, and reports the outcome as a scroll action.
	 */
	private class KernelPollTask extends AsyncRequest {

		boolean forward;
		private ActionNotifier notifier;
		/**
		 * Records that onError has been sent, so that onFinished then skips onRequestFinished and
		 * listeners do not receive both.
		 */
		private boolean posted = false;

		public KernelPollTask(boolean forward) {
			this.forward = forward;
			notifier = new ScrollDirectionAction(forward);
		}

		@Override
		protected void onPreExecute() {
			notifier.dispatchAction();
		}

		@Override
		protected Object doInBackground() {
			return pollKernel();
		}

		/**
		 * Waits until the list holds at least two more journeys than it had at the start, and
		 * gives up after three seconds. For example, with 5 journeys the loop stops once the count
		 * reaches 7 or the deadline passes. A cancel during the wait returns null without loading
		 * anything.
		 */
		protected RequestError pollKernel() {
			HLibJourneyList connections = HLibTalnolorKernel.readJourneyList();
			int count = connections.getCount();
			int min = count + 2;
			long maxTime = System.currentTimeMillis() + 3000;

			// If the first setDebug(forward) call returns false, the current list is loaded at
			// once and the new result's error is returned; handleResult passes it to onError
			// whenever it is non-null.
			if (!HLibTalnolorKernel.setDebug(forward)) {
				loadKernelResult();
				return OfflineConnectionService.this.connections
						.getError();
			}

			while (true) {
				if ((count = HLibTalnolorKernel.readJourneyList().getCount()) < min
						&& System.currentTimeMillis() < maxTime) {
					if (isCancelled()) {
						return null;
					}
					// Any later setDebug(forward) call that returns false leaves the loop early
					// and loads whatever journeys are present.
					if (HLibTalnolorKernel.setDebug(forward)) {
						continue;
					}
				}
				break;
			}

			// Null means success, so handleResult posts nothing and onFinished sends the finished
			// notification.
			loadKernelResult();
			return null;
		}

		@Override
		protected void onResult(Object result) {
			handleResult((RequestError) result);
		}

		protected void handleResult(RequestError error) {
			if (error != null) {
				notifier.onError(error);
				posted = true;
			}
		}

		@Override
		protected void onCancelled() {
			notifier.onRequestCancelled();
		}

		@Override
		protected void onFinished() {
			if (!posted) {
				notifier.onRequestFinished();
			}
		}
	}

	/**
	 * Runs a fresh search: it writes connectionRequest into the kernel request, checks that the
	 * kernel is ready, waits for enough journeys and publishes the result.
	 */
	private class KernelSearchTask extends AsyncRequest {

		private ActionNotifier notifier = new ActionNotifier();
		private boolean posted = false;

		@Override
		protected void onResult(Object result) {
			handleResult((RequestError) result);
		}

		@Override
		protected Object doInBackground() {
			return runKernelSearch();
		}

		@Override
		protected void onPreExecute() {
			notifier.dispatchAction();
		}

		protected RequestError runKernelSearch() {
			// Clearing the field first makes the scroll calls return early while the search is
			// running and after it fails.
			connections = null;
			ErrorCode error = prepareRequest();
			if (error != ErrorCode.NONE) {
				return new RequestError(error, null);
			}

			int count = 0;
			long maxTime = System.currentTimeMillis() + 3000;

			// Without vias the kernel must report isLoaded, and with vias it must report hasData.
			// Otherwise the search stops, and errorFromCode turns HLibTalnolorKernel.count() into
			// the returned error.
			if (connectionRequest.getVias() == null
					&& !HLibTalnolorKernel.isLoaded()) {
				count = HLibTalnolorKernel.count();
				return errorFromCode(count);
			}
			if (connectionRequest.getVias() != null
					&& !HLibTalnolorKernel.hasData()) {
				count = HLibTalnolorKernel.count();
				return errorFromCode(count);
			}

			HLibJourneyList connections = HLibTalnolorKernel.readJourneyList();

			// A missing or empty journey list ends the search with RESPONSE_EMPTY before any
			// result is loaded.
			if (connections == null || connections.getCount() == 0) {

				return new RequestError(
						RequestError.ErrorCode.RESPONSE_EMPTY, null);
			}

			// Keeps asking for more journeys until at least 3 are listed or three seconds pass.
			// The direction passed to setDebug is the negation of isActive, and a false return
			// stops the wait.
			while (true) {
				if ((count = HLibTalnolorKernel.readJourneyList().getCount()) < 3
						&& System.currentTimeMillis() < maxTime) {
					if (isCancelled()) {
						return null;
					}
					if (HLibTalnolorKernel.setDebug(!connectionRequest
							.isActive())) {
						continue;
					}
				}
				break;
			}

			loadKernelResult();
			return null;
		}

		protected void handleResult(RequestError error) {
			if (error != null) {
				notifier.onError(error);
				posted = true;
			}
		}

		@Override
		protected void onCancelled() {
			notifier.onRequestCancelled();
		}

		@Override
		protected void onFinished() {
			if (!posted) {
				notifier.onRequestFinished();
			}
		}

		/**
		 * Writes every search parameter into the kernel request and returns the code of the first
		 * check that fails, or NONE. The order is: line filter, target at index 1, timed vias,
		 * then either the via list or the start at index 0.
		 */
		private ErrorCode prepareRequest() {
			/*
			 * Use the current time if no date is set and reset it after the
			 * request has been prepared.
			 */
			boolean isDateOverriden = false;
			if (connectionRequest.getTime() == null) {
				connectionRequest.setTime(new TalnolorDateTime());
				isDateOverriden = true;
			}
			boolean result;
			HLibRequest request = HLibTalnolorKernel.readRequest();
			request.release();
			request.free();

			applyLineFilter();

			setLocationAt(1, connectionRequest.getTarget());

			int i = 0;
			// Timed vias are copied in order until viaCount is reached or a null via location
			// appears, so vias after a gap are ignored.
			while ((i < connectionRequest.getViaCount())
					&& (connectionRequest.getViaLocation(i) != null)) {
				setViaWithDuration(connectionRequest.getViaLocation(i),
						connectionRequest.getViaDuration(i), i);
				i++;
			}

			if (connectionRequest.getVias() != null) {
				setViaLocations(connectionRequest.getVias());
			} else {
				setLocationAt(0, connectionRequest.getStartLocation());
			}

			// For these requests flag 3 is set on index 0 and on index j+1 for each non-null via,
			// up to both viaCount and HLibRequest.getStatus(2).
			if (connectionRequest.isSotRequest()) {
				request.setFlagRange(0, 3, true);
				for (int j = 0; (j < connectionRequest.getViaCount())
						&& (j < HLibRequest.getStatus(2))
						&& (connectionRequest.getViaLocation(j) != null); j++) {

					request.setFlagRange(j + 1, 3, true);
				}
			}

			request.setFlag(0, connectionRequest.getBooleanOption("lowCost"));

			HLibDate date = LibConverter.toLibDate(connectionRequest.getTime());
			result = request.setDate(date);
			date.release();
			// A rejected date returns H_9360 and a rejected time returns REQUEST_INVALID; in both
			// cases none of the later options is applied.
			if (!result) {
				return ErrorCode.H_9360;
			}

			HLibTime time = LibConverter.toLibTime(connectionRequest.getTime());
			result = request.setTime(time);
			time.release();
			if (!result) {
				return ErrorCode.REQUEST_INVALID;
			}

			Integer minChangeTime = (Integer) connectionRequest
					.getOption("minChangeTime");
			// With no minChangeTime option, result still holds the true returned by setTime, so
			// the check below passes.
			if (minChangeTime != null) {
				result = request.checkFlag(minChangeTime);
			}
			if (!result) {
				return ErrorCode.REQUEST_INVALID;
			}

			Integer maxChangeCount = (Integer) connectionRequest
					.getOption("maxChangeCount");
			// directConnection replaces any maxChangeCount option with 0.
			if (connectionRequest.getBooleanOption("directConnection")) {
				maxChangeCount = 0;
			}

			if (maxChangeCount != null) {
				result = request.hasFlag(maxChangeCount);
			}
			if (!result) {
				return ErrorCode.REQUEST_INVALID;
			}

			// The argument is 1 when connectionRequest is active and 0 otherwise.
			request.isEnabled(1 - (!connectionRequest.isActive() ? 1 : 0));

			// Clears the time that was filled in above, so connectionRequest does not keep a time
			// of its own.
			if (isDateOverriden) {
				connectionRequest.setTime(null);
			}
			return ErrorCode.NONE;
		}

		/* ==== UTILITY METHODS ==== */
		private void applyLineFilter() {
			// Each character of the products field sets the flag at its own index, and only '1'
			// sets it true. For example, "101" with a getVersion() of 10 gives len 2 and flags
			// true, false, true; characters past index max are ignored. A null or empty field
			// turns on every flag from 0 through max.
			String filter = connectionRequest.getProductsField();
			int max = HLibRequest.getVersion();
			HLibRequest request = HLibTalnolorKernel.readRequest();

			if ((filter != null) && (!filter.equals(""))) {
				int len = Math.min(max, filter.length() - 1);
				for (int i = 0; i <= len; i++) {
					request.setFlagAt(0, i, filter.charAt(i) == '1');
				}
			} else {
				for (int i = 0; i <= max; i++) {
					request.setFlagAt(0, i, true);
				}
			}
		}

		private void setLocationAt(int index, Place loc) {
			HLibRequest request = HLibTalnolorKernel.readRequest();

			// A missing place, a place whose type is not 1, or a place the converter cannot turn
			// into an HLibLocation all lead to setLimit(index, 0).
			if ((loc == null) || (loc.getType() != 1)) {
				request.setLimit(index, 0);
				return;
			}

			HLibLocation location = LibConverter.toLibLocation(loc);
			if (location != null) {
				request.setOrigin(index, location);
				location.release();
			} else {
				request.setLimit(index, 0);
			}
		}

		private void setViaLocations(Place[] vias) {
			if (vias != null) {
				int i = 0;
				// At most getStatus(0) entries are copied; with 5 vias and a limit of 3, only the
				// first three are set.
				int j = Math.min(vias.length, HLibRequest.getStatus(0));
				while (i < j) {
					setViaAt(vias[i], i);
					i += 1;
				}
			}
		}

		private void setViaAt(Place via, int index) {
			HLibRequest libRequest = HLibTalnolorKernel.readRequest();
			// An invalid via calls setLimit(0, 0), whatever its own index is.
			if ((via == null)
					|| (via.getType() != 1)) {
				libRequest.setLimit(0, 0);
				return;
			}

			HLibLocation location = LibConverter.toLibLocation(via);
			// The value passed with the location is the via's flags plus the location id.
			libRequest.setOriginRange(0, location, via.getFlags()
					+ HLibRequest.getLocationId(location), index);

			if (location != null) {
				location.release();
			}
		}

		private void setViaWithDuration(Place via, int duration,
				int index) {
			HLibRequest libRequest = HLibTalnolorKernel.readRequest();
			int maxVias = HLibRequest.getStatus(2);
			if ((via != null)
					&& (via.getType() == 1)) {
				// Vias at or past index getStatus(2) are skipped without notice.
				if (index >= maxVias) {
					return;
				}
				HLibLocation location = LibConverter.toLibLocation(via);
				libRequest.setOriginRange(2, location, duration, index);
				if (location != null) {
					location.release();
				}
			} else {
				// An invalid via calls setLimit(0, k) for every k from maxVias down to 0.
				for (int localCount = maxVias; localCount >= 0; localCount--) {
					libRequest.setLimit(0, localCount);
				}
			}
		}
	}

	/**
	 * A code of 0 maps to NONE. Any other code looks up the constant named "H_" followed by the
	 * code. A code with no such constant becomes UNKNOWN and carries the number as its message;
	 * for example, code 7 without an H_7 constant gives UNKNOWN with the message "7".
	 */
	private static RequestError errorFromCode(int code) {
		ErrorCode errorCode = ErrorCode.UNKNOWN;
		if (code == 0) {
			errorCode = ErrorCode.NONE;
		} else {
			try {
				errorCode = ErrorCode.valueOf("H_" + code);
			} catch (IllegalArgumentException e) {
				errorCode = ErrorCode.UNKNOWN;
			}
		}

		String message = (errorCode == ErrorCode.UNKNOWN) ? String
				.valueOf(code) : null;

		return new RequestError(errorCode, message);
	}

	/**
	 * Wraps connectionRequest in a new KernelConnectionResult, stores the kernel count as its
	 * error and replaces connections; the scroll calls depend on that field afterwards.
	 */
	private void loadKernelResult() {
		KernelConnectionResult result = new KernelConnectionResult(
				connectionRequest);
		result.setRequest(errorFromCode(HLibTalnolorKernel.count()));
		connections = result;
	}
}
