package de.talnolor.maps.overlay2;

import android.text.TextUtils;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.k.timepicker.DateTimeProxy;
import de.talnolor.maps.overlay4.TileLayerFactory;
import de.talnolor.maps.pojo.MapMode;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.utils.EventListenerList;
import de.talnolor.utils.StringTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Beinhaltet alle für die Karte spezifischen Einstellungen
 * (Zeit, Zoom, gewählte Layer und Ähnliches)
 */
public class MapSettings implements DateTimeProxy {

    /**
     * Zustand der Karte: Zeitpunkt der Darstellung
     */
    private TalnolorDateTime currentTime;

    /**
     * Einstellung der aktuellen MapMode
     */
    private MapMode mapMode;

    /**
     * Internes Objekt: Layerquelle der Karte
     */
    private TileLayerFactory tileSource;

    private String modeChangedEvent = "mapmodechanged";

    private boolean loaded = false;

    private int productMask = 0;

    private int trafficLevel = -1;

    /**
     * Konfiguration, für die Einstellungen vorgenommen werden
     */
    MapConfig config;

    /**
     * Zustand der Karte: Aktuelle Position
     */
    private GeoPoint currentPosition;

    /**
     * Zustand der Karte: Zoomlevel
     */
    private int zoom;

    /**
     * Zustand der Karte: Objekt, welches die sichtbaren Grenzen beinhaltet
     */
    private GeoPoint[] visibleBounds;

    /**
     * Zustand der Karte: Schlüssel, welche angezeigt werden sollen
     */
    private Map<String, Boolean> featureStates;

    /**
     * Schnellauswahl-Einträge nach Layer- bzw. Einstellungs-ID
     */
    private Map<String, QuickSelectionItem> itemsById;

    /**
     * Horcher, die über geänderte Einstellungen benachrichtigt werden
     */
    private EventListenerList<FeatureChangeListener> listeners = new EventListenerList<>();

    /**
     * Konstruktor
     * @param config Konfiguration, für die Einstellungen vorgenommen werden
     */
    public MapSettings(MapConfig config) {
        this.config = config;
        featureStates = new HashMap<>();
        itemsById = new HashMap<>();
        if (config != null && config.getMobilityMap() != null) {
            loadQuickSelection(config);
        }

        // Every change notification stores the settings when the configuration asks for
        // persistence. Constructing the settings object itself never writes anything.
        addListener(new SettingsSaver(this));
    }

    /**
     * Übernimmt die Voreinstellungen der Schnellauswahl aus der Konfiguration
     * @param config Konfiguration mit der Schnellauswahl
     */
    private void loadQuickSelection(MapConfig config) {
        // Presets are taken only when the mobility map is explicitly enabled. A null enabled value
        // counts as off.
        if (config.getMobilityMap() != null && config.getMobilityMap().getEnabled() != null && config.getMobilityMap().getEnabled()) {
            List<QuickSelectionGroup> group = config.getMobilityMap().getQuickSelectionGroup();

            Iterator<QuickSelectionGroup> iterator = group.iterator();
            while (iterator.hasNext()) {
                QuickSelectionGroup item = iterator.next();
                List<QuickSelectionItem> subItems = item.getQuickSelectionItem();
                for (QuickSelectionItem subItem : subItems) {

                    // The first true condition wins. A layer enabled in its configuration sets the
                    // feature for its layer key, including the "|" suffix.
                    if (subItem.getLayerRef() != null && subItem.getLayerRef().getEnabled() != null && subItem.getLayerRef().getEnabled()) {
                        setItemEnabled(subItem, true);
                    } else if (subItem.getIsEnabled() != null && subItem.getIsEnabled()) {
                        setItemEnabled(subItem, true);
                    } else if (subItem.getSettingsRef() != null && subItem.getSettingsRef().getId().equals("VIEW_MODE") && subItem.getSettingsRef().getEnabled() != null && subItem.getSettingsRef().getEnabled()) {
                        setItemEnabled(subItem, true);
                    } else if (subItem.getSettingsRef() != null && subItem.getSettingsRef().getId().equals("TRAFFIC") && subItem.getSettingsRef().getEnabled() != null && subItem.getSettingsRef().getEnabled()) {
                        // TRAFFIC and TIME presets change the traffic level and the time rather
                        // than a feature state.
                        setTrafficLevel(0);
                    } else if (subItem.getSettingsRef() != null && subItem.getSettingsRef().getId().equals("TIME") && subItem.getSettingsRef().getEnabled() != null && subItem.getSettingsRef().getEnabled()) {
                        setTime(new TalnolorDateTime());
                    }

                    // Items are indexed by the plain layer or settings ID, without the suffix used
                    // for feature keys. A later item with the same ID replaces the earlier one.
                    String key = null;
                    if (subItem.getLayerRef() != null) {
                        key = subItem.getLayerRef().getId();
                    } else if (subItem.getSettingsRef() != null) {
                        key = subItem.getSettingsRef().getId();
                    }

                    if (key != null) {
                        itemsById.put(key, subItem);
                    }
                }
            }
        }
    }

