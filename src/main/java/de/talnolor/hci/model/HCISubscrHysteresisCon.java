/*
 * Groups eight Integer settings and a list of HCIHimFilter entries into one bean, which
 * HCISubscrIntvl and HCISubscrJourney each reference through their hysteresis field. The numbers
 * are boxed Integers with no initializer, so each is null until set, which keeps an unset value
 * apart from an explicit zero. Only the filter list starts non-null, as an empty ArrayList.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISubscrHysteresisCon {

    /**
     * No range or unit check is made on any of these values; zero or negative numbers are stored
     * exactly as given.
     */
    @Expose
    private Integer longTermNotificationInterval;
    @Expose
    private Integer longTermNotificationStart;
    @Expose
    private Integer maxWaittimeForLastSections;
    @Expose
    private Integer minDeviationFollowing;
    @Expose
    private Integer minDeviationInterval;
    @Expose
    private Integer notificationStart;
    @Expose
    private Integer notifyArrivalPreviewTime;
    @Expose
    private Integer notifyDepartureWithoutRT;
    /**
     * getHimFltrL returns this list itself, so entries a caller adds are stored on this object.
     */
    @Expose
    private List<HCIHimFilter> himFltrL = new ArrayList<HCIHimFilter>();

    public List<HCIHimFilter> getHimFltrL() {
        return himFltrL;
    }

    public void setHimFltrL(List<HCIHimFilter> value) {
        this.himFltrL = value;
    }

    /**
     * Returns null when the value was never set, so unboxing the result to int without a check
     * throws NullPointerException.
     */
    public Integer getLongTermNotificationInterval() {
        return longTermNotificationInterval;
    }

    public void setLongTermNotificationInterval(Integer value) {
        this.longTermNotificationInterval = value;
    }

    public Integer getLongTermNotificationStart() {
        return longTermNotificationStart;
    }

    public void setLongTermNotificationStart(Integer value) {
        this.longTermNotificationStart = value;
    }

    public Integer getMaxWaittimeForLastSections() {
        return maxWaittimeForLastSections;
    }

    public void setMaxWaittimeForLastSections(Integer value) {
        this.maxWaittimeForLastSections = value;
    }

    public Integer getMinDeviationFollowing() {
        return minDeviationFollowing;
    }

    public void setMinDeviationFollowing(Integer value) {
        this.minDeviationFollowing = value;
    }

    public Integer getMinDeviationInterval() {
        return minDeviationInterval;
    }

    public void setMinDeviationInterval(Integer value) {
        this.minDeviationInterval = value;
    }

    public Integer getNotificationStart() {
        return notificationStart;
    }

    public void setNotificationStart(Integer value) {
        this.notificationStart = value;
    }

    public Integer getNotifyArrivalPreviewTime() {
        return notifyArrivalPreviewTime;
    }

    public void setNotifyArrivalPreviewTime(Integer value) {
        this.notifyArrivalPreviewTime = value;
    }

    public Integer getNotifyDepartureWithoutRT() {
        return notifyDepartureWithoutRT;
    }

    public void setNotifyDepartureWithoutRT(Integer value) {
        this.notifyDepartureWithoutRT = value;
    }

}
