/*
 * Bridges an asynchronous paging request to the blocking widget loader. Finish, network-error,
 * error and cancel callbacks count down a one-shot latch that awaitResult waits on, while
 * onPageLoaded and onActionWithData store the result. Raw bytes from onData are kept until the
 * next onPageLoaded or onActionWithData, which writes them to "widgetentries" under the widget id.
 */
package de.talnolor.widget;

import de.talnolor.app.NetworkException;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.Route;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionListener;
import de.talnolor.data.request.connection.ConnectionListener.ConnectionAction;
import de.talnolor.data.request.source.PageListener;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

import java.util.concurrent.CountDownLatch;

class WidgetResultListener implements ConnectionListener, PageListener {

	private Route result;
	private ConnectionList connection;
	private CountDownLatch latch;
	private RequestError problem;
	private final int widgetId;

	private byte[] cachedData;

	WidgetResultListener(int widgetId) {
		this.widgetId = widgetId;
		latch = new CountDownLatch(1);
	}

	@Override public void onSearchResult(FullConnection searchResult, ConnectionList connections) {
	}

	@Override public void onAction(ConnectionAction action) {
	}

	@Override public void onActionDone(ConnectionAction action) {
	}

	public ConnectionList getConnection() {
		return this.connection;
	}

	/**
	 * Replaces the latch after every wait so it can be awaited again; an interrupted wait returns
	 * false.
	 */
	public synchronized boolean awaitResult() {
		try {
			latch.await();
			latch = new CountDownLatch(1);
		} catch (InterruptedException e) {
			latch = new CountDownLatch(1);
			return false;
		}

		return true;
	}

	Route getResult() {
		return result;
	}

	public RequestError getProblem() {
		return problem;
	}

	@Override public void onRequestFinished() {
		latch.countDown();
	}

	@Override public void onData(byte[] data) {
		this.cachedData = data;
	}

	@Override public void onNetworkError(NetworkException networkException) {
		// Releases the waiter without setting problem, so the caller shows the default text and
		// may get a null result.
		latch.countDown();
	}

	@Override public void onPageUpdated(Route station) {
		// ignore
	}

	@Override public void onError(RequestError problem) {
		this.problem = problem;
		latch.countDown();
	}

	@Override public void onRequestCancelled() {
		latch.countDown();
	}

	@Override
	public void onActionWithData(ConnectionAction action, ConnectionList connections) {
		this.connection = connections;

		saveCachedData();

		cachedData = null;
	}

	@Override
	public void onPageLoaded(Route station) {
		this.result = station;

		saveCachedData();
	}

	/**
	 * Does nothing without pending bytes; clearing them after the write stores each payload only
	 * once.
	 */
	private void saveCachedData() {
		if (cachedData == null)
			return;

		KeyValueStore store = Storage.open("widgetentries");
		store.putBytes(String.valueOf(widgetId), cachedData);
		cachedData = null;
	}

}
