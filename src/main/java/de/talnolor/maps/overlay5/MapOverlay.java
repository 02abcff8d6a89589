package de.talnolor.maps.overlay5;

import android.content.Context;
import android.graphics.Bitmap;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.infowindow.InfoWindow;

/**
 * Map overlay item shown on the map; implementations may return null for parts they lack, as group
 * overlays do for product marker and info window.
 */
public interface MapOverlay {

	MapMarker getPlace();

	void setRotation(float rotation);

	void setIcon(int iconResId, Context context);

	void setBitmap(Bitmap res);

	void setPosition(GeoPoint p);

	void setDraggable(boolean draggable);

	void setSelected(boolean b, Context context);

	ProductMarker getProductMarker();

	void setVisible(boolean b);

	InfoWindow getInfoWindow();

	void setInteractive(boolean b);
}
