package de.talnolor.maps.pojo;

/**
 * Where a map mode's tiles are stored for offline use and for which zoom levels.
 */
public class OfflineSupport {

    private String basePackage;
    /**
     * The zoom bounds are boxed and stay null when unset. onlyOffline is primitive and defaults to
     * false.
     */
    private Integer minZoomlevel;
    private Integer maxZoomlevel;
    private boolean onlyOffline;

    public String getBasePackage() {
        return basePackage;
    }

    public Integer getMinZoomlevel() {
        return minZoomlevel;
    }

    public Integer getMaxZoomlevel() {
        return maxZoomlevel;
    }

    public boolean isOnlyOffline() {
        return onlyOffline;
    }
}
