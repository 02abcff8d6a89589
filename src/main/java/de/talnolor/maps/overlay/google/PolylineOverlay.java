/*
 * Draws a route as a primary polyline with color, width, z index, geodesic flag and dash pattern,
 * plus an optional secondary polyline over the same points without a pattern. Settings live in
 * fields until addToMap creates the lines, each setter also updates any line already on the map,
 * and getters read the live line first. Existing polylines can be adopted through the constructor,
 * which copies their z index and width. release removes both lines, and addToMap can draw them
 * again.
 */
package de.talnolor.maps.overlay.google;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.RouteOverlay;
import de.talnolor.maps.component.MapControl;

import java.util.LinkedList;
import java.util.List;

public class PolylineOverlay extends PolylineStyleBase {

	private Polyline primaryLine;
	private Polyline secondaryLine;
	private float primaryZIndex;
	private float secondaryZIndex;
	private float primaryWidth = 0;
	private float secondaryWidth = 0;
	private int primaryColor;
	private int secondaryColor;
	private boolean geodesic = false;
	private boolean secondaryEnabled = false;
	private LineStyle lineStyle = LineStyle.SOLID;
	private List<GeoPoint> points;
	private final MapControl mapComponent;
	private String key;
	private final RouteOverlay route;

	public PolylineOverlay(RouteOverlay route, MapControl mapComponent) {
		this(route, null, null, mapComponent);
	}

	public PolylineOverlay(RouteOverlay route, Polyline line, Polyline secLine, MapControl mapComponent) {
		this.route = route;
		this.mapComponent = mapComponent;
		primaryLine = line;
		secondaryLine = secLine;
		// Adopting a secondary line turns the secondary on; otherwise setSecondaryEnabled must be
		// called before addToMap draws it.
		secondaryEnabled = secLine != null;
		points = route.getPoints();
		// The colors are taken from the route's getMaxZoom and getMinZoom values as they stand.
		primaryColor = route.getMaxZoom();
		secondaryColor = route.getMinZoom();
		if (line != null) {
			primaryZIndex = line.getZIndex();
			primaryWidth = line.getWidth();
			geodesic = line.isGeodesic();
		}
		if (secLine != null) {
			secondaryZIndex = secLine.getZIndex();
			secondaryWidth = secLine.getWidth();
		}
		// Built from the points' hash, so route.getPoints() must not return null here.
		key = points.hashCode() + "";
	}

	public Polyline getPrimaryLine() {
		return primaryLine;
	}

	public Polyline getSecondaryLine() {
		return secondaryLine;
	}

	public void release() {
		if (primaryLine != null)
			primaryLine.remove();
		if (secondaryLine != null)
			secondaryLine.remove();
		primaryLine = null;
		secondaryLine = null;
	}

	public int getPrimaryColor() {
		return primaryLine == null ? primaryColor : primaryLine.getColor();
	}

	public int getSecondaryColor() {
		return secondaryLine == null ? secondaryColor : secondaryLine.getColor();
	}

	public float getPrimaryWidth() {
		return primaryLine == null ? primaryWidth : primaryLine.getWidth();
	}

	public float getSecondaryWidth() {
		return secondaryLine == null ? secondaryWidth : secondaryLine.getWidth();
	}

	public List<GeoPoint> getPoints() {
		return points;
	}

	/**
	 * Builds a new list on each call, empty when there are no points.
	 */
	private List<LatLng> toLatLngs() {
		List<LatLng> out = new LinkedList<LatLng>();
		if (getPoints() == null)
			return out;
		for (GeoPoint p : getPoints()) {
			out.add(new LatLng(p.getLatitude(), p.getLongitude()));
		}
		return out;
	}

	public float getPrimaryZIndex() {
		return primaryLine == null ? primaryZIndex : primaryLine.getZIndex();
	}

	public float getSecondaryZIndex() {
		return secondaryLine == null ? secondaryZIndex : secondaryLine.getZIndex();
	}

	public boolean isGeodesic() {
		return primaryLine == null ? geodesic : primaryLine.isGeodesic();
	}

	public LineStyle getLineStyle() {
		// Reads the style back from the live pattern, so only the shapes toLineStyle recognises
		// come back as non-solid.
		return primaryLine == null ? lineStyle : toLineStyle(primaryLine.getPattern());
	}

	public void setSecondaryEnabled(boolean b) {
		// Only checked in addToMap; a secondary line already drawn is not removed when this is
		// turned off.
		secondaryEnabled = b;
	}

	public void setSecondaryZIndex(float zIndex) {
		secondaryZIndex = zIndex;
		if (secondaryLine != null)
			secondaryLine.setZIndex(zIndex);
	}

	public void setSecondaryWidth(float width) {
		secondaryWidth = width;
		if (secondaryLine != null)
			secondaryLine.setWidth(width);
	}

	public void setPrimaryZIndex(float zIndex) {
		primaryZIndex = zIndex;
		if (primaryLine != null)
			primaryLine.setZIndex(zIndex);
	}

	public void setPrimaryWidth(float width) {
		primaryWidth = width;
		if (primaryLine != null)
			primaryLine.setWidth(width);
	}

	public void setLineStyle(LineStyle style) {
		lineStyle = style;
		if (primaryLine != null)
			primaryLine.setPattern(toPattern(style));
	}

	public void setGeodesic(boolean onoff) {
		geodesic = onoff;
		if (primaryLine != null)
			primaryLine.setGeodesic(onoff);
		if (secondaryLine != null)
			secondaryLine.setGeodesic(onoff);
	}

	public void setPoints(List<GeoPoint> points) {
		this.points = points;
		if (primaryLine != null)
			primaryLine.setPoints(toLatLngs());
		if (secondaryLine != null)
			secondaryLine.setPoints(toLatLngs());
	}

	/**
	 * Creates only the lines that are missing, so repeated calls do not duplicate them; the
	 * secondary line carries no pattern and is drawn only when enabled.
	 */
	public void addToMap(GoogleMap gmap) {
		if (primaryLine == null)
			primaryLine = gmap.addPolyline(new PolylineOptions().color(getPrimaryColor()).addAll(toLatLngs()).zIndex(getPrimaryZIndex()).width(getPrimaryWidth()).geodesic(isGeodesic()).pattern(toPattern(getLineStyle())));
		if (secondaryLine == null && secondaryEnabled)
			secondaryLine = gmap.addPolyline(new PolylineOptions().color(getSecondaryColor()).addAll(toLatLngs()).zIndex(getSecondaryZIndex()).width(getSecondaryWidth()).geodesic(isGeodesic()));
	}

}
