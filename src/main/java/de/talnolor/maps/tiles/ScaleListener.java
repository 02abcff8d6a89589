/*
 * Feeds a detector's callbacks into the map view. Callback a rotates the viewport by the
 * detector's b() value and redraws, c calls notifyViewChanged and redraws, and b always returns
 * true.
 */
package de.talnolor.maps.tiles;

import de.talnolor.maps.view.MapView;

public class ScaleListener implements com.a.a.a.b.a {

    private MapView mapView;
    private MapViewport viewState;

    public ScaleListener(MapView mapView, MapViewport viewState) {
        this.mapView = mapView;
        this.viewState = viewState;
    }

    @Override
    public boolean a(com.a.a.a.b detector) {
        viewState.rotate(detector.b(), true);
        mapView.postInvalidate();
        return true;
    }

    @Override
    public void c(com.a.a.a.b detector) {
        mapView.notifyViewChanged();
        mapView.postInvalidate();
    }

    @Override
    public boolean b(com.a.a.a.b detector) {
        return true;
    }

}
