package de.talnolor.maps.overlay2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.hci.support.VersionInfo;
import de.talnolor.utils.ChangeInfo;
import de.talnolor.data.ChangeSummary;
import de.talnolor.data.Connection;
import de.talnolor.data.ConSection;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes.LineStyle;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.Journey;
import de.talnolor.data.Place;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.TripHandler;
import de.talnolor.data.TripSegment;
import de.talnolor.data.impl.LineSection;
import de.talnolor.maps.MapOverlayListener;
import de.talnolor.maps.RouteOverlay;
import de.talnolor.maps.overlay5.PolylineStyles;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.ProductPresentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Klasse für die Darstellung von Routen
 *
 */
public abstract class AbstractRouteOverlay extends AbstractMapLoader {
	/**
	 * Hintergrundfarbe der Polylines. Wird nicht verwendet, wenn die 
	 * Linienfarbe gesetzt ist
	 */
	private int routeBackgroundColor;	
	
	/**
	 * Vektor, in welchem alle Anfragen ({@link TripHandler}) gespeichert werden
	 */
	private Vector<TripHandler> routeSections;
	
	/**
	 * The paints and strokeWidth are set only in beforeLoad, so the marker methods rely on it
	 * having run.
	 */
	private Paint circleFillPaint;
	private Paint circleStrokePaint;
	private float strokeWidth ;
	
	private Paint bitmapPaint;
	
	AbstractRouteOverlay(Context context, MapOverlayListener listener) {
		super(context, listener);
	}

