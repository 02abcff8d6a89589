/*
 * Labels a place as the nearby-stations entry and passes it to the request handler. The handler
 * and context are read from a WeakContextCallback only when the runnable executes.
 */
package de.talnolor.location.request2;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.connection.callback.RequestHandler;
import de.talnolor.data.Place;

class NearbySearchRunnable implements Runnable {

    final StationTableRequestFragment.WeakContextCallback contextRef;
    final Place request;

    NearbySearchRunnable(StationTableRequestFragment.WeakContextCallback contextRef, Place request) {
        this.contextRef = contextRef;
        this.request = request;
    }

    @Override
    public void run() {
        RequestHandler requestHandler = contextRef.handlerRef.get();
        Context context = contextRef.contextRef.get();
        // If either reference has been cleared, nothing happens: the place keeps its old label and
        // no result is delivered. This path passes 200 as the result code, while
        // NearbyClickListener passes 100.
        if (requestHandler != null && context != null) {
            request.setLabel(context.getString(R.string.haf_nearby_stations));
            requestHandler.handleResult(request, 200);
        }
    }
}
