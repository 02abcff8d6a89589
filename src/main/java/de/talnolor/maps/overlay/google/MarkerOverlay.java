/*
 * Draws a moving product with up to three markers at one position: the inherited base marker with
 * the given bitmap, a primary marker with its own icon that takes the rotation, and a secondary
 * marker showing the info window's bitmap. The start position is the trip searched at the current
 * time, and the title is the trip's line name. setPosition moves all three and keeps the secondary
 * marker in step with the info window until cancel stops it; release and setVisible act on all
 * three.
 */
package de.talnolor.maps.overlay.google;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.component.google.GoogleMapFragment;
import de.talnolor.maps.infowindow.InfoWindow;
import de.talnolor.utils.MapBubbleRenderer;

public class MarkerOverlay extends BaseMarkerOverlay {

	private final ProductMarker productMarker;
	private BitmapDescriptor icon;
	private Marker primaryMarker;
	/**
	 * cancel and setPosition both synchronize on this value; once it is true, setPosition only
	 * moves the base marker.
	 */
	private volatile Boolean cancelled = false;
	private Marker secondaryMarker;
	private InfoWindow infoWindow;
	private Bitmap iconBitmap;

	public MarkerOverlay(ProductMarker provider, Bitmap icon, BitmapDescriptor primaryIcon, GoogleMapFragment mapComponent) {
		this(provider, icon, null, primaryIcon, null, mapComponent);
	}

	public MarkerOverlay(ProductMarker provider, Bitmap icon, Marker marker, BitmapDescriptor primaryIcon, Marker secMarker, GoogleMapFragment mapComponent) {
		super(BitmapDescriptorFactory.fromBitmap(icon), marker, mapComponent, provider.getTrip().search(System.currentTimeMillis(), null, true), provider.getTrip().getLineName(), true);
		// The marker passed fifth is kept as the primary marker.
		primaryMarker = secMarker;
		this.productMarker = provider;
		this.icon = primaryIcon;
		iconBitmap = icon;
		setZIndex(provider.getScale());
	}

	@Override
	public MapMarker getPlace() {
		return null;
	}

	@Override
	public ProductMarker getProductMarker() {
		return productMarker;
	}

	@Override
	public void release() {
		super.release();
		if (primaryMarker != null) {
			primaryMarker.remove();
		}
		primaryMarker = null;
		if (secondaryMarker != null) {
			secondaryMarker.remove();
		}
		secondaryMarker = null;
	}

	public Marker getPrimaryMarker() {
		return primaryMarker;
	}

	public void cancel() {
		synchronized (cancelled) {
			cancelled = true;
			if (secondaryMarker != null) {
				secondaryMarker.remove();
			}
			secondaryMarker = null;
		}
	}

	@Override
	public void addToMap(GoogleMap gmap) {
		super.addToMap(gmap);
		if (marker != null) {
			// The base marker is kept unrotated; the stored rotation goes to the primary marker
			// built next.
			marker.setRotation(0);
		}
		if (primaryMarker == null)
			primaryMarker = gmap.addMarker(new MarkerOptions().alpha(getAlpha()).anchor(anchorX, anchorY)
					.draggable(isDraggable())
					.flat(isFlat())
					.icon(icon)
					.infoWindowAnchor(infoAnchorX, infoAnchorY)
					.position(new LatLng(position.getLatitude(), position.getLongitude()))
					.rotation(getRotation())
					.title(getTitle())
					.zIndex(getZIndex())
					.visible(isVisible()));
	}

	@Override
	public void setPosition(GeoPoint p) {
		super.setPosition(p);
		synchronized (cancelled) {
			// After cancel the base position is still updated, but the primary and secondary
			// markers are no longer moved or created.
			if (cancelled) {
				return;
			}
		}
		if (primaryMarker != null) {
			primaryMarker.setPosition(new LatLng(p.getLatitude(), p.getLongitude()));
		}
		InfoWindow renderer = getInfoWindow();
		Bitmap shadow;
		if (renderer == null) {
			if (secondaryMarker != null) {
				secondaryMarker.remove();
				secondaryMarker = null;
			}
		} else if (secondaryMarker == null) {
			GoogleMap map = mapComponent.getMap();
			// The first drawing passes true and the secondary marker is anchored at its top
			// centre; if the bitmap or the map is null, nothing is added and the next setPosition
			// tries again.
			shadow = renderer.createBitmap(true);
			if (shadow != null && map != null) {
				secondaryMarker = map.addMarker(new MarkerOptions().alpha(getAlpha()).anchor(0.5f, 0).draggable(isDraggable()).flat(isFlat()).icon(BitmapDescriptorFactory.fromBitmap(shadow)).infoWindowAnchor(infoAnchorX, infoAnchorY).position(new LatLng(p.getLatitude(), p.getLongitude())).rotation(getRotation()).title(getTitle()).zIndex(getZIndex())
						.visible(isVisible()));
			}
		} else {
			secondaryMarker.setPosition(new LatLng(p.getLatitude(), p.getLongitude()));
			shadow = renderer.createBitmap(false);
			if (shadow != null) {
				secondaryMarker.setIcon(BitmapDescriptorFactory.fromBitmap(shadow));
			}
		}
	}

	public void setRotation(float rotation) {
		// base and secondary markers follow the map bearing, only the primary marker takes the given rotation
		super.setRotation((-(360 - mapComponent.getBearing()) % 360));
		if (primaryMarker != null) {
			primaryMarker.setRotation(rotation);
		}
		if (secondaryMarker != null) {
			secondaryMarker.setRotation(-(360 - mapComponent.getBearing()) % 360);
		}
	}

	public void setIcon(int resId, Context ctx) {
		// Replaces the info window with one obtained for this overlay and resource, passing the
		// current one in.
		setInfoWindow(InfoWindow.obtain(this, resId, ctx, getInfoWindow()));
	}

	public void setInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public float getRotation() {
		return primaryMarker == null ? rotation : primaryMarker.getRotation();
	}

	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (primaryMarker != null) {
			primaryMarker.setVisible(visible);
		}
		if (secondaryMarker != null) {
			secondaryMarker.setVisible(visible);
		}
	}

	@Override
	public void setSelected(boolean selected, Context context) {
		// Selection needs a primary marker; without one the call always deselects.
		selected = selected && primaryMarker != null;
		// The halo icon is swapped in or out only on a change of state, so repeated calls with the
		// same value do not stack halos.
		if (isSelected() && !selected) {
			super.setIconDescriptor(BitmapDescriptorFactory.fromBitmap(iconBitmap));
		} else if (!isSelected() && selected) {
			super.setIconDescriptor(BitmapDescriptorFactory.fromBitmap(MapBubbleRenderer.addHalo(context, iconBitmap)));
		}
		if (primaryMarker != null)
			primaryMarker.setAnchor(anchorX, anchorY);
		super.setSelected(selected, context);
		if (isSelected()) {
			// lift a selected marker above the unselected ones
			setZIndex(getZIndex() + 487);
			if (primaryMarker != null)
				primaryMarker.setZIndex(getZIndex() + 487);
			if (secondaryMarker != null)
				secondaryMarker.setZIndex(getZIndex() + 487);
		} else {
			setZIndex(productMarker.getScale());
			if (primaryMarker != null)
				primaryMarker.setZIndex(productMarker.getScale());
			if (secondaryMarker != null)
				secondaryMarker.setZIndex(productMarker.getScale());
		}
	}

}
