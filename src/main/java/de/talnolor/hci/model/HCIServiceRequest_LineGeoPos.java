package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns the trains that will be operated by a set of lines in a given time
 * range. Typically, only very few stations are traversed by these trains. In
 * contrast to TrainGeoPos, the positions of the returned trains are not in the
 * focus of this service. It is sufficient to set all three following parameters
 * to -1: * time * zoom * period.
 *
 */
public class HCIServiceRequest_LineGeoPos extends HCIServiceRequest {

    /**
     * Location filters here are HCILocationFilter objects, not the HCILocation list used by
     * JourneyGeoPos.
     */
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    @Expose
    private List<HCILocationFilter> locFltrL = new ArrayList<HCILocationFilter>();
    @Expose
    private HCIGeoRect rect;
    @Expose
    private HCIGeoRing ring;
    /**
     * In combination with time specifies the time period for which the trains
     * shall be returned. The end of the service day is considered a midnight.
     * If the service day is already over, the time value will be a value
     * significantly larger than 240000.
     *
     * The following values of the period parameter have special meanings: * -1:
     * a period that depends on the size of the area that is currently
     * presented. The smaller this area, the larger is the period. * n=0: trains
     * that pass at exactly this time. For trains that are currently in motion
     * the current position will be calculated. * n>0: + a period of n minutes
     * ahead (or only in exception cases earlier) starting from time. + the
     * trains are only returned and no current positions are calculated.
     *
     * For larger periods of time the train positions are aggregated. This is
     * done by algorithms based on the location of two successive trains. If the
     * trains run on identical times at both locations calculation fails.
     *
     * Default value: -1
     *
     */
    @Expose
    @DefaultValue(value = "-1")
    private Integer period = -1;
    /**
     * Unlike time, the date field has no documented sentinel value and stays null unless set.
     */
    @Expose
    private String date;
    /**
     * In combination with period specifies the time period for which the trains
     * shall be returned. The end of the service day is considered a midnight.
     * If the service day is already over, the time value will be a value
     * significantly larger than 240000.
     *
     * Semantics of the parameter are context-dependent:
     *
     * - Default: point in time at which the trains are displayed. The time can
     * be specified for all trains at once or time can be -1, which means that
     * all trains are returned for a given period. - For backward compatibility,
     * period=-1 means that the position of each train is calculated for the
     * point in time that has been specified, or for now() if a value of -1 has
     * been given. Alternatively, each train can get its individual time by
     * setting time=-1. In this case it is mandatory that a period has been
     * specified.
     *
     * If there are invalid times in the list of trains, or if the begin of the
     * period is later than the end of all periods, the entire result becomes
     * invalid.
     *
     * Default value: -1
     *
     */
    @Expose
    private String time;
    /**
     * Specifies the zoom parameter for the display. Depending on the value the
     * result will be larger or smaller. -1 means that the value is not
     * considered.
     *
     * Default value: -1
     *
     */
    @Expose
    @DefaultValue(value = "-1")
    private Integer zoom = -1;

    /**
     * Get the value of jnyFltrL
     *
     * @return the value of jnyFltrL
     */
    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    /**
     * Set the value of jnyFltrL
     *
     * @param jnyFltrL new value of jnyFltrL
     */
    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    /**
     * Get the value of locFltrL
     *
     * @return the value of locFltrL
     */
    public List<HCILocationFilter> getLocFltrL() {
        return locFltrL;
    }

    /**
     * Set the value of locFltrL
     *
     * @param locFltrL new value of locFltrL
     */
    public void setLocFltrL(List<HCILocationFilter> locFltrL) {
        this.locFltrL = locFltrL;
    }

    /**
     * Get the value of rect
     *
     * @return the value of rect
     */
    public HCIGeoRect getRect() {
        return rect;
    }

    /**
     * Set the value of rect
     *
     * @param rect new value of rect
     */
    public void setRect(HCIGeoRect rect) {
        this.rect = rect;
    }

    /**
     * Get the value of ring
     *
     * @return the value of ring
     */
    public HCIGeoRing getRing() {
        return ring;
    }

    /**
     * Set the value of ring
     *
     * @param ring new value of ring
     */
    public void setRing(HCIGeoRing ring) {
        this.ring = ring;
    }

    /**
     * Get the value of date
     *
     * @return the value of date
     */
    public String getDate() {
        return date;
    }