	@Override
	protected void beforeLoad() {
		super.beforeLoad();
		
		routeBackgroundColor = ContextCompat.getColor(context, R.color.haf_map_route_background);
		
		circleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circleFillPaint.setColor(Color.WHITE);
		circleFillPaint.setStyle(Paint.Style.FILL);
		
		circleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokeWidth = context.getResources().getDimension(R.dimen.haf_map_marker_stopover_outline);
		circleStrokePaint.setStrokeWidth(strokeWidth);
		circleStrokePaint.setStyle(Paint.Style.STROKE);	
		
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	protected void loadItems() {
		// items is built before routeSections. startLoading later uses routeSections from
		// afterLoad.
		items = buildPolylines();
		// Both are rebuilt on every load and replace the previous values.
		routeSections = buildRouteSections();
	}

	@Override
	protected void afterLoad() {
		super.afterLoad();
		startLoading();
	}

	protected void startLoading() {
		// Nothing is requested without a map controller or when there are no trip handlers, and
		// the state stays unchanged.
		if (getMapController() == null || routeSections == null || routeSections.size() <= 0) 
			return;
		
		// The state is set to LOADING before the waiter is handed over, so it is already set when
		// the batch starts.
		setState(LoadState.LOADING);
		getMapController().onOverlayChanged( 
				R.string.haf_map_notification_loading, 
				new RequestBatchWaiter(context, routeSections, this)
		);	
	}
	
	/**
	 * Wird von {@link #buildPolylines} verwendet, um Polylines für alle assoziierten
	 * Verbindungen in Abschnitte zu unterteilen, die wiederum mit einem Array
	 * von Koordinatenpunkten verwenden
	 *
	 * @param connection the associated connection
	 * @param vectorToAddTo output target
	 */
	void addRoute(ConSection connection, Vector<RouteOverlay> vectorToAddTo) {
		// The style is applied first because addPolylines reads getInfo() of every segment, and
		// only this call fills in a null info.
		applyLineStyle(ChangeInfo.forConnectionAlt(context, connection), 
				connection.getDetailStyle().getLineStyle(), connection.getPolyline().getSegments());
		
		addPolylines(connection.getPolyline().getSegments(), vectorToAddTo);
	}

	/**
	 * Wird von {@link #buildPolylines} verwendet, um Polylines für alle Serviceanfragen zu erstellen
	 *
	 * @param connection the associated connection
	 * @param vectorToAddTo output target
	 */
	void addJourneyLeg(Connection connection, Vector<RouteOverlay> vectorToAddTo) {
		// SOLID overrides the style for every journey leg.
		applyLineStyle(ChangeInfo.forJourney(context, connection),
				LineStyle.SOLID, connection.getSectionList().getPolyline().getSegments());
		
		addPolylines(connection.getSectionList().getPolyline().getSegments(), vectorToAddTo);
	}
	
	/**
	 * Generiert Polylines aus den  {@link TripSegment}n
	 *
	 * @param parts parts of the polyline
	 * @param vectorToAddTo output target
	 */
	private void addPolylines(List<TripSegment> parts, Vector<RouteOverlay> vectorToAddTo) {
		// Adjacent matching segments are merged first, so one RouteOverlay is made per run instead
		// of per segment.
		parts = mergeSegments(parts);
		
		int backgroundColor;
		int foregroundColor;
		
		for(TripSegment segment: parts) {
			backgroundColor = segment.getInfo().getRemovedCount();
			foregroundColor = segment.getInfo().getAddedCount();
			
			// The alpha options only apply when the version is below 1.24. Above that, segment
			// colors are used exactly as delivered.
			if(VersionInfo.getVersion() < 1.24) {
				// A background color of 0 is replaced by the product signet text color. This
				// happens before the alpha is applied.
				if (backgroundColor == 0) {
					backgroundColor = ContextCompat.getColor(context, de.talnolor.android.R.color.haf_product_signet_text);
				}

				// An option value of -1 (the default) keeps each color's own alpha. See withAlpha.
				backgroundColor = withAlpha(backgroundColor, AppConfig.getInstance().getIntOption("MAP_POLYLINE_BACKGROUND_ALPHA_PERCENTAGE", -1));
				foregroundColor = withAlpha(foregroundColor, AppConfig.getInstance().getIntOption("MAP_POLYLINE_FOREGROUND_ALPHA_PERCENTAGE", -1));
			}

			final RouteOverlay route = new RouteOverlay(segment.getPoints(), backgroundColor, foregroundColor );
			// Every line style except DOTTED is drawn solid.
			route.setLineStyle(segment.getInfo().getLineStyle() ==  LineStyle.DOTTED ? PolylineStyles.LineStyle.DOTTED : PolylineStyles.LineStyle.SOLID);
			route.setOpacity(segment.getInfo().getTotal());
			vectorToAddTo.add(route);
		}
	}

	/**
	 * Joins consecutive segments while each one starts at the previous end point and carries an
	 * equal change. For example, A-B and B-C with the same info followed by C-D with another info
	 * give two segments: A,B,B,C and C,D.
	 */
	private List<TripSegment> mergeSegments(List<TripSegment> parts) {
		final List<TripSegment> segments = new ArrayList<TripSegment>();
		
		GeoPoint lastGp = null;
		ChangeSummary lastInfo = null;
		Vector<GeoPoint> tmpPoints = null;
		
		for (int i = 0; i < parts.size(); i++) {
			TripSegment segment = parts.get(i);
			List<GeoPoint> segPoints = segment.getPoints();
			ChangeSummary segInfo = segment.getInfo();
			
			// A new run starts when this segment does not begin at the previous end point or
			// carries a different change. On the first pass lastGp is null, so a run always
			// starts. A segment with no points throws here.
			if (!segPoints.get(0).equals(lastGp) || !ChangeSummary.isEqualChange(segInfo, lastInfo)) {
				if (tmpPoints != null) {
					// The finished run is stored with the info of the previous segments, not the
					// current one.
					segments.add(new TripSegment(tmpPoints, lastInfo));
				}
				
				tmpPoints = new Vector<GeoPoint>();
			}
			
			// The junction point is added again from the next segment, so merged runs hold it
			// twice.
			tmpPoints.addAll(segPoints);
			
			// lastGp is the junction point the next segment must start at to join this run.
			lastGp = segPoints.get(segPoints.size()-1);
			// The last run is flushed here because no later iteration would store it. An empty
			// list yields an empty result.
			if (i == parts.size()-1) {
				segments.add(new TripSegment(tmpPoints, segInfo));
			}
			
			lastInfo = segInfo;
		}
		
		return segments;
	}

	/**
	 * Erstellt eine Polyline über Start, Zwischenhalte und Ziel der Verbindung.
	 *
	 * @param con the connection
	 * @param vectorToAddTo output target
	 */
	void addRouteSection(ConSection con, Vector<RouteOverlay> vectorToAddTo) {
		// Points go from the from origin through the inner stops to the to origin. A
		// MultiConnection with 5 stops gives 5 points, and any other ConSection gives 2.
		final List<GeoPoint> points = new ArrayList<GeoPoint>();
		points.add(con.getFrom().getOrigin().getCoordinates());

		if(con instanceof MultiConnection) {
			final MultiConnection mc = (MultiConnection)con;

			// This loop skips index 0 and the last stop, because the from and to points are added
			// separately. With fewer than three stops nothing is added.
			for(int i = 1; i < mc.getStopCount() - 1; i++) {
				final Place loc = mc.getStopAt(i).getLocation();
				points.add(loc.getCoordinates());
			}
		}

		points.add(con.getTo().getOrigin().getCoordinates());

		ProductPresentation prodPresentation = new ProductPresentation(context, con);
		final int linewidth= prodPresentation.getLineWidth();
		
		// When shouldDrawRoute is false the background is transparent, and only the route color is
		// visible.
		final RouteOverlay line = new RouteOverlay(
				points, 
				shouldDrawRoute(con) ? resolveBackgroundColor(linewidth) : Color.TRANSPARENT, 
				getRouteColor(con));
		
		// Only a DOTTED to-info id changes the pattern; anything else stays at the default.
		if(con.getDetailStyle().getLineStyle() == LineStyle.DOTTED){
			line.setLineStyle(PolylineStyles.LineStyle.DOTTED);
		}
		
		vectorToAddTo.add(line);
	}

	/**
	 * Erstellt eine Polyline über alle Abschnitte der Fahrt.
	 *
	 * @param con the connection of the journey
	 * @param vectorToAddTo output target
	 */
	void addJourneyRoute(Connection con, Vector<RouteOverlay> vectorToAddTo) {
		// With zero sections the overlay gets an empty point list.
		final List<GeoPoint> points = new ArrayList<GeoPoint>();

		Journey journey = con.getSectionList();

		// One point is taken per journey section, in section order.
		for(int i = 0; i < journey.getSectionCount(); i++){
			points.add(new GeoPoint(journey.getSection(i).getOrigin()));
		}
		
		ProductPresentation prodPresentation = new ProductPresentation(context, con);
		final int lineWidth = prodPresentation.getLineWidth();

		final RouteOverlay line = new RouteOverlay(
			points, 
			shouldShowLine(con) ? resolveBackgroundColor(lineWidth) : Color.TRANSPARENT, 
			prodPresentation.getColor()
		);
		vectorToAddTo.add(line);
	}
	
	/**
	 * Setzt das korrekte Linienmuster für die Strecken-Abschnitte
	 * @param info Ein Produkt, welches das Linienmuster vorgibt.
	 * @param overrideStyle Hier kann eine LineStyle-Konstante angegeben werden, die das
	 * Linienmuster bestimmt und unabhängig von info wirkt. 
	 * @param sections Array mit Abschnitten, welchem das besagte Linienmuster gesetzt wird
	 */
	private void applyLineStyle(ProductPresentation info, LineStyle overrideStyle, 
			List<TripSegment> sections) {
		// Linienmuster setzen
		for(int i = 0; i < sections.size(); i++){
			// Sections that already carry info keep it. Only a null info is filled from info and
			// overrideStyle.
			TripSegment section = sections.get(i);
			// Linienmuster übernehmen
			if(section.getInfo() == null) {
				section.setInfo(new LineSection(info.toLineStyle(overrideStyle)));
			}
		}
	}
	
	/**
	 * Ruft beim ProductPresentation die Farbe des Produktes, mit dem die Verbindung
	 * stattfindet, ab.
	 * 
	 * @param con Die betreffende Verbindung
	 * @return Die Farbe des entsprechenden Produktes
	 * @see #buildPolylines()
	 */
	protected int getRouteColor(ConSection con) {
		// A new ProductPresentation is made per call. Subclasses can override this to recolor the
		// lines built by addRouteSection.
		return new ProductPresentation(context, con).getColor();
	}
	
	private int resolveBackgroundColor(int originalColor){
		final boolean fromResource = AppConfig.getInstance().getBooleanOption("MAP_LINEBACKGROUND_FROM_RESOURCE", false);
		// This returns routeBackgroundColor when the argument is 0 or the resource option is set,
		// and otherwise returns the argument itself. routeBackgroundColor is only set in
		// beforeLoad.
		return originalColor == 0 || fromResource ? routeBackgroundColor : originalColor;
	}
	
	/**
	 * @param con the connection.
	 * @return true if the {@link RouteOverlay} instances created for {@code con} should be
	 * highlighted, false otherwise.
	 */
	boolean isHighlighted(ConSection con) {
		// Highlighting requires a real graph, and also either the real-graph config option or an
		// IvGisStop connection.
		return con.hasRealGraph() && 
				(AppConfig.getInstance().isRealGraphUsed() || con instanceof IvGisStop);
	}
	
	boolean hasHighlight(Connection con){
		// Unlike isHighlighted, this has no IvGisStop exception; it needs both the section list
		// graph and the config option.
		return (con.getSectionList().hasRealGraph()) && AppConfig.getInstance().isRealGraphUsed();
	}
	
	Bitmap createStartMarker(int locResId){
		// The base class returns false from hasProductMarker, so the blank start marker is used
		// unless a subclass overrides it.
		if (AppConfig.getInstance().isMapRouteShowLocationMarkerOnTop() && hasProductMarker()) {
			int markerSize = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_start_diameter);
			int markerStroke = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_start_outline);

			Bitmap markerBitmap = DrawableUtils.loadScaledBitmap(context, de.talnolor.android.R.drawable.haf_prod_marker_a,
					context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_start_marker_diameter)
			);

