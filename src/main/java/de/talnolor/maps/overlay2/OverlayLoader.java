package de.talnolor.maps.overlay2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import de.talnolor.common.R;
import de.talnolor.maps.pojo.IndoorLevel;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;
import de.talnolor.main.LocationsHelper;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MarkerType;
import de.talnolor.maps.pojo.LocationGroup;
import de.talnolor.maps.pojo.LocationLayer;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.GeoUtils;
import de.talnolor.utils.LocationDrawableFactory;
import de.talnolor.utils.MapBubbleRenderer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Baustein für das Laden von Icons auf die Karte
 */
public class OverlayLoader extends Thread {

    /**
     * Horcher, die über das Ergebnis des Ladens benachrichtigt werden
     */
    private List<OverlayLoadListener> listeners = new LinkedList<>();

    /**
     * Anfragen an den Standardserver, nach Schlüssel ("DEFAULT" oder Filterattribut)
     */
    private Map<String, SearchRequestConfig> requestsByKey;

    /**
     * Application-Context
     */
    private Context context;

    /**
     * Konfigurationsdatei
     */
    private MapConfig config;

    /**
     * Klasse, die alle Karteneinstellungen (MapMode, Datum und Zeit, Ebene etc) beinhaltet
     */
    private MapSettings mapSettings;

    /**
     * Eckpunkte des Kartenausschnitts für die Anfrage
     */
    private GeoPoint[] bounds;

    /**
     * Größe der Kartenicons
     */
    private int markerDiameter;

    /**
     * aktueller Kartenzoom
     */
    private float zoomLevel;

    /**
     * Ergebnisse der Gruppen mit URL oder alternativem Anbieter
     */
    private Vector<Place> pendingResults;

    /**
     * Anfragen an Gruppen mit URL oder alternativem Anbieter, nach Gruppen-ID
     */
    private Map<String, SearchRequestConfig> requestsByGroup;

    /**
     * Wahr, wenn der Thread unterbrochen wurde (wird nur von {@link #interrupt()} gesetzt)
     */
    private boolean interrupted;

    /**
     * Filter, dessen Werte auf die Anfragen angewendet werden
     */
    private IndoorLevel requestFilter;

    /**
     * Mittelpunkt für Requests
     */
    private GeoPoint centerPoint;

    /**
     * Wird an die Anfragen weitergegeben (setDirectOnly)
     */
    private boolean includeDefaults;

    /**
     * Umkreis um den Mittelpunkt
     */
    private int radius;


    private OverlayLoader(Context context, OverlayLoadListener listener, MapConfig config, MapSettings settings, final GeoPoint[] bounds, final GeoPoint initialPosition, final int initialRadius, final boolean includeDefaults) {
        super();

        this.context = context.getApplicationContext();
        this.config = config;
        this.mapSettings = settings;
        this.zoomLevel = settings.getZoom();
        this.centerPoint = initialPosition;
        this.radius = initialRadius;
        this.bounds = bounds;
        this.includeDefaults = includeDefaults;

        this.markerDiameter = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_default_diameter);

