package de.talnolor.maps.pojo;

/**
 * One quick selection entry: it switches a location layer, a map setting (VIEW_MODE, TRAFFIC,
 * TIME) or a tile layer.
 */
public class QuickSelectionItem {

    /**
     * Each reference stays null unless set. The one that is set names what the entry switches.
     */
    private LocationLayer layerRef;
    private SettingsRef settingsRef;
    private HaitiLayer haitiRef;
    private Boolean quickSelectionEnabled;
    private Boolean isEnabled;

    public LocationLayer getLayerRef() {
        return layerRef;
    }

    public SettingsRef getSettingsRef() {
        return settingsRef;
    }

    public HaitiLayer getHaitiRef() {
        return haitiRef;
    }

    public Boolean getQuickSelectionEnabled() {
        return quickSelectionEnabled;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    /**
     * A map setting named by its id.
     */
    public static class SettingsRef {
        /**
         * This names the setting, e.g. VIEW_MODE, TRAFFIC or TIME.
         */
        private String id;
        private Boolean enabled;

        public String getId() {
            return id;
        }

        public Boolean getEnabled() {
            return enabled;
        }
    }
}