			Bitmap locationBitmap = DrawableUtils.loadScaledBitmap(context, locResId, markerSize - 2 * markerStroke);

			// These paddings center a markerSize circle inside the larger product marker bitmap.
			// For example, a 60 px bitmap with markerSize 40 gives 10 px on each side.
			float markerPaddingX = (markerBitmap.getWidth() - markerSize) / 2f;
			float markerPaddingY = (markerBitmap.getHeight() -markerSize) / 2f;

			// This is the circle inset by the outline. For example, a 60 px bitmap with markerSize
			// 40 and outline 3 spans 13 to 47 px on each axis, 34 px across.
			RectF markerRect = new RectF(
					markerStroke + markerPaddingX, markerStroke + markerPaddingY,
					markerBitmap.getWidth() - markerStroke - markerPaddingX, markerBitmap.getHeight() - markerStroke - markerPaddingY
			);

			// The result takes its size and config from the product marker bitmap, not from
			// markerSize.
			Bitmap result = Bitmap.createBitmap(markerBitmap.getWidth(), markerBitmap.getHeight(), markerBitmap.getConfig());

			Canvas canvas = new Canvas(result);
			// In this branch the location icon is drawn first and the product marker is painted
			// over it. The fallback branch uses the opposite order.
			canvas.drawBitmap(locationBitmap, null, markerRect, bitmapPaint);
			canvas.drawBitmap(markerBitmap, 0, 0, null);

