/*
 * Page listener that lets a loader block on a CountDownLatch. Each ending callback, whether
 * finished, cancelled, error or network error, counts the latch down. A loaded page is written
 * straight to the activity's departures, and raw data or page updates are ignored.
 */
package de.talnolor.ar;

import de.talnolor.app.NetworkException;
import de.talnolor.data.Route;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.source.PageListener;

import java.util.concurrent.CountDownLatch;

class ArRequestLatchCallback implements PageListener {

    final ARActivity.DepartureLoader owner;
    final CountDownLatch latch;

    ArRequestLatchCallback(ARActivity.DepartureLoader loader, CountDownLatch cdl) {
        owner = loader;
        latch = cdl;
    }

    @Override
    public void onData(byte[] data) {
        // dummy
    }

    @Override
    public void onRequestCancelled() {
        latch.countDown();
    }

    @Override
    public void onError(RequestError error) {
        latch.countDown();
    }

    @Override
    public void onPageLoaded(Route result) {
        // This call does not count down; the latch is released only by an ending callback, so
        // waiters see departures set first when finish follows the load.
        owner.activity.departures = result;
    }

    @Override
    public void onPageUpdated(Route route) {
        // dummy
    }

    @Override
    public void onRequestFinished() {
        latch.countDown();
    }

    @Override
    public void onNetworkError(NetworkException exception) {
        latch.countDown();
    }

}
