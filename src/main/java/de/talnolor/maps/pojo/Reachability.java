/*
 * Holds the reachability settings read from the map configuration; each getter returns null for a
 * value the configuration leaves out.
 */
package de.talnolor.maps.pojo;

/**
 * Where the reachability layer's tiles and calculation come from.
 */
public class Reachability {

    private String url;
    private String retinaUrl;
    private String calculationUrl;
    private Integer maxDuration;

    public String getUrl() {
        return url;
    }

    public String getRetinaUrl() {
        return retinaUrl;
    }

    public String getCalculationUrl() {
        return calculationUrl;
    }

    public Integer getMaxDuration() {
        return maxDuration;
    }
}
