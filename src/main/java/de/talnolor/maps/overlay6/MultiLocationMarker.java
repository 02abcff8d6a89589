package de.talnolor.maps.overlay6;

import android.content.Context;
import android.graphics.Bitmap;

import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MarkerType;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.component.map.MapLayer;
import de.talnolor.maps.infowindow.InfoWindow;
import de.talnolor.utils.MapBubbleRenderer;

import java.util.LinkedList;
import java.util.List;

/**
 * Implementation of a simple marker on a map which represents various {@link MapMarker} items.
 *
 * This class handles all functionality needed to show a simple map marker based on {@link BaseMarker}.
 * Additionally, several map markers can be assigned to a single map marker which is shown on a mutual position.
 *
 * It is also able to change the show marker based on the selection status of the various
 * underlying map markers.
 */
public class MultiLocationMarker extends BaseMarker {

    /**
     * The current map marker which is attached to.
     */
    private MapMarker current;

    /**
     * Simple list of additional map markers which are shown in relation to the {@link #current} marker.
     */
    private List<MapMarker> locations;

    /**
     * Create a new multi location map marker.
     * @param c Context to access resources and services.
     * @param p_marker Reference to the first map marker for this marker which is serving as start.
     * @param icon Initial icon of the marker.
     */
    public MultiLocationMarker(Context c, MapMarker p_marker, Bitmap icon, MapLayer mapLayer) {
        // Stopover markers start hidden; all other types start visible.
        super(c, icon, mapLayer, p_marker.getLocation().getCoordinates(), p_marker.getLocation().getDisplayName(), p_marker.getType() != MarkerType.STOPOVER);
        current = p_marker;
        setElevation(current.getScale());
    }

    /**
     * Get first marker
     * @return First marker
     */
    @Override
    public MapMarker getPlace() {
        return current;
    }

    /**
     * @brief Set this map marker selected and refresh appearance.
     * @param p_selected Status of the map marker.
     * @param c Context to access global resources.
     */
    @Override
    public void setSelected(boolean p_selected, Context c) {
        // The base selection state must be updated first, because refreshIcon reads isSelected to
        // choose the bitmap.
        super.setSelected(p_selected, c);
        if(p_selected) {
            refreshIcon(c);
            // Lifts the selected marker above the others; deselecting restores the current
            // location's scale.
            setElevation(getElevation()+487f);
        } else {
            refreshIcon(c);
            setElevation(current.getScale());
        }
    }

    /**
     * @brief Add a new map marker to this marker. This is refreshing the appearance.
     * This method is considered to be used when another location has been added
     * which is physically located on the same coordinates.
     * @param c Context to access global resources.
     * @param p_newMarker Map marker to add.
     */
    public synchronized void addLocation(Context c, MapMarker p_newMarker) {
        if(locations == null) {
            locations = new LinkedList<>();
        }
        locations.add(p_newMarker);
        // Skips the icon refresh once the reference count has reached zero.
        if(getRefCount()>0) {
            refreshIcon(c);
        }
    }

    /**
     * @brief Drop a map marker from this marker. This is refreshing the appearance.
     * This method is considered to be used when another location has been removed
     * and the map marker still knows about this location.
     * @param c Context to access global resources.
     * @param p_marker Reference to remove.
     */
    public synchronized void removeLocation(Context c, MapMarker p_marker) {
        if (locations != null) {
            locations.remove(p_marker);
            if(p_marker == current && !locations.isEmpty()) {
                // When the current location is removed, the next added location is taken out of
                // the list and becomes current. If the list is empty, current stays unchanged.
                current = locations.remove(0);
            }
        }
        if(getRefCount()>0) {
            refreshIcon(c);
        }
    }

    /**
     * @brief Class internal routine to refresh the bitmap icon of this map marker.
     * See also {@link MapBubbleRenderer} for details.
     * @param c Context to access global resources.
     */
    private void refreshIcon(Context c) {
        // Prefers current, then the first selected entry among the added locations, so the shown
        // bitmap follows whichever location is selected.
        MapMarker best = current;
        if (!best.isSelected() && locations != null) {
            for (MapMarker m : locations) {
                if (m.isSelected()) {
                    best = m;
                    break;
                }
            }
        }
        // A selected marker always gets a freshly rendered bubble; an unselected one keeps its old
        // bitmap if the chosen location has none.
        if (isSelected()) {
            setBitmap(MapBubbleRenderer.createMarkerBitmap(c, best));
        } else if(best.getBitmap()!=null) {
            setBitmap(best.getBitmap());
        }
    }

    @Override
    public void setIcon(int displayMode, Context c) {

    }

    @Override
    public ProductMarker getProductMarker() {
        return null;
    }

    @Override
    public InfoWindow getInfoWindow() {
        return null;
    }
}
