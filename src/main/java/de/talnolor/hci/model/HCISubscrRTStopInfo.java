/*
 * Describes one stop in real-time train information: a location, arrival and departure strings,
 * two platform strings, and five fields with defaults. HCISubscrRTTrainInfo uses it for arrStop,
 * depStop and lastStop. Each defaulted field's initializer matches its DefaultValue annotation, so
 * a new object reports 0 for the three Integers and false for the two Booleans instead of null,
 * while the other five fields start null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCISubscrRTStopInfo {

    /**
     * arrDT and depDT are kept as unparsed strings.
     */
    @Expose
    private String arrDT;
    @Expose
    private String depDT;
    @Expose
    private HCILocation loc;
    @Expose
    private String platform;
    @Expose
    private String platformCh;
    /**
     * The setters still accept null, which replaces these defaults, so reading them as primitives
     * needs a null check.
     */
    @Expose
    @DefaultValue("0")
    private Integer arrDelay = 0;
    @Expose
    @DefaultValue("false")
    private Boolean at = false;
    @Expose
    @DefaultValue("0")
    private Integer depDelay = 0;
    @Expose
    @DefaultValue("false")
    private Boolean past = false;
    /**
     * Nothing here checks this index against a route length or rejects negative values.
     */
    @Expose
    @DefaultValue("0")
    private Integer routeIdx = 0;

    public HCILocation getLoc() {
        return loc;
    }

    public void setLoc(HCILocation value) {
        this.loc = value;
    }

    public String getArrDT() {
        return arrDT;
    }

    public void setArrDT(String value) {
        this.arrDT = value;
    }

    public Integer getArrDelay() {
        return arrDelay;
    }

    public void setArrDelay(Integer value) {
        this.arrDelay = value;
    }

    public Boolean getAt() {
        return at;
    }

    public void setAt(Boolean value) {
        this.at = value;
    }

    public String getDepDT() {
        return depDT;
    }

    public void setDepDT(String value) {
        this.depDT = value;
    }

    public Integer getDepDelay() {
        return depDelay;
    }

    public void setDepDelay(Integer value) {
        this.depDelay = value;
    }

    public Boolean getPast() {
        return past;
    }

    public void setPast(Boolean value) {
        this.past = value;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String value) {
        this.platform = value;
    }

    public String getPlatformCh() {
        return platformCh;
    }

    public void setPlatformCh(String value) {
        this.platformCh = value;
    }

    public Integer getRouteIdx() {
        return routeIdx;
    }

    public void setRouteIdx(Integer value) {
        this.routeIdx = value;
    }

}
