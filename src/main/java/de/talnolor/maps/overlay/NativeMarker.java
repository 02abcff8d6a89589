package de.talnolor.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import de.talnolor.android.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.maps.infowindow.InfoWindow;
import de.talnolor.maps.tiles.MapProjection;
import de.talnolor.maps.view.MapView;

/**
 * A map item that draws an icon at a geographic position. When it has text and is selected, it
 * also draws a bubble above the icon.
 */
public class NativeMarker extends MapItem {

    protected float rotation;
    private String text;
    private Bitmap icon;
    /**
     * Drawn instead of the icon while the marker is selected, when set.
     */
    private Bitmap highlightIcon;
    /**
     * Drawn behind the icon, centred on the same point, when set.
     */
    private Bitmap haloIcon;
    protected Paint fillPaint;
    protected Paint bitmapPaint;
    private Paint textPaint;
    private Paint borderPaint;
    private Path bubblePath;
    private RectF bubbleBounds;
    private int touchSlop;
    private Paint.FontMetrics fontMetrics;
    private float textBoxWidth;
    private float textBoxHeight;
    private float padding;
    private int bitmapHeight;
    /**
     * Only stored. The public constructor always passes 0.
     */
    private int kind;

    protected GeoPoint position;
    private boolean selected = false;
    /**
     * The defaults centre the icon on the projected point.
     */
    protected float anchorX = 0.5f;
    protected float anchorY = 0.5f;
    protected Matrix matrix = new Matrix();

    private Context context;

    /**
     * Basic Marker object constructor
     *
     * @param context
     * @param position The position of the marker
     * @param text     The text associated with the marker
     * @param icon     The bitmap associated with the marker
     * @param kind     The kind of the marker
     */
    private NativeMarker(Context context, GeoPoint position, String text, Bitmap icon, int kind) {
        this.context = context;
        this.position = position;
        this.text = text;
        this.icon = icon;
        this.kind = kind;
        // Must run before initBubble, which needs padding and the text box size.
        initPaints();
        initBubble();
    }

    public NativeMarker(Context context, GeoPoint position, String text, Bitmap icon) {
        this(context, position, text, icon, 0);
    }

