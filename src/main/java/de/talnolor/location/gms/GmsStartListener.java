package de.talnolor.location.gms;

import android.location.Location;

import de.talnolor.location3.AndroidLocationInfo;

// Getting a location is a two-step process: First we get the last known location,
// if there is any, and then we set up the request for updates.
// If we return one initially and a provider is not subscribed to updates, we are done
class GmsStartListener implements com.google.android.gms.tasks.OnCompleteListener<Location> {
    final GmsLocationService.GmsUpdates updates;

    GmsStartListener(GmsLocationService.GmsUpdates updates) {
        this.updates = updates;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Location> locationF) {
        synchronized (updates.active) {
            // It subscribes unless stopped, when there is no usable cached fix or the fix was
            // rejected, or when continuous updates are wanted. Short-circuiting means onLocation
            // is called only for a non-null fix.
            if (!updates.active.get()
                    && (!locationF.isSuccessful()
                            || locationF.getResult() == null
                            || !updates.onLocation(new AndroidLocationInfo(locationF.getResult()))
                            || updates.provider.getLimit() > 0)) {
                updates.outer.fusedClient.requestLocationUpdates(updates.request, updates.forwarder, null);
            }
        }
   }
}
