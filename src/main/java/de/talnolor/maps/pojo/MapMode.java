/*
 * Holds one map mode as read from the map configuration; the fields have no setters, so they are
 * filled by reflection, as the Gson reader behind MapModeAdapter does.
 */
package de.talnolor.maps.pojo;

import java.util.List;

/**
 * A map mode from the map configuration: its tile hosts and config keys, and which system map
 * type (map, satellite) it stands for.
 */
public class MapMode {

    private String id;
    private String nameKey;
    private String noticeKey;
    private String hostKey;
    private List<String> configKeys;
    private List<String> retinaConfigKeys;
    /**
     * The system mode flags are Boolean, so null means the configuration left them out; callers
     * must check for null before unboxing.
     */
    private Boolean systemModeMap;
    private Boolean systemModeSatellite;
    private Boolean systemModeList;
    /**
     * Null when the configuration gives no offline support for the mode.
     */
    private OfflineSupport offlineSupport;

    public String getId() {
        return id;
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getNoticeKey() {
        return noticeKey;
    }

    public String getHostKey() {
        return hostKey;
    }

    public List<String> getConfigKeys() {
        return configKeys;
    }

    public List<String> getRetinaConfigKeys() {
        return retinaConfigKeys;
    }

    public Boolean getSystemModeMap() {
        return systemModeMap;
    }

    public Boolean getSystemModeSatellite() {
        return systemModeSatellite;
    }

    public Boolean getSystemModeList() {
        return systemModeList;
    }

    public OfflineSupport getOfflineSupport() {
        return offlineSupport;
    }
}