    /**
     * Setzt den Zeitpunkt der Darstellung
     * @param time Zeitpunkt der Darstellung
     */
    @Override
    public void setTime(TalnolorDateTime time) {
        currentTime = time;
        notifyFeatureChanged("TIME");
    }

    /**
     * Getter
     * @return Die Zeit der Karte
     */
    @Override
    public TalnolorDateTime getTime() {
        return currentTime;
    }

    /**
     * Setzt einen Schnellauswahl-Eintrag ein/aus
     * @param item Objekt, das an- oder ausgemacht werden soll
     * @param enabled neuer Zustand
     */
    public void setItemEnabled(QuickSelectionItem item, boolean enabled) {
        if (item.getLayerRef() != null) {
            String id = item.getLayerRef().getId();

            // The feature key is the layer ID, followed by "|" and the suffix when one is set. For
            // example, the layer "bike" with the suffix "x" gives "bike|x". isItemEnabled builds
            // the same key.
            if (!TextUtils.isEmpty(item.getLayerRef().getHaitiKey())) {
                id = id + "|" + item.getLayerRef().getHaitiKey();
            }

            setFeature(id, enabled);
        } else if (item.getSettingsRef() != null) {
            // Of all the settings entries, only VIEW_MODE is stored as a feature. The others are
            // ignored here.
            if (item.getSettingsRef().getId().equals("VIEW_MODE")) {
                setFeature(item.getSettingsRef().getId(), enabled);
            }
        }
    }

    /**
     * Setzt den Zustand eines Features und benachrichtigt die Horcher
     * @param key Respektive ID
     * @param enabled neuer Zustand
     */
    private void setFeature(String key, boolean enabled) {
        // Every change notifies the listeners, and so saves the settings, even when the value did
        // not change.
        featureStates.put(key, enabled);
        notifyFeatureChanged(key);
    }

    /**
     * Gibt zurück, ob ein Schnellauswahl-Eintrag eingeschaltet ist
     * @param item Objekt, das angefragt werden soll
     */
    public boolean isItemEnabled(QuickSelectionItem item) {
        if (item.getLayerRef() != null) {
            String id = item.getLayerRef().getId();

            if (!TextUtils.isEmpty(item.getLayerRef().getHaitiKey())) {
                id = id + "|" + item.getLayerRef().getHaitiKey();
            }

            return isFeatureEnabled(id);
        } else if (item.getSettingsRef() != null) {
            if (item.getSettingsRef().getId().equals("VIEW_MODE")) {
                return isFeatureEnabled(item.getSettingsRef().getId());
            }
        }
        return false;
    }

    /**
     * Gibt zurück, ob ein Feature eingeschaltet ist
     * @param key Respektive ID
     */
    public boolean isFeatureEnabled(String key) {
        // Unknown keys count as disabled.
        if (featureStates.containsKey(key)) {
            return featureStates.get(key);
        }
        return false;
    }

    /**
     * Setzt die Verkehrsstufe und benachrichtigt die Horcher
     * @param resolutionMeters Verkehrsstufe
     */
    public void setTrafficLevel(int resolutionMeters) {
        // The value -1 from the field start means no level was set; a TRAFFIC preset sets it to 0.
        trafficLevel = resolutionMeters;
        notifyFeatureChanged("TRAFFIC");
    }

    /**
     * Getter
     */
    public int getTrafficLevel() {
        return trafficLevel;
    }

    /**
     * Holt sich anhand der Id einen Schnellauswahl-Eintrag
     * @param id Respektive ID
     */
    public QuickSelectionItem getItemById(String id) {
        return itemsById.get(id);
    }

    /**
     * Getter
     */
    public int getZoom() {
        return zoom;
    }

