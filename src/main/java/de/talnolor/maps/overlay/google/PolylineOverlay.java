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

/**
 * Draws a route as a primary line and an optional secondary line under the same points, typically
 * an outline, kept in fields until added to the map.
 */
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
		// Secondary line is only drawn by addToMap when enabled or passed in.
		secondaryEnabled = secLine != null;
		points = route.getPoints();
		// Colours are taken from the route's max and min zoom values as given.
		primaryColor = route.getMaxZoom();
		secondaryColor = route.getMinZoom();
		if (line != null) {
			primaryZIndex = line.b();
			primaryWidth = line.e();
			geodesic = line.f();
		}
		if (secLine != null) {
			secondaryZIndex = secLine.b();
			secondaryWidth = secLine.e();
		}
		// Key is the list hash as text; it does not change when setPoints replaces the list.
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
			primaryLine.a();
		if (secondaryLine != null)
			secondaryLine.a();
		primaryLine = null;
		secondaryLine = null;
	}

	public int getPrimaryColor() {
		return primaryLine == null ? primaryColor : primaryLine.c();
	}

	public int getSecondaryColor() {
		return secondaryLine == null ? secondaryColor : secondaryLine.c();
	}

	public float getPrimaryWidth() {
		return primaryLine == null ? primaryWidth : primaryLine.e();
	}

	public float getSecondaryWidth() {
		return secondaryLine == null ? secondaryWidth : secondaryLine.e();
	}

	public List<GeoPoint> getPoints() {
		return points;
	}

	private List<LatLng> toLatLngs() {
		List<LatLng> out = new LinkedList<LatLng>();
		// Null points give an empty line rather than failing.
		if (getPoints() == null)
			return out;
		for (GeoPoint p : getPoints()) {
			out.add(new LatLng(p.getLatitude(), p.getLongitude()));
		}
		return out;
	}

	public float getPrimaryZIndex() {
		return primaryLine == null ? primaryZIndex : primaryLine.b();
	}

	public float getSecondaryZIndex() {
		return secondaryLine == null ? secondaryZIndex : secondaryLine.b();
	}

	public boolean isGeodesic() {
		return primaryLine == null ? geodesic : primaryLine.f();
	}

	public LineStyle getLineStyle() {
		return primaryLine == null ? lineStyle : toLineStyle(primaryLine.d());
	}

	public void setSecondaryEnabled(boolean b) {
		// Only affects the next addToMap; an existing secondary line is not removed.
		secondaryEnabled = b;
	}

	public void setSecondaryZIndex(float zIndex) {
		secondaryZIndex = zIndex;
		if (secondaryLine != null)
			secondaryLine.a(zIndex);
	}

	public void setSecondaryWidth(float width) {
		secondaryWidth = width;
		if (secondaryLine != null)
			secondaryLine.b(width);
	}

	public void setPrimaryZIndex(float zIndex) {
		primaryZIndex = zIndex;
		if (primaryLine != null)
			primaryLine.a(zIndex);
	}

	public void setPrimaryWidth(float width) {
		primaryWidth = width;
		if (primaryLine != null)
			primaryLine.b(width);
	}

	public void setLineStyle(LineStyle style) {
		lineStyle = style;
		if (primaryLine != null)
			primaryLine.setPattern(toPattern(style));
	}

	public void setGeodesic(boolean onoff) {
		geodesic = onoff;
		if (primaryLine != null)
			primaryLine.a(onoff);
		if (secondaryLine != null)
			secondaryLine.a(onoff);
	}

	public void setPoints(List<GeoPoint> points) {
		this.points = points;
		if (primaryLine != null)
			primaryLine.setPoints(toLatLngs());
		if (secondaryLine != null)
			secondaryLine.setPoints(toLatLngs());
	}

	public void addToMap(GoogleMap gmap) {
		if (primaryLine == null)
			primaryLine = gmap.addPolyline(new PolylineOptions().a(getPrimaryColor()).addAll(toLatLngs()).a(getPrimaryZIndex()).b(getPrimaryWidth()).a(isGeodesic()).pattern(toPattern(getLineStyle())));
		if (secondaryLine == null && secondaryEnabled)
			secondaryLine = gmap.addPolyline(new PolylineOptions().a(getSecondaryColor()).addAll(toLatLngs()).a(getSecondaryZIndex()).b(getSecondaryWidth()).a(isGeodesic()));
	}

}
