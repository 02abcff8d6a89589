/*
 * Shared state for the two lookup runnables: the callback that receives the Place, the point to
 * resolve, an application context, and the mode that decides highlighting and naming.
 */
package de.talnolor.location.address;

import android.content.Context;

import de.talnolor.data.GeoPoint;

public abstract class LocationTask implements Runnable {
    protected final Context context;
    protected final int mode;
    protected final LocationCallback callback;
    protected final GeoPoint request;

    public LocationTask(LocationCallback callback, GeoPoint request, Context context, int mode) {
        this.callback = callback;
        this.request = request;
        this.context = context.getApplicationContext();
        this.mode = mode;
    }
}