        addListener(listener);
    }

    /**
     * Konstruktor für eine Anfrage auf den sichtbaren Kartenausschnitt
     *
     * @param context  aufrufender Context
     * @param listener Horcher, der über Erfolg/Misserfolg benachrichtigt wird
     * @param config   Konfigurationsdatei
     * @param settings Karteneinstellungen
     */
    public OverlayLoader(Context context, OverlayLoadListener listener, MapConfig config, MapSettings settings) {
        this(context, listener, config, settings, settings.getVisibleBounds(), true);
    }

    /**
     * Konstruktor für eine Anfrage, basierend auf den Eckpunkten
     *
     * @param context     aufrufender Context
     * @param listener    Horcher, der über Erfolg/Misserfolg benachrichtigt wird
     * @param config      Konfigurationsdatei
     * @param mapSettings Karteneinstellungen
     * @param bounds      Eckpunkte des Kartenausschnitts
     * @param defaults    Wert für setDirectOnly der Anfragen
     */
    public OverlayLoader(Context context, OverlayLoadListener listener, MapConfig config, MapSettings mapSettings, GeoPoint[] bounds, boolean defaults) {
        this(context, listener, config, mapSettings, bounds, null, 0, defaults);
    }

    /**
     * Konstruktor für eine Anfrage, basierend auf einem Koordinatenmittelpunkt und Umkreis um diesen
     *
     * @param context     aufrufender Context
     * @param listener    Horcher, der über Erfolg/Misserfolg benachrichtigt wird
     * @param config      Konfigurationsdatei
     * @param mapSettings Karteneinstellungen
     * @param center      Mittelpunkt
     * @param radius      Umkreis um den Mittelpunkt
     * @param defaults    Wert für setDirectOnly der Anfragen
     */
    public OverlayLoader(Context context, OverlayLoadListener listener, MapConfig config, MapSettings mapSettings, GeoPoint center, int radius, boolean defaults) {
        this(context, listener, config, mapSettings, null, center, radius, defaults);
    }

    /**
     * Fügt einen Horcher ein.
     *
     * @param listener Horcher, der bei Erfolg/Misserfolg benachrichtigt wird
     */
    public void addListener(OverlayLoadListener listener) {
        if (listener == null) return;

        listeners.add(listener);
    }

    /**
     * Überschreibt {@link Thread#interrupt()}.
     * Bricht das Datenladen für diesen Thread ab.
     */
    @Override
    public void interrupt() {
        // The flag is kept alongside the thread's own status so that isInterrupted() stays true
        // after code that clears the thread's interrupt status, for example a caught
        // InterruptedException.
        super.interrupt();

        this.interrupted = true;
    }

    /**
     * Überschreibt {@link Thread#isInterrupted()}.
     * Gibt zurück, ob der Thread zur Zeit abgebrochen ist.
     *
     * @return Wahr, wenn der Thread abgebrochen ist
     */
    @Override
    public boolean isInterrupted() {
        // True if either the thread status or the sticky flag from interrupt() is set. The flag is
        // never reset, so a cancelled loader stays cancelled.
        return super.isInterrupted() || interrupted;
    }

    /**
     * Stellt die Anfragen für alle aktiven Ebenen zusammen.
     * Gibt es nichts abzufragen, werden die Horcher mit null benachrichtigt.
     *
     * @return true, wenn mindestens eine Anfrage etwas abzufragen hat
     */
    public boolean prepareRequests() {
        // Every call starts from fresh maps, so repeated calls do not merge results from earlier
        // calls.
        requestsByKey = new HashMap<>();
        pendingResults = new Vector<>();
        requestsByGroup = new HashMap<>();
        // For each enabled item, the first matching rule below decides which request it joins. The
        // rules are tried in this order: product mask without filter attribute, product mask with
        // filter attribute, POI category, then a layer served by a group. Items matching none of
        // them are ignored.
        Iterator<QuickSelectionGroup> iterator = config.getMobilityMap().getQuickSelectionGroup().iterator();

        while (iterator.hasNext()) {
            QuickSelectionGroup group = iterator.next();
            List<QuickSelectionItem> items = group.getQuickSelectionItem();
            for (QuickSelectionItem item : items) {

                /**
                 * We're looking for {@link LocationLayer}s.
                 * Anything else isn't handled by this class.
                 */
                if (item.getLayerRef() == null) continue;

                // Ebene erst ab einem Mindestzoom anzeigen
                if (item.getLayerRef().getMinZoomlevel() != null && item.getLayerRef().getMinZoomlevel() > zoomLevel)
                    continue;

                /* see if this entry is disabled and should be skipped */
                if (!mapSettings.isItemEnabled(item)) continue;

                // Produkte ohne Filterattribut: in die Standardanfrage
                if (item.getLayerRef().getProductMask() != null && TextUtils.isEmpty(item.getLayerRef().getFilterAttribute()) && !hasLayerId(item.getLayerRef().getId())) {
                    // Product masks are ORed into the shared request. For example, masks 0x01 and
                    // 0x04 give changes 0x05.
                    SearchRequestConfig requestConfig = getOrCreateRequest("DEFAULT", true);
                    int changes = requestConfig.getChanges();
                    changes = changes | item.getLayerRef().getProductMask();
                    requestConfig.setChanges(changes);
                    applyFilter(requestConfig);
                    continue;
                }

                // Produkte mit Filterattribut: eigene Anfrage je Filterattribut
                if (item.getLayerRef().getProductMask() != null && !TextUtils.isEmpty(item.getLayerRef().getFilterAttribute()) && !hasLayerId(item.getLayerRef().getId())) {
                    // One request per distinct filter attribute. Items with the same attribute
                    // share it and OR their masks together.
                    SearchRequestConfig requestConfig = getOrCreateRequest(item.getLayerRef().getFilterAttribute(), true);

                    int changes = requestConfig.getChanges();
                    changes = changes | item.getLayerRef().getProductMask();
                    requestConfig.setChanges(changes);
                    applyFilter(requestConfig);

                    // The attribute is appended once per item. Two items with the same attribute
                    // therefore leave it in the list twice.
                    List<String> exclusions = requestConfig.getLineExclusions();
                    if (exclusions == null) {
                        exclusions = new LinkedList<>();
                    }
                    exclusions.add(item.getLayerRef().getFilterAttribute());

                    requestConfig.setLineExclusions(exclusions);
                    continue;
                }

                // POI-Kategorien: in die Standardanfrage
                if (item.getLayerRef().getPoiCategory() != null && !item.getLayerRef().getPoiCategory().isEmpty() && !hasLayerId(item.getLayerRef().getId())) {
                    SearchRequestConfig requestConfig = getOrCreateRequest("DEFAULT", true);
                    requestConfig.addViaStops(item.getLayerRef().getPoiCategory());
                    continue;
                }

                // dieser Layer wird über die URL oder den alternativen Anbieter seiner Gruppe abgefragt
                if ((hasLayerId(item.getLayerRef().getId()) && findGroupIdForLayer(item.getLayerRef().getId()) != null)) {
                    String groupKey = findGroupIdForLayer(item.getLayerRef().getId());
                    if (groupKey != null) {
                        // Several layers of one group share a single request. needsReset is false,
                        // so it is stored only in requestsByGroup, never in requestsByKey.
                        SearchRequestConfig requestConfig = requestsByGroup.get(groupKey);
                        if (requestConfig == null) {
                            requestConfig = getOrCreateRequest(groupKey, false);
                        }

                        if (item.getLayerRef().getPoiCategory() != null && !item.getLayerRef().getPoiCategory().isEmpty()) {
                            requestConfig.addViaStops(item.getLayerRef().getPoiCategory());
                        }

                        applyFilter(requestConfig);

                        requestsByGroup.put(groupKey, requestConfig);
                    }
                }
            }

        }

        // so lange, wie keine Anfrage etwas abzufragen hat -> Anfrage wird nicht durchgeführt
        boolean empty = requestsByGroup.isEmpty();
        for (Map.Entry<String, SearchRequestConfig> entry : requestsByKey.entrySet()) {
            empty &= entry.getValue().getFlags() == 0;
        }
        // Listeners hear null at once, which is different from an empty marker list. This happens
        // when prepareRequests() is called directly, or from run().
        if (empty) {
            for (OverlayLoadListener listener : listeners) {
                listener.onItemsLoaded(null);
            }
        }

        return !empty;
    }

    /**
     * Lädt alle Icons
     */
    @Override
    public void run() {

        // Runs are serialized across every OverlayLoader in the process because the lock is the
        // class object, not this instance. A second loader only starts its requests after the
        // first has finished or returned.
        synchronized (OverlayLoader.this.getClass()) {

            // A loader cancelled before it starts returns without requesting anything.
            if (isInterrupted()) {
                for (OverlayLoadListener listener : listeners) {

                }
                return;
            }

            // run() prepares the requests itself when the caller did not call prepareRequests()
            // beforehand. A caller that did call it keeps the maps it built, so they are not
            // rebuilt here.
            if (requestsByGroup == null && !prepareRequests())
                return;

            // zuerst die Gruppen abfragen, die eine URL oder einen alternativen Anbieter haben
            Set<Map.Entry<String, SearchRequestConfig>> mappings = requestsByGroup.entrySet();
            // Group requests run one after another on this thread, before the combined server
            // request. Each adds its items to pendingResults, so their markers come after the
            // server markers in the reported list.
            for (Map.Entry<String, SearchRequestConfig> mapping : mappings) {
                Vector<Place> alternativeProviderResult = loadGroupItems(mapping.getKey(), mapping.getValue());

                pendingResults.addAll(alternativeProviderResult);
            }

            try {
                SearchRequestConfig[] requests = requestsByKey.values().toArray(new SearchRequestConfig[requestsByKey.size()]);
                // All keyed requests ("DEFAULT" and one per filter attribute) go to the server in
                // a single call. An empty map still produces a call, with an empty array.
                Vector<Place> serverResults = LocationsHelper.getLocations(context, HttpTransportFactory.create(context), requests);

                Vector<MapMarker> itemsList = new Vector<>();
                // Order matters for the listeners: server results first, then the group results
                // collected above.
                createOverlayItems(serverResults, itemsList);
                createOverlayItems(pendingResults, itemsList);

                // bevor wir die gesammelten Resultate melden, prüfen wir
                // ob der Thread noch aktiv ist und nicht, nachdem wir
                // eventuell unsere alte Karte verlassen haben, unerwünschte
                // Resultate zurückerhalten
                if (isInterrupted()) {
                    for (OverlayLoadListener listener : listeners) {

                    }
                    return;
                }
                // Listeners receive a copy, so they never share the vector that was built here.
                final Vector<MapMarker> finalItemsList = new Vector<>(itemsList);

                for (OverlayLoadListener listener : listeners) {
                    listener.onItemsLoaded(finalItemsList);
                }
            } catch (Exception e) {
                for (OverlayLoadListener listener : listeners) {
                    listener.onLoadFailed();
                }
            }
        }
    }

    /**
     * Legt eine Anfrage für den aktuellen Kartenausschnitt bzw. Umkreis an.
     *
     * @param reservation Schlüssel der Anfrage
     * @param needsReset  wenn wahr, wird eine vorhandene Anfrage mit diesem Schlüssel
     *                    wiederverwendet und eine neue unter dem Schlüssel abgelegt
     *
     * @return die Anfrage
     */
    private SearchRequestConfig getOrCreateRequest(String reservation, boolean needsReset) {
        // With needsReset, requests are shared per key and built only once. Without it, each call
        // builds a new, unregistered request.
        if (needsReset && requestsByKey != null && requestsByKey.containsKey(reservation)) {
            return requestsByKey.get(reservation);
        }

        SearchRequestConfig requestConfig = new SearchRequestConfig();

        // prepare the LocationRequest for fetching things on the current view
        if (bounds != null) {
            // The two corners may come in any order. Min and max normalize them, so that the first
            // point holds the smaller latitude and longitude.
            int topBorder = Math.min(bounds[0].getLatitudeE6(), bounds[1].getLatitudeE6());
            int bottomBorder = Math.max(bounds[0].getLatitudeE6(), bounds[1].getLatitudeE6());
            int leftBorder = Math.min(bounds[0].getLongitudeE6(), bounds[1].getLongitudeE6());
            int rightBorder = Math.max(bounds[0].getLongitudeE6(), bounds[1].getLongitudeE6());

            requestConfig.setCoordinates(new GeoPoint(topBorder, leftBorder), new GeoPoint(bottomBorder, rightBorder));

            requestConfig.setWalkOnly(true);
        } else {

            // Without bounds, a center point is required, which the center/radius constructor
            // supplies. The radius is passed through setMaxAlternatives.
            requestConfig.setLocation(centerPoint.toLocation(0));
            requestConfig.setMaxAlternatives(radius);

            requestConfig.setWalkOnly(false);
        }

        // The zoom is passed through the time offset field, truncated toward zero. For example,
        // 14.7 becomes 14.
        requestConfig.setTimeOffset((int) zoomLevel);
        // This is the includeDefaults value given to the constructor. The visible-area constructor
        // always passes true.
        requestConfig.setDirectOnly(includeDefaults);

        requestConfig.setTime(mapSettings.getTime());

        if (needsReset && requestsByKey != null) {
            requestsByKey.put(reservation, requestConfig);
        }

        return requestConfig;
    }

    /**
     * True only for layers inside a group that has a URL or an alternative provider. Layers in
     * groups with neither are not counted.
     */
    private boolean hasLayerId(final String id) {
        List<LocationGroup> groups = config.getMobilityMap().getLocationGroup();
        Iterator<LocationGroup> iterator = groups.iterator();
        while (iterator.hasNext()) {
            LocationGroup group = iterator.next();
            // Groups with neither a URL nor an alternative provider are skipped, so their layers
            // go through the normal server requests.
            if (TextUtils.isEmpty(group.getUrl()) && TextUtils.isEmpty(group.getAlternativeProvider())) {
                continue;
            }

            List<LocationLayer> layers = group.getLocationLayer();
            for (LocationLayer layer : layers) {
                if (layer.getId().equals(id)) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Sucht die Gruppe (mit URL oder alternativem Anbieter), die den LocationLayer enthält
     *
     * @param id die ID des LocationLayers, welcher rausgesucht werden soll
     *
     * @return die ID der Gruppe, oder null, wenn keine passende gefunden wurde
     */
    private String findGroupIdForLayer(final String id) {
        List<LocationGroup> groups = config.getMobilityMap().getLocationGroup();
        Iterator<LocationGroup> iterator = groups.iterator();
        while (iterator.hasNext()) {
            LocationGroup group = iterator.next();
            // Same skip rule as in hasLayerId, so both methods agree about which groups are
            // searched.
            if (TextUtils.isEmpty(group.getUrl()) && TextUtils.isEmpty(group.getAlternativeProvider())) {
                continue;
            }

            List<LocationLayer> layers = group.getLocationLayer();
            for (LocationLayer locationLayer : layers) {
                String locationLayerId = locationLayer.getId();
                if (locationLayerId.equals(id)) {
                    // The first matching group wins when a layer ID occurs in several groups.
                    return group.getId();
                }
            }

        }

        return null;
    }

    /**
     * Legt das Icon zum dementsprechenden Item an und fügt es in eine größere Liste ein
     *
     * @param locations die Orte, für die Icons angelegt werden
     * @param items     die Liste, in die die Kartenmarker eingefügt werden
     */
    private void createOverlayItems(Vector<Place> locations, Vector<MapMarker> items) {
        if (locations != null) {
            for (Place loc : locations) {
                Bitmap image = null;
                MarkerType type = MarkerType.BUBBLE;
                // With VIEW_MODE on, a rendered bubble is used where possible. When no bubble can
                // be made, the code falls back to the zoom-based icon with type NORMAL.
                if (mapSettings.isFeatureEnabled("VIEW_MODE")) {
                    image = MapBubbleRenderer.createLocationBubble(context, loc);
                }

                if (image == null) {
                    // legt einen Iconerzeuger für den Ort an
                    LocationDrawableFactory factory = new LocationDrawableFactory(context, loc);
                    // holt sich das Bild für den aktuellen Zoom und skaliert es auf die Markergröße
                    image = factory.getMapBitmap(mapSettings.getZoom());
                    if (image != null) {
                        image = DrawableUtils.scaleBitmap(context, image, markerDiameter);
                    }
                    type = MarkerType.NORMAL;
                }

                // A marker is added even when no image could be made; in that case its image is
                // null.
                MapMarker item = new MapMarker(loc, image, type);
                items.add(item);
            }
        }
    }

    /**
     * Lädt die Orte einer Gruppe über ihren alternativen Anbieter oder ihre URL
     *
     * @param groupId ID der Gruppe
     * @param request Anfrage für die Gruppe
     */
    private Vector<Place> loadGroupItems(String groupId, SearchRequestConfig request) {

        List<LocationGroup> groups = config.getMobilityMap().getLocationGroup();
        Iterator<LocationGroup> iterator = groups.iterator();
        while (iterator.hasNext()) {
            LocationGroup group = iterator.next();
            // An alternative provider takes precedence over a URL in the same group. Once the
            // loader is interrupted, no group matches and an empty list is returned.
            if (!TextUtils.isEmpty(group.getAlternativeProvider()) && !this.isInterrupted() && group.getId().equals(groupId)) {
                ItemProvider alternativeProvider = ProviderRegistry.getInstance().getProvider(group.getAlternativeProvider());
                List<Place> result = null;

                if (alternativeProvider != null) {
                    result = alternativeProvider.loadItems(context, request);
                } else {
                    // An unregistered provider name lets the search go on to later groups. If none
                    // matches, the result is an empty list.
                    continue;
                }

                return result != null ? new Vector<>(result) : new Vector<Place>();
            } else if (!TextUtils.isEmpty(group.getUrl()) && !this.isInterrupted() && group.getId().equals(groupId)) {
                ItemProvider alternativeProvider = new UrlTemplateItemProvider(group.getUrl());
                // URL templates need a box. In center/radius mode the box is derived before the
                // call.
                ensureBounds(request);

                List<Place> result = alternativeProvider.loadItems(context, request);
                return result != null ? new Vector<>(result) : new Vector<Place>();
            }
        }

        return new Vector<>();
    }

    /**
     * Only acts in center/radius mode with a positive radius, and only when a corner is missing.
     * Existing coordinates are kept.
     */
    private void ensureBounds(SearchRequestConfig requestConfig) {
        if (requestConfig != null && centerPoint != null && radius > 0 && (requestConfig.getFromCoord() == null || requestConfig.getToCoord() == null)) {
            // The box spans the points at the radius due north, south, east and west of the
            // center. For example, a radius of 500 gives a box about 1000 wide and 1000 high
            // around the center.
            GeoPoint[] bounds = GeoUtils.boundingBox(GeoUtils.destinationPoint(centerPoint, radius, 0), GeoUtils.destinationPoint(centerPoint, radius, 180), GeoUtils.destinationPoint(centerPoint, radius, 90), GeoUtils.destinationPoint(centerPoint, radius, 270));
            requestConfig.setCoordinates(bounds[0], bounds[1]);
        }
    }

    /**
     * @param requestFilter Filter, der auf die Anfragen angewendet wird
     */
    public void setFilter(IndoorLevel requestFilter) {
        this.requestFilter = requestFilter;
    }

    /**
     * @param requestConfig Anfrage, auf die der Filter angewendet wird
     */
    private void applyFilter(SearchRequestConfig requestConfig) {
        // Without a filter, the request keeps its default change limits.
        if (requestFilter != null) {
            requestConfig.setChangeLimits(requestFilter.getMinChanges(), requestFilter.getMaxChanges(), requestFilter.getChangeTime());
        }
    }

    /**
     * Horcher, der über das Ergebnis des Ladens benachrichtigt wird.
     */
    public interface OverlayLoadListener {
        void onLoadFailed();

        /**
         * Receives null when there is nothing to query. Otherwise it receives the list of markers,
         * which may be empty.
         */
        void onItemsLoaded(Vector<MapMarker> foregroundMarkers);
    }
}