    private void initPaints() {
        // Widens the icon's tap area on every side.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        padding = context.getResources().getDimension(R.dimen.haf_map_infowindow_padding);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.haf_map_infowindow_textsize));
        textPaint.setColor(Color.BLACK);
        // With null text the box stays 0x0 and no bubble is built, so bubbleBounds stays null.
        if (text != null) {
            Rect textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Text bounds plus padding on both sides: 100 px of text with 8 px padding gives 116.
            textBoxWidth = (float) (textBounds.right - textBounds.left) + (2 * padding);
            textBoxHeight = (float) (textBounds.bottom - textBounds.top) + (2 * padding);
        }
        fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint();
        borderPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.haf_map_infowindow_border_width));
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    private void initBubble() {
        bubblePath = new Path();
        if (text != null) {
            // With text, the icon must be non-null here, otherwise this throws.
            bitmapHeight = icon.getHeight();
            // The path is built around (0,0). Integer division rounds down: a 42 px icon gives a
            // tip at -21 and a base at 42/4*3 = 30, not 31.5.
            bubblePath.moveTo(0, -bitmapHeight / 2);
            bubblePath.lineTo(-icon.getWidth() / 4, -bitmapHeight / 4 * 3);
            bubblePath.lineTo(-textBoxWidth / 2, -bitmapHeight / 4 * 3);
            bubblePath.lineTo(-textBoxWidth / 2, -bitmapHeight / 4 * 3 - textBoxHeight);
            bubblePath.lineTo(textBoxWidth / 2, -bitmapHeight / 4 * 3 - textBoxHeight);
            bubblePath.lineTo(textBoxWidth / 2, -bitmapHeight / 4 * 3);
            bubblePath.lineTo(icon.getWidth() / 4, -bitmapHeight / 4 * 3);
            bubblePath.close();
            bubbleBounds = new RectF();
            // Bounds are computed once at the origin and shifted to the marker only during a tap.
            bubblePath.computeBounds(bubbleBounds, true);
        }
    }

    /**
     * Find where the Marker is located in the map coordinate system
     *
     * @return the position on the map
     */
    public GeoPoint getPosition() {
        return this.position;
    }

    /**
     * Get the text of the Marker
     *
     * @return the text of the Marker
     */
    public String getText() {
        return this.text;
    }

    /**
     * Change the position of the Marker
     *
     * @param position The new position on the map
     */
    public void setPosition(GeoPoint position) {
        this.position = position;
    }

    /**
     * Changes the offset of the image along the x- and y- axis.
     * The offset is defined in relation to the size of the drawable
     * (i.e. for icon of width 50: 0.5 offset would move it by 25px to the left)
     *
     * @param x The offset of the icon along the x axis
     * @param y the offset of the icon along the y axis
     */
    public void setAnchor(float x, float y) {
        // Each axis is checked separately. A value outside 0..1 is ignored and keeps the previous
        // anchor.
        if (x >= 0 && x <= 1)
            anchorX = x;
        if (y >= 0 && y <= 1)
            anchorY = y;
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow)
            return;
        MapProjection mapProjection = mapView.getProjection();
        Point position = mapProjection.toScreenPoint(this.position, null);
        if (haloIcon != null) {
            canvas.drawBitmap(haloIcon, position.x - haloIcon.getWidth() / 2f, position.y - haloIcon.getHeight() / 2f, bitmapPaint);
        }
        Bitmap icon = selected && highlightIcon != null ? highlightIcon : this.icon;
        // An icon 50 px wide with anchorX 0.5 has its left edge 25 px left of the point.
        float translateX = position.x - (anchorX * icon.getWidth());
        float translateY = position.y - (anchorY * icon.getHeight());
        matrix.setTranslate(translateX, translateY);
        // Rotated by the negated map rotation about the projected point, not about the icon's
        // centre.
        matrix.postRotate(-mapView.getMapState().getRotation(), position.x, position.y);
        canvas.drawBitmap(icon, matrix, bitmapPaint);
        // The bubble appears only for markers with text that are selected.
        if (text != null && selected) {
            canvas.save();
            canvas.rotate(-mapView.getMapState().getRotation(), position.x, position.y);
            // The shared path is shifted for drawing and shifted back, so it stays relative to
            // (0,0). Without the reverse shift the offsets would add up frame after frame.
            bubblePath.offset(position.x, position.y);
            canvas.drawPath(bubblePath, fillPaint);
            canvas.drawPath(bubblePath, borderPaint);
            bubblePath.offset(-position.x, -position.y);
            // The baseline lies padding above the bubble's base and padding right of its left
            // edge.
            canvas.drawText(text, position.x - (textBoxWidth / 2) + padding, position.y - (bitmapHeight / 4 * 3) - padding, textPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onSingleTap(MotionEvent e, MapView mapView) {
        // Only single-finger taps are handled
        if (e.getPointerCount() == 1) {
            MapProjection mapProjection = mapView.getProjection();
            Point position = mapProjection.toScreenPoint(this.position, null);
            PointF touchPoint = new PointF(e.getX(), e.getY());
            boolean bubbleTapped = false;
            // The bubble only exists for markers with a text
            if (selected && bubbleBounds != null) {
                // Same shift-and-undo as in draw, so bubbleBounds stays at the origin.
                bubbleBounds.offset(position.x, position.y);
                if (bubbleBounds.contains((int) touchPoint.x, (int) touchPoint.y)) {
                    // A bubble tap is reported to the view and makes this return false, so it does
                    // not also count as an icon tap.
                    mapView.onMarkerBubbleTapped(this);
                    bubbleTapped = true;
                }
                bubbleBounds.offset(-position.x, -position.y);
            }
            // Placed by the anchor like the drawn icon, and grown by the touch slop on each side.
            // A 40 px icon with a slop of 16 gives a 72 px square.
            RectF boundingBox = new RectF(
                    position.x - (anchorX * icon.getWidth()) - touchSlop, position.y - (anchorY * icon.getHeight()) - touchSlop,
                    position.x + ((1 - anchorX) * icon.getWidth()) + touchSlop, position.y + ((1 - anchorY) * icon.getHeight()) + touchSlop);
            if(!bubbleTapped && boundingBox.contains(touchPoint.x, touchPoint.y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selects the marker so that its text bubble is shown
     * @param selected
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Changes the Bitmap used as an icon for the Marker
     * @param newBitmap
     */
    public void setIcon(Bitmap newBitmap) {
        this.icon = newBitmap;
    }

    /**
     * Sets the icon shown while the marker is selected; null shows the normal icon.
     */
    public void setHighlightIcon(Bitmap highlightIcon) {
        this.highlightIcon = highlightIcon;
    }

    /**
     * Sets the halo drawn behind the icon; null removes it.
     */
    public void setHaloIcon(Bitmap haloIcon) {
        this.haloIcon = haloIcon;
    }

    /**
     * Sets the rotation of the marker
     * @param rotation
     */
    public void setRotation(float rotation) {
        // Only stored here. NativeIconMarker uses it to rotate its second icon.
        this.rotation = rotation;
    }

    /**
     * These three do nothing here. NativeIconMarker overrides them.
     */
    public void setUnrotatedIcon(Bitmap unrotatedIcon) {}

    public void setRotatedIcon(Bitmap rotatedIcon) {}

    public void setDrawListener(InfoWindow listener) {}

}