    /**
     * Setter
     */
    public void setZoom(int resolutionMeters) {
        zoom = resolutionMeters;
    }

    /**
     * Getter
     */
    public GeoPoint[] getVisibleBounds() {
        return visibleBounds;
    }

    /**
     * Setter
     */
    public void setVisibleBounds(GeoPoint[] visibleBounds) {
        this.visibleBounds = visibleBounds;
    }

    /**
     * Getter
     */
    public GeoPoint getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Setter
     */
    public void setCurrentPosition(GeoPoint currentPosition) {
        this.currentPosition = currentPosition;
        notifyFeatureChanged("CURRENT_POSITION");
    }

    /**
     * Getter
     */
    public MapMode getMapMode() {
        return mapMode;
    }

    /**
     * Setter
     */
    public void setMapMode(MapMode mapMode) {
        this.mapMode = mapMode;
        notifyFeatureChanged(modeChangedEvent);
    }

    /**
     * Getter
     */
    public TileLayerFactory getTileSource() {
        return tileSource;
    }

    /**
     * Setter
     */
    public void setTileSource(TileLayerFactory tileSource) {
        this.tileSource = tileSource;
    }

    /**
     * Fügt einen Horcher ein
     * @param listener Objekt, das eingefügt werden soll
     */
    public void addListener(FeatureChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Entfernt einen Horcher
     * @param listener Objekt, das entfernt werden soll
     */
    public void removeListener(FeatureChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Benachrichtigt alle Horcher über ein verändertes Feature
     * @param key Type ID
     */
    private void notifyFeatureChanged(String key) {
        listeners.fireAll(new FeatureChangeEvent(this, key));
    }

    /**
     * Lädt die gespeicherte Featureliste
     */
    public void loadFeatureList() {
        try {

            // Entries are stored as key#value, separated by "/". For example,
            // "bike|x#true/VIEW_MODE#false".
            KeyValueStore settings = LiveMapPreferences.openSettings(config, "mobilitymapsettings");

            String list = settings.getString("featurelist");

            String values[] = StringTools.split(list, "/");

            if (values != null) {
                // A stored list counts as loaded even when it holds no valid entries.
                loaded = true;
                // Featureliste auslesen
                for (String feature : values) {
                    // An entry without "#" makes substring throw. The catch then stops reading the
                    // remaining entries, while the entries before it stay applied.
                    int pos = feature.indexOf("#");
                    // Only a value ending in "true" switches the feature on; anything else
                    // switches it off.
                    setFeature(feature.substring(0, pos), feature.endsWith("true"));
                }

                // Produktmaske der eingeschalteten Einträge sammeln
                List<QuickSelectionGroup> groups = config.getMobilityMap().getQuickSelectionGroup();
                for (QuickSelectionGroup group : groups) {
                    // A group whose enabled value is null makes unboxing throw, which ends the
                    // loop through the catch below.
                    if (group.getEnabled()) {
                        for (QuickSelectionItem item : group.getQuickSelectionItem()) {
                            if (item.getLayerRef() != null) {
                                if (item.getLayerRef().getProductMask() != null && isItemEnabled(item)) {
                                    productMask |= item.getLayerRef().getProductMask();
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Speichert die Featureliste ab
     */
    public void saveFeatureList() {
        try {
            KeyValueStore settings = LiveMapPreferences.openSettings(config, "mobilitymapsettings");

            List<String> list = new LinkedList<>();
            Set<Map.Entry<String, Boolean>> set = featureStates.entrySet();
            for (Map.Entry<String, Boolean> entry : set) {
                list.add(entry.getKey() + "#" + entry.getValue());
            }
            // Entries come out in hash map order, so the stored order is not stable. The
            // empty-string prefix keeps the result a String.
            settings.putString("featurelist", "" + StringTools.join(list.toArray(new String[0]), "/"));

            // A null map mode throws here, after the feature list has already been written, and
            // the catch swallows it.
            settings.putString("currentmode", mapMode.getNameKey());

        } catch (Exception e) {
            // nothing needs to be done
        }
    }

    /**
     * Gibt zurück, ob eine gespeicherte Featureliste geladen wurde
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Getter
     */
    public int getProductMask() {
        return productMask;
    }

    /**
     * Horcher für geänderte Karteneinstellungen
     */
    public interface FeatureChangeListener {
        void onFeatureChanged(String key);
    }
}
