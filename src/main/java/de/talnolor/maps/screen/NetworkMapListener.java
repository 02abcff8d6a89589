/*
 * Receives the result of a network map list load and moves the list refresh and spinner handling
 * onto the main thread.
 */
package de.talnolor.maps.screen;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.request.RequestError;

class NetworkMapListener implements RequestListener {
    final NetworkMapScreen screen;

    NetworkMapListener(NetworkMapScreen aScreen) {
        screen = aScreen;
    }

    @Override
    public void onRequestChanged(RequestError requestError) {
        new Handler(Looper.getMainLooper()).post(new StopRefreshRunnable(this));
    }

    @Override
    public void onFinished() {
        // The adapter reloads on the calling thread; only the notify and the spinner stop are
        // posted.
        screen.adapter.reload();
        new Handler(Looper.getMainLooper()).post(new NotifyAndStopRefreshRunnable(this));
    }
}