    /**
     * Set the value of date
     *
     * @param date new value of date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Get the value of period
     *
     * In combination with time specifies the time period for which the trains
     * shall be returned. The end of the service day is considered a midnight.
     * If the service day is already over, the time value will be a value
     * significantly larger than 240000.
     *
     * The following values of the period parameter have special meanings: * -1:
     * a period that depends on the size of the area that is currently
     * presented. The smaller this area, the larger is the period. * n=0: trains
     * that pass at exactly this time. For trains that are currently in motion
     * the current position will be calculated. * n>0: + a period of n minutes
     * ahead (or only in exception cases earlier) starting from time. + the
     * trains are only returned and no current positions are calculated.
     *
     * For larger periods of time the train positions are aggregated. This is
     * done by algorithms based on the location of two successive trains. If the
     * trains run on identical times at both locations calculation fails.
     *
     * Default value: -1
     *
     * @return the value of period
     */
    public Integer getPeriod() {
        return period;
    }

    /**
     * Set the value of period
     *
     * In combination with time specifies the time period for which the trains
     * shall be returned. The end of the service day is considered a midnight.
     * If the service day is already over, the time value will be a value
     * significantly larger than 240000.
     *
     * The following values of the period parameter have special meanings: * -1:
     * a period that depends on the size of the area that is currently
     * presented. The smaller this area, the larger is the period. * n=0: trains
     * that pass at exactly this time. For trains that are currently in motion
     * the current position will be calculated. * n>0: + a period of n minutes
     * ahead (or only in exception cases earlier) starting from time. + the
     * trains are only returned and no current positions are calculated.
     *
     * For larger periods of time the train positions are aggregated. This is
     * done by algorithms based on the location of two successive trains. If the
     * trains run on identical times at both locations calculation fails.
     *
     * Default value: -1
     *
     * @param period new value of period
     */
    public void setPeriod(Integer period) {
        this.period = period;
    }

    /**
     * Get the value of time
     *
     * In combination with period specifies the time period for which the trains
     * shall be returned. The end of the service day is considered a midnight.
     * If the service day is already over, the time value will be a value
     * significantly larger than 240000.
     *
     * Semantics of the parameter are context-dependent:
     *
     * - Default: point in time at which the trains are displayed. The time can
     * be specified for all trains at once or time can be -1, which means that
     * all trains are returned for a given period. - For backward compatibility,
     * period=-1 means that the position of each train is calculated for the
     * point in time that has been specified, or for now() if a value of -1 has
     * been given. Alternatively, each train can get its individual time by
     * setting time=-1. In this case it is mandatory that a period has been
     * specified.
     *
     * If there are invalid times in the list of trains, or if the begin of the
     * period is later than the end of all periods, the entire result becomes
     * invalid.
     *
     * Default value: -1
     *
     * @return the value of time
     */
    public String getTime() {
        return time;
    }

    /**
     * Set the value of time
     *
     * In combination with period specifies the time period for which the trains
     * shall be returned. The end of the service day is considered a midnight.
     * If the service day is already over, the time value will be a value
     * significantly larger than 240000.
     *
     * Semantics of the parameter are context-dependent:
     *
     * - Default: point in time at which the trains are displayed. The time can
     * be specified for all trains at once or time can be -1, which means that
     * all trains are returned for a given period. - For backward compatibility,
     * period=-1 means that the position of each train is calculated for the
     * point in time that has been specified, or for now() if a value of -1 has
     * been given. Alternatively, each train can get its individual time by
     * setting time=-1. In this case it is mandatory that a period has been
     * specified.
     *
     * If there are invalid times in the list of trains, or if the begin of the
     * period is later than the end of all periods, the entire result becomes
     * invalid.
     *
     * Default value: -1
     *
     * @param time new value of time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Get the value of zoom
     *
     * Specifies the zoom parameter for the display. Depending on the value the
     * result will be larger or smaller. -1 means that the value is not
     * considered.
     *
     * Default value: -1
     *
     * @return the value of zoom
     */
    public Integer getZoom() {
        return zoom;
    }

    /**
     * Set the value of zoom
     *
     * Specifies the zoom parameter for the display. Depending on the value the
     * result will be larger or smaller. -1 means that the value is not
     * considered.
     *
     * Default value: -1
     *
     * @param zoom new value of zoom
     */
    public void setZoom(Integer zoom) {
        this.zoom = zoom;
    }
}
