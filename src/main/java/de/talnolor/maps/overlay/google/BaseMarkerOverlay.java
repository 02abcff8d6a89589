/*
 * Keeps a Google Maps marker's settings in fields so they survive while no marker exists, and
 * mirrors each change onto the live marker once one is attached. Setters store the value and, if
 * marker is non-null, push it to the marker; most getters prefer the marker's current value and
 * fall back to the field. addToMap builds the marker from the stored state, so settings made
 * before it are kept, and release removes it so a later addToMap can rebuild it. Subclasses supply
 * the place and may add markers of their own.
 */
package de.talnolor.maps.overlay.google;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.component.google.GoogleMapFragment;
import de.talnolor.utils.DrawableUtils;

public abstract class BaseMarkerOverlay implements OverlayItem {

	protected final GoogleMapFragment mapComponent;
	/**
	 * Null until addToMap creates it or a constructor passes one in, and null again after release;
	 * the setters check it before touching the map.
	 */
	protected Marker marker;

	protected GeoPoint position;
	private String title;
	private boolean draggable = false;
	private boolean flat = true;
	private Bitmap bitmap;
	private float alpha = 1;
	protected float rotation = 0;
	protected float anchorX = 0.5f;
	protected float anchorY = 0.5f;
	protected float infoAnchorX = 0.5f;
	protected float infoAnchorY = 0.0f;
	/**
	 * bitmap, iconResId and iconDescriptor are alternative icon sources, and each icon setter
	 * clears the other two sources before storing its own.
	 */
	private BitmapDescriptor iconDescriptor;
	private int iconResId;
	private boolean visible = true;
	/**
	 * Starts at 1; lock and unlock change it by one with no bounds, and GroupOverlay refreshes its
	 * icon only while it is above zero.
	 */
	private int lockCount = 1;
	private float zIndex = 0;
	private boolean selected;

	private boolean interactive;

	public BaseMarkerOverlay(BitmapDescriptor iconDescriptor, Marker marker, GoogleMapFragment mapComponent, GeoPoint position, String title, boolean visible) {
		this.title = title;
		this.position = position;
		this.iconDescriptor = iconDescriptor;
		this.mapComponent = mapComponent;
		this.visible = visible;
		this.marker = marker;
	}

	@Override
	public abstract MapMarker getPlace();

	@Override
	public Marker getMarker() {
		return marker;
	}

	@Override
	public void release() {
		selected = false;
		if (marker != null) {
			marker.remove();
		}
		marker = null;
	}

	/**
	 * Reads the live marker when attached, so changes made directly on the marker are seen;
	 * otherwise returns the stored value.
	 */
	public float getAlpha() {
		return marker == null ? alpha : marker.getAlpha();
	}

	public float getRotation() {
		return marker == null ? rotation : marker.getRotation();
	}

	public String getTitle() {
		return marker == null ? title : marker.getTitle();
	}

	public int getLockCount() {
		return lockCount;
	}

	public boolean isDraggable() {
		return marker == null ? draggable : marker.isDraggable();
	}

	public boolean isFlat() {
		return marker == null ? flat : marker.isFlat();
	}

	public boolean isVisible() {
		return marker == null ? visible : marker.isVisible();
	}

	public float getZIndex() {
		return marker == null ? zIndex : marker.getZIndex();
	}

	public void lock() {
		lockCount++;
	}

	public void unlock() {
		lockCount--;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
		if (marker != null) {
			marker.setAnchor(anchorX, anchorY);
		}
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
		if (marker != null) {
			marker.setDraggable(draggable);
		}
	}

	public void setFlat(boolean flat) {
		this.flat = flat;
		if (marker != null) {
			marker.setFlat(flat);
		}
	}

	@Override
	public void setBitmap(Bitmap bitmap) {
		// Without a marker only the bitmap is kept and addToMap turns it into a descriptor later;
		// the anchor is reapplied after each icon change.
		iconResId = 0;
		iconDescriptor = null;
		this.bitmap = bitmap;
		if (marker != null) {
			iconDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
			marker.setIcon(iconDescriptor);
			marker.setAnchor(anchorX, anchorY);
		}
	}

	public void setIconResource(int resId) {
		bitmap = null;
		iconDescriptor = null;
		iconResId = resId;
		if (marker != null) {
			// The drawable is turned into a bitmap first because the descriptor is built with
			// fromBitmap.
			iconDescriptor = BitmapDescriptorFactory.fromBitmap(DrawableUtils.toBitmap(ContextCompat.getDrawable(mapComponent.getContext(), iconResId)));
			marker.setIcon(iconDescriptor);
			marker.setAnchor(anchorX, anchorY);
		}
	}

	public void setIconDescriptor(BitmapDescriptor iconDescriptor) {
		iconResId = 0;
		this.iconDescriptor = null;
		bitmap = null;
		if (marker != null) {
			this.iconDescriptor = iconDescriptor;
			marker.setIcon(this.iconDescriptor);
			marker.setAnchor(anchorX, anchorY);
		}
	}

	@Override
	public void setPosition(GeoPoint p) {
		position = p;
		if (marker != null)
			marker.setPosition(new LatLng(p.getLatitude(), p.getLongitude()));
	}

	@Override
	public void setRotation(float rotation) {
		this.rotation = rotation;
		if (marker != null) {
			marker.setRotation(rotation);
		}
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
		if (marker != null) {
			marker.setVisible(visible);
		}
	}

	public void setZIndex(float zIndex) {
		this.zIndex = zIndex;
		if (marker != null) {
			marker.setZIndex(this.zIndex);
		}
	}

	@Override
	public void setSelected(boolean selected, Context context) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	public boolean isInteractive() {
		return interactive;
	}

	/**
	 * Derives a descriptor from the bitmap or the resource only when none is held yet, bitmap
	 * first; an attached marker is left as is, so calling this twice adds no second marker.
	 * position must be set, since its coordinates are read here.
	 */
	public void addToMap(GoogleMap gmap) {
		if (bitmap != null && iconDescriptor == null) {
			iconDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
		} else if (iconResId != 0 && iconDescriptor == null) {
			iconDescriptor = BitmapDescriptorFactory.fromBitmap(DrawableUtils.toBitmap(ContextCompat.getDrawable(mapComponent.getContext(), iconResId)));
		}
		if (marker == null)
			marker = gmap.addMarker(new MarkerOptions().alpha(getAlpha()).anchor(anchorX, anchorY)
					.draggable(isDraggable())
					.flat(isFlat())
					.icon(iconDescriptor)
					.infoWindowAnchor(infoAnchorX, infoAnchorY)
					.position(new LatLng(position.getLatitude(), position.getLongitude()))
					.rotation(getRotation())
					.title(getTitle())
					.zIndex(zIndex)
					.visible(isVisible()));
	}

}
