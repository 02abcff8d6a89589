/*
 * Holds the settings of one subscribed connection: string fields, a hysteresis object and a
 * service-days object, lists of section info and monitor flags, and notification switches. Each
 * list starts empty and each flag or number starts at the value given in its @DefaultValue
 * annotation, so a new instance reports those defaults before any setter runs. Getters return the
 * stored objects directly and setters store the reference passed in, without checks.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCISubscrCon {

    @Expose
    private String ctxRecon;
    @Expose
    private String data;
    /**
     * Starts as an empty list, so getConnectionInfo is non-null until setConnectionInfo is given
     * null; items added through the returned list change this object.
     */
    @Expose
    private List<HCISubscrConSecInfo> connectionInfo = new ArrayList<HCISubscrConSecInfo>();
    @Expose
    private HCISubscrHysteresisCon hysteresis;
    /**
     * Same empty-list start and shared-reference behavior as connectionInfo.
     */
    @Expose
    private List<HCISubscrMonitorFlags> monitorFlags = new ArrayList<HCISubscrMonitorFlags>();
    @DefaultValue("false")
    @Expose
    @Extension("HCSS.1.10")
    private Boolean notifyArrival = false;
    /**
     * Defaults to 10 in both the annotation string and the initializer; this class sets no unit,
     * and the setter can replace it with null.
     */
    @DefaultValue("10")
    @Expose
    @Extension("HCSS.1.10")
    private Integer notifyArrivalPreviewTime = 10;
    @DefaultValue("false")
    @Expose
    @Extension("HCSS.1.10")
    private Boolean notifyDeparture = false;
    @Expose
    private String negativeAttributes;
    @Expose
    private String positiveAttributes;
    @DefaultValue("false")
    @Expose
    private Boolean withIStops = false;
    @Expose
    private HCISubscrDays serviceDays;

    /**
     * 
     * @return
     *     The connectionInfo
     */
    public List<HCISubscrConSecInfo> getConnectionInfo() {
        return connectionInfo;
    }

    /**
     * 
     * @param connectionInfo
     *     The connectionInfo
     */
    public void setConnectionInfo(List<HCISubscrConSecInfo> connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    /**
     * 
     * @return
     *     The hysteresis
     */
    public HCISubscrHysteresisCon getHysteresis() {
        return hysteresis;
    }

    /**
     * 
     * @param hysteresis
     *     The hysteresis
     */
    public void setHysteresis(HCISubscrHysteresisCon hysteresis) {
        this.hysteresis = hysteresis;
    }

    /**
     * 
     * @return
     *     The monitorFlags
     */
    public List<HCISubscrMonitorFlags> getMonitorFlags() {
        return monitorFlags;
    }

    /**
     * 
     * @param monitorFlags
     *     The monitorFlags
     */
    public void setMonitorFlags(List<HCISubscrMonitorFlags> monitorFlags) {
        this.monitorFlags = monitorFlags;
    }

    /**
     * 
     * @return
     *     The serviceDays
     */
    public HCISubscrDays getServiceDays() {
        return serviceDays;
    }

    /**
     * 
     * @param serviceDays
     *     The serviceDays
     */
    public void setServiceDays(HCISubscrDays serviceDays) {
        this.serviceDays = serviceDays;
    }

    /**
     * 
     * @return
     *     The ctxRecon
     */
    public String getCtxRecon() {
        return ctxRecon;
    }

    /**
     * 
     * @param ctxRecon
     *     The ctxRecon
     */
    public void setCtxRecon(String ctxRecon) {
        this.ctxRecon = ctxRecon;
    }

    /**
     * 
     * @return
     *     The data
     */
    public String getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * 
     * @return
     *     The negativeAttributes
     */
    public String getNegativeAttributes() {
        return negativeAttributes;
    }

    /**
     * 
     * @param negativeAttributes
     *     The negativeAttributes
     */
    public void setNegativeAttributes(String negativeAttributes) {
        this.negativeAttributes = negativeAttributes;
    }

    /**
     * 
     * @return
     *     The notifyArrival
     */
    public Boolean getNotifyArrival() {
        return notifyArrival;
    }

    /**
     * 
     * @param notifyArrival
     *     The notifyArrival
     */
    public void setNotifyArrival(Boolean notifyArrival) {
        // Accepts null, which replaces the false default; getNotifyArrival then returns null, so
        // callers that unbox it need a null check.
        this.notifyArrival = notifyArrival;
    }

    /**
     * 
     * @return
     *     The notifyArrivalPreviewTime
     */
    public Integer getNotifyArrivalPreviewTime() {
        return notifyArrivalPreviewTime;
    }

    /**
     * 
     * @param notifyArrivalPreviewTime
     *     The notifyArrivalPreviewTime
     */
    public void setNotifyArrivalPreviewTime(Integer notifyArrivalPreviewTime) {
        // Stores any Integer unchecked, including zero, negatives or null; no range is enforced
        // here.
        this.notifyArrivalPreviewTime = notifyArrivalPreviewTime;
    }

    /**
     * 
     * @return
     *     The notifyDeparture
     */
    public Boolean getNotifyDeparture() {
        return notifyDeparture;
    }

    /**
     * 
     * @param notifyDeparture
     *     The notifyDeparture
     */
    public void setNotifyDeparture(Boolean notifyDeparture) {
        this.notifyDeparture = notifyDeparture;
    }

    /**
     * 
     * @return
     *     The positiveAttributes
     */
    public String getPositiveAttributes() {
        return positiveAttributes;
    }

    /**
     * 
     * @param positiveAttributes
     *     The positiveAttributes
     */
    public void setPositiveAttributes(String positiveAttributes) {
        this.positiveAttributes = positiveAttributes;
    }

    /**
     * 
     * @return
     *     The withIStops
     */
    public Boolean getWithIStops() {
        return withIStops;
    }

    /**
     * 
     * @param withIStops
     *     The withIStops
     */
    public void setWithIStops(Boolean withIStops) {
        this.withIStops = withIStops;
    }

}
