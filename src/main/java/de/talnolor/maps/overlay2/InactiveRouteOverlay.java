/*
 * Route overlay variant that resolves an inactive route color before loading and turns off the
 * product markers and the destination marker that RouteOverlay.createMarkers adds. Color choice
 * and drawing both go through isActiveRoute, which returns true for every section, so every
 * section is drawn in the parent's color.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.maps.MapOverlayListener;

public class InactiveRouteOverlay extends RouteOverlay {

    private int inactiveColor;

    InactiveRouteOverlay(Context ctx, FullConnection route, MapOverlayListener listener) {
        super(ctx, route, listener);
    }

    @Override
    protected void beforeLoad() {
        super.beforeLoad();
        // Resolved once per load, so getRouteColor can return it without a resource lookup for
        // each section.
        inactiveColor = ContextCompat.getColor(context, R.color.haf_map_route_inactive);
    }

    @Override
    protected int getRouteColor(ConSection section) {
         return isActiveRoute(section) ? super.getRouteColor(section) : inactiveColor;
    }

    /**
     * Check if a route trip part should be drawn or not.
     *
     * @param section trip part in question.
     */
    @Override
    protected boolean shouldDrawRoute(ConSection section) {
        return isActiveRoute(section);
    }

    private boolean isActiveRoute(ConSection part) {
        return true;
    }

    @Override
    protected boolean hasProductMarker() {
        return false;
    }

    @Override
    protected boolean hasExtraOutline() {
        return false;
    }

}
