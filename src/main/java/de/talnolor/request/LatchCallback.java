/*
 * Releases the thread waiting in performRequest: each outcome counts the one-count latch down
 * once, and an error is stored in session.error first so the woken thread can see it.
 */
package de.talnolor.request;

import de.talnolor.request.WearNetworkSession.WearSessionCallback;

import java.util.concurrent.CountDownLatch;

class LatchCallback implements WearSessionCallback {

    final WearNetworkSession session;
    final CountDownLatch latch;

    LatchCallback(WearNetworkSession session, CountDownLatch latch) {
        this.session = session;
        this.latch = latch;
    }

    @Override
    public synchronized void onSuccess() {
        synchronized (session) {
            latch.countDown();
        }
    }

    @Override
    public synchronized void onError(Exception e) {
        session.error = e;

        synchronized (session) {
            latch.countDown();
        }

    }
}
