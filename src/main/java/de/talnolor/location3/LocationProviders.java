/*
 * Picks the fused Play services service when its singleton can be created, and the LocationManager
 * one otherwise. The context is dereferenced before either check, so it must not be null.
 */
package de.talnolor.location3;

import android.content.Context;

import de.talnolor.location.gms.GmsLocationService;
import de.talnolor.location.platform.PlatformLocationService;

public class LocationProviders {
    public static LocationService getProvider(Context context) {
        context = context.getApplicationContext();
        LocationService provider = GmsLocationService.getInstance(context);
        if (provider != null) {
            return provider;
        }
        return PlatformLocationService.getInstance(context);
    }
}
