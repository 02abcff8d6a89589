package de.talnolor.maps.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.overlay5.PolylineStyles;
import de.talnolor.maps.tiles.MapProjection;
import de.talnolor.maps.view.MapView;

import java.util.List;

/**
 * MapItem that displays a polyline (e.g. route) on the map
 */
public class PolylineOverlay extends MapItem {
    private Context context;
    private List<GeoPoint> points;

    private Paint linePaint;
    private Paint outlinePaint;

    private float strokeWidth;
    private int strokeColor;
    private int outlineColor;
    private float outlineWidth;
    /**
     * Whether the points form a closed area whose inside is filled with the stroke colour.
     */
    private boolean filled;

    public PolylineOverlay(Context context, List<GeoPoint> localPoints, float strokeWidth, int strokeColor) {
        // Without an explicit outline width, no outline paint is created, so only the main line is
        // drawn.
        this(context, localPoints, strokeWidth, strokeColor, 0f, 0xff000000);
    }


    public PolylineOverlay(Context context, List<GeoPoint> localPoints, float strokeWidth, int strokeColor, float outlineWidth, int outlineColor) {
        this.context = context;
        this.points = localPoints;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.outlineWidth = outlineWidth;
        this.outlineColor = outlineColor;
        updatePaints();
    }

    /**
     * Rebuilds both paints from the current fields, which drops any path effect or cap set by
     * setLineStyle; call setLineStyle again after changing a width.
     */
    private void updatePaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(false);
        linePaint.setColor(strokeColor);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(filled ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);

        // A zero or negative outline width leaves outlinePaint as it was, so an outline paint
        // created earlier keeps being drawn.
        if (outlineWidth > 0) {
            outlinePaint = new Paint();
            outlinePaint.setAntiAlias(false);
            outlinePaint.setColor(outlineColor);
            outlinePaint.setStrokeWidth(strokeWidth + 2f * outlineWidth);
            outlinePaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Updates the linestroke width
     *
     * @param width stroke width in pixels
     */
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        updatePaints();
    }

    /**
     * Updates the outline width
     *
     * @param width outline width in pixels (is added outside of the stroke width)
     */
    public void setOutlineWidth(float width) {
        this.outlineWidth = width;
        updatePaints();
    }

    /**
     * Fills the area the points enclose, or draws only the line.
     */
    public void setFilled(boolean filled) {
        this.filled = filled;
        updatePaints();
    }

    /**
     * Updates the style of the line (solid, dashed, dotted)
     */
    public void setLineStyle(PolylineStyles.LineStyle lineStyle) {
        if (lineStyle == null) lineStyle = PolylineStyles.LineStyle.SOLID;
        switch (lineStyle) {
            case SOLID:
                linePaint.setPathEffect(null);
                linePaint.setStrokeCap(Paint.Cap.BUTT);
                break;
            case DASHED:
                // Dash and gap scale with the stroke width, e.g. width 4 gives 4 px dashes with 12
                // px gaps.
                linePaint.setPathEffect(new DashPathEffect(new float[]{strokeWidth, strokeWidth * 3f}, 1f));
                linePaint.setStrokeCap(Paint.Cap.SQUARE);
                break;
            case DOTTED:
                // A near-zero dash with round caps draws a dot of the stroke width at every
                // interval, e.g. width 4 gives dots every 8 px.
                linePaint.setPathEffect(new DashPathEffect(new float[]{0.1f, strokeWidth * 2f}, 1f));
                linePaint.setStrokeCap(Paint.Cap.ROUND);
                break;
        }
    }

    @Override
    protected void draw(Canvas aCanvas, MapView aMapView, boolean aIsShadow) {
        // Skip as we don't implement shadow drawing
        if (aIsShadow) {
            return;
        }

        // A single point or an empty list cannot form a line, so nothing is drawn.
        if (points.size() < 2) {
            return;
        }

        // Get mapprojection for converting geopoints to screen pixels
        MapProjection projection = aMapView.getProjection();

        // Create a path from the points list
        Path path = new Path();
        Point pathLocation = projection.toScreenPoint(points.get(0), null);
        // Every vertex is shifted up and left by half the stroke width, e.g. width 6 moves each
        // point by 3 px on both axes.
        path.moveTo(pathLocation.x - strokeWidth / 2f, pathLocation.y - strokeWidth / 2f);
        for (int i = 1; i < points.size(); i++) {
            pathLocation = projection.toScreenPoint(points.get(i), null);
            path.lineTo(pathLocation.x - strokeWidth / 2f, pathLocation.y - strokeWidth / 2f);
        }
        if (filled) {
            path.close();
        }

        // The outline is drawn first so the main line covers its centre and only the wider rim
        // shows.
        if (outlinePaint != null) {
            aCanvas.drawPath(path, outlinePaint);
        }
        aCanvas.drawPath(path, linePaint);
    }


}
