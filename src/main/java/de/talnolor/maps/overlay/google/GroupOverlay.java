/*
 * Shows a group of places as one marker whose icon and z index follow the group's representative
 * place, current. Places are added and removed under the object's lock, and the icon is redrawn
 * while the lock count is positive; selection swaps in a rendered bubble and lifts the marker
 * above others.
 */
package de.talnolor.maps.overlay.google;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;

import de.talnolor.maps.MapMarker;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.component.google.GoogleMapFragment;
import de.talnolor.maps.infowindow.InfoWindow;
import de.talnolor.utils.MapBubbleRenderer;

import java.util.LinkedList;
import java.util.List;

public class GroupOverlay extends BaseMarkerOverlay {

	private MapMarker current;
	/**
	 * Created on the first addPlace; the constructor does not put current into it.
	 */
	private List<MapMarker> items;

	public GroupOverlay(MapMarker place, BitmapDescriptor icon, GoogleMapFragment mapComponent) {
		this(place, icon, null, mapComponent);
	}

	public GroupOverlay(MapMarker place, BitmapDescriptor icon, Marker marker, GoogleMapFragment mapComponent) {
		super(icon, marker, mapComponent, place.getLocation().getCoordinates(), place.getLocation().getKey(),true);
		current = place;
		setZIndex(current.getScale());
	}

	@Override
	public MapMarker getPlace() {
		return current;
	}

	@Override
	public void setIcon(int resId, Context ctx) {
	}

	@Override
	public ProductMarker getProductMarker() {
		return null;
	}

	@Override
	public InfoWindow getInfoWindow() {
		return null;
	}

	@Override
	public void setSelected(boolean selected, Context c) {
		super.setSelected(selected, c);
		if (selected) {
			refreshIcon(c);
			// Raises the stacking order by 487, e.g. a place scale of 3 gives 490; deselecting
			// restores the scale itself.
			setZIndex(getZIndex() + 487);
		} else {
			refreshIcon(c);
			setZIndex(current.getScale());
		}
	}

	public synchronized void addPlace(Context context, MapMarker place) {
		if (items == null) {
			items = new LinkedList<MapMarker>();
		}
		items.add(place);
		if (getLockCount() > 0) {
			refreshIcon(context);
		}
	}

	public synchronized void removePlace(Context context, MapMarker place) {
		if (items != null) {
			items.remove(place);
			if (place == current && !items.isEmpty()) {
				// A removed representative is replaced by the first remaining item, which leaves
				// the list; e.g. current C with items [A, B]: removing C makes A current and
				// leaves [B]. If the list is empty, current stays as it was.
				current = items.remove(0);
			}
		}
		if (getLockCount() > 0) {
			refreshIcon(context);
		}
	}

	private void refreshIcon(Context context) {
		// prefer a selected place of the group for the icon
		MapMarker out = current;
		if (!out.isSelected() && items != null)
			for (MapMarker item : items) {
				if (item.isSelected()) {
					out = item;
					break;
				}
			}
		if (isSelected()) {
			setBitmap(MapBubbleRenderer.createMarkerBitmap(context, out));
		} else {
			if (out.getBitmap() != null) {
				setBitmap(out.getBitmap());
			} else if(out.getIndex() != 0){
				setIconResource(out.getIndex());
			}
		}

	}

}