			return result;
		}

		int markerSize = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_start_diameter);
		int markerStroke = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_start_outline);

		Bitmap markerBitmap = DrawableUtils.loadScaledBitmap(context, de.talnolor.android.R.drawable.haf_location_start_blanko, markerSize);
		Bitmap locationBitmap = DrawableUtils.loadScaledBitmap(context, locResId, markerSize - 2 * markerStroke);

		RectF markerRect = new RectF(markerStroke, markerStroke,
				markerBitmap.getWidth() - markerStroke, markerBitmap.getHeight() - markerStroke);

		Bitmap result = Bitmap.createBitmap(markerBitmap.getWidth(), markerBitmap.getHeight(), markerBitmap.getConfig());

		Canvas canvas = new Canvas(result);
		// The blank start marker goes underneath and the location icon is inset by the outline
		// width. For example, markerSize 40 with outline 3 gives a 34 px icon.
		canvas.drawBitmap(markerBitmap, 0, 0, null);
		canvas.drawBitmap(locationBitmap, null, markerRect, bitmapPaint);

		return result;
	}
	
	/**
	 * Each call recolors the shared circleStrokePaint, so markers have to be built one after
	 * another.
	 */
	Bitmap createStopoverMarker(int outlineColor){
		final int diameter = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_stopover_diameter);
		
		// A new ARGB_8888 bitmap starts transparent, so the corners outside the circle stay clear.
		final Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		
		// The stroke is centered on the circle edge, and the radius (diameter - strokeWidth) / 2
		// keeps it inside the bitmap. For example, diameter 24 with stroke 2 gives radius 11, and
		// the stroke reaches 12.
		final float halfDiameter = diameter / 2f;
		
		// Kreis füllen
		canvas.drawCircle(halfDiameter, halfDiameter, 
				(diameter - strokeWidth) / 2f, 
				circleFillPaint);
		
		// Einen passend zum Routenprodukt gefärbten Rand erzeugen.
		circleStrokePaint.setColor(outlineColor);
		canvas.drawCircle(halfDiameter, halfDiameter, 
				(diameter - strokeWidth) / 2f, 
				circleStrokePaint);
		
		return bitmap;
	}
	
	/**
	 * Erweitert ein ARGB-kodiertes Integer um ein alpha-Wert
	 * @param argb Die ursprüngliche Farbe
	 * @param percentage Der Prozentuale Wert der Transparenz.
	 * @return Eine neue ARGB-kodierte Integer mit der angepassten Transparenz
	 */
	private int withAlpha(int argb, int percentage) {
		final int originalAlpha = Color.alpha(argb);
		
		int newAlpha;
		// Values below 0 keep the original alpha, and values above 100 are clamped to 255. For
		// example, 50 gives round(127.5) = 128 and 0 gives fully transparent.
		if (percentage >= 0) {
			newAlpha = Math.min(
					Math.round(255f * percentage / 100f), 
					255
			);
		} else {
			newAlpha = originalAlpha;
		}
		
		// Only the alpha changes. Red, green and blue stay as they were.
		return Color.argb(newAlpha, Color.red(argb), Color.green(argb), Color.blue(argb));
	}

	/**
	 * Überprüft, ob die Strecke mit einer sichtbaren Linie versehen werden soll.
	 * @param con the connection of the journey leg
	 * @return true if the journey leg should be drawn as a line, otherwise false.
	 */
	private boolean shouldShowLine(final Connection con) {
		return true;
	}


	/**
	 * Erstellt die Polylines.
	 * Muss von Kindklassen implementiert werden.
	 *
	 * @return a vector with all the polylines
	 */
	protected abstract Vector<RouteOverlay> buildPolylines();

	/**
	 * Subclasses return false to draw a section with a transparent background.
	 */
	protected boolean shouldDrawRoute(ConSection con) {
		return true;
	}

	/**
	 * Erstellt einen Array an {@link TripHandler}n, welche benutzt werden, um Daten vom Server abzufragen.
	 * Muss von Kindklassen implementiert werden.
	 *
	 * @return a vector with {@link TripHandler} to request.
	 */
	protected abstract Vector<TripHandler> buildRouteSections();

	protected boolean hasExtraOutline() {
		return false;
	}

	/**
	 * Indicates if the marker bitmap provides an productbox and if the route looses start / destination marker due
	 * overlapps.
	 *
	 * @return true if a separate start marker building it needed
	 */
	protected boolean hasProductMarker() {
		return false;
	}
}
