/*
 * Map engines keyed by a text label, with a static table built once from values() so fromLabel can
 * resolve option strings back to constants.
 */
package de.talnolor.maps;

import java.util.HashMap;
import java.util.Map;

public enum MapEngine {

    GOOGLE("GOOGLE"),
    OSM("OSM");

    private static Map<String,MapEngine> byLabel = new HashMap<String,MapEngine>();

    static {
        for (MapEngine style : MapEngine.values()) {
            byLabel.put(style.label, style);
        }
    }

    private final String label;

    MapEngine(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * Lookup is exact and case-sensitive: "OSM" resolves, while "osm" or null throws
     * IllegalArgumentException carrying the label.
     */
    public static MapEngine fromLabel(String label) {
        MapEngine engine = byLabel.get(label);
        if (engine == null) {
            throw new IllegalArgumentException(label);
        }
        return engine;
    }

}
