/*
 * Route line for the map: a Polyline with a line style that defaults to SOLID, a zoom range, and
 * an opacity that starts at 0. Only the style and opacity can be set after construction.
 */
package de.talnolor.maps;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Polyline;
import de.talnolor.maps.overlay5.PolylineStyles.LineStyle;

import java.util.List;

public class RouteOverlay {

    private Polyline points;
    private LineStyle lineStyle = LineStyle.SOLID;
    private int minZoom;
    private int maxZoom;
    private int opacity = 0;

    public RouteOverlay(Polyline points, int minZoom, int maxZoom) {
        this.points = points;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    public RouteOverlay(List<GeoPoint> points, int minZoom, int maxZoom) {
        // A plain point list is wrapped in a new Polyline, so both constructors store the same
        // type.
        this(new Polyline(points), minZoom, maxZoom);
    }

    public void setLineStyle(LineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public List<GeoPoint> getPoints() {
        // Delegates to the polyline on every call instead of keeping its own list.
        return points.getPoints();
    }

    public int getMinZoom() {
        return minZoom;
    }

    public int getMaxZoom() {
        return maxZoom;
    }
}
