/*
 * Fits a requested pixel extent into an attached MapView by choosing a zoom level and writing it
 * back into the shared MapOptions. onAttach first works out a zoom level for the height and
 * another for the width. It stores the smaller of the two, never below 0. It then stores two
 * corner points derived from the view's current centre and visible span, which
 * ConfiguredMapElement's getters report from then on.
 */
package de.talnolor.maps.overlay.mapview;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.view.MapView;

public class FittedMapElement extends ConfiguredMapElement {
    private int heightPx;
    private int widthPx;
    private int padding;

    public FittedMapElement(GeoPoint location, MapOptions config, int heightPx, int widthPx, int padding) {
        super(location, config);
        this.heightPx = heightPx;
        this.widthPx = widthPx;
        this.padding = padding;
    }

    @Override
    public void onAttach(MapView mapView) {
        super.onAttach(mapView);
        int y = zoomForHeight(heightPx, mapView);
        int x = zoomForWidth(widthPx, mapView);

        // The tighter of the two levels wins, e.g. 5 and 3 give 3; both at -1 are clamped to 0.
        config.setZoom(Math.max(Math.min(y, x), 0));
        // The bounds come from the view's current centre and span, not from the zoom just stored;
        // a view with no size yet replaces the polygons with null.
        config.setPolygons(computeBounds(mapView));
    }

    // last zoom level at which the scaled extent still exceeds the requested size
    private int zoomForHeight(int pixelHeight, MapView mapView) {
        double mapHeight = mapView.getProjection().getWorldHeight() * 1_000_000;
        // The padding is removed on both sides of the view.
        double canvasHeight = mapView.getHeight() - padding * 2;
        int i = 0;
        // i grows while the scaled value still exceeds pixelHeight, and the last such level is
        // returned; if the very first test fails, the result is -1, which onAttach clamps to 0.
        for (; canvasHeight / mapView.getProjection().getTileSizeAtZoom(i) * mapHeight > pixelHeight; i++);
        return i - 1;
    }

    /**
     * Same search as zoomForHeight, using the view width and world width.
     */
    private int zoomForWidth(int pixelWidth, MapView mapView) {
        double mapWidth = mapView.getProjection().getWorldWidth() * 1_000_000;
        double canvasWidth = mapView.getWidth() - padding * 2;
        int i = 0;
        for (; canvasWidth / mapView.getProjection().getTileSizeAtZoom(i) * mapWidth > pixelWidth; i++);
        return i - 1;
    }

    private GeoPoint[] computeBounds(MapView mapView) {
        // Before layout, width or height is 0 and no bounds can be measured.
        if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
            GeoPoint center = mapView.getMapCenter();
            // The visible span is measured between the top left and the bottom right corner.
            GeoPoint topLeft = mapView.fromPixels(0, 0);
            GeoPoint bottomRight = mapView.fromPixels(mapView.getWidth(), mapView.getHeight());
            // Spans are absolute E6 differences, so the corner order from fromPixels does not
            // matter.
            int width = Math.abs(bottomRight.getLongitudeE6() - topLeft.getLongitudeE6());
            int height = Math.abs(topLeft.getLatitudeE6() - bottomRight.getLatitudeE6());

            // The corners sit half a span from the centre; centre (50000000, 8000000) with height
            // 2000000 and width 4000000 gives (49000000, 10000000) and (51000000, 6000000), with
            // integer halving.
            return new GeoPoint[] {
                    new GeoPoint(
                            center.getLatitudeE6() - height / 2,
                            center.getLongitudeE6() + width / 2),
                    new GeoPoint(
                            center.getLatitudeE6() + height / 2,
                            center.getLongitudeE6() - width / 2)
            };
        } else {
            return null;
        }
    }
}
