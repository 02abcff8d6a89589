/*
 * Extends the base marker with two optional extra bitmaps, both placed at the marker point by the
 * shared anchor. One is counter-rotated by the map rotation, as the base icon is, and the other
 * turns with the marker's own rotation. An optional info window is then drawn at the same screen
 * point. The base marker's icon and bubble are drawn last, on top. The setters fill in hooks that
 * are empty in the parent class.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.infowindow.InfoWindow;
import de.talnolor.maps.tiles.MapProjection;
import de.talnolor.maps.view.MapView;

/**
 *  A marker which additionally draws an icon that follows the map rotation and an icon rotated
 *  by the marker's own rotation, and lets an info window draw at its position.
 *
 */
public class NativeIconMarker extends NativeMarker {

    /**
     * A null icon in either field is simply skipped when drawing.
     */
    private Bitmap unrotatedIcon;
    private Bitmap rotatedIcon;
    private InfoWindow listener;

    /**
     * Basic constructor
     */
    public NativeIconMarker(Context context, GeoPoint position, String text, Bitmap icon, Bitmap unrotatedIcon, Bitmap rotatedIcon) {
        super(context, position, text, icon);
        this.rotatedIcon = rotatedIcon;
        this.unrotatedIcon = unrotatedIcon;
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
        MapProjection mapProjection = mapView.getProjection();
        Point position = mapProjection.toScreenPoint(this.position, null);
        if (unrotatedIcon != null) {
            // The anchor shifts the bitmap by a fraction of its size; anchor 0.5 on a 40 px wide
            // icon moves it 20 px left.
            float translateX = position.x - (anchorX * unrotatedIcon.getWidth());
            float translateY = position.y - (anchorY * unrotatedIcon.getHeight());
            matrix.setTranslate(translateX, translateY);
            // Rotating by the negative map rotation around the marker point matches what the base
            // icon does.
            matrix.postRotate(-mapView.getMapState().getRotation(), position.x, position.y);
            canvas.drawBitmap(unrotatedIcon, matrix, bitmapPaint);
        }
        if (rotatedIcon != null) {
            float translateX = position.x - (anchorX * rotatedIcon.getWidth());
            float translateY = position.y - (anchorY * rotatedIcon.getHeight());
            matrix.setTranslate(translateX, translateY);
            // Uses the rotation set through setRotation, independent of the map rotation.
            matrix.postRotate(rotation, position.x, position.y);
            canvas.drawBitmap(rotatedIcon, matrix, bitmapPaint);
        }
        // The info window is drawn before the base marker, so the base icon and bubble end up
        // above it.
        if (listener != null)
            listener.draw(canvas, position);
        super.draw(canvas, mapView, shadow);
    }

    @Override
    public void setRotatedIcon(Bitmap rotatedIcon) {
        this.rotatedIcon = rotatedIcon;
    }

    @Override
    public void setUnrotatedIcon(Bitmap unrotatedIcon) {
        this.unrotatedIcon = unrotatedIcon;
    }

    @Override
    public void setDrawListener(InfoWindow listener) {
        this.listener = listener;
    }


}
