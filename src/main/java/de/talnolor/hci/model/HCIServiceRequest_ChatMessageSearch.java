/*
 * Holds the parameters of a chat-message search request as fields marked @Expose for JSON mapping,
 * with no logic of its own. Each getter returns the field reference as it is, and each setter
 * stores its argument without a check or a copy. The two filter lists start empty, so a new
 * instance can be filled by adding to the lists that the getters return, without calling a setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_ChatMessageSearch
    extends HCIServiceRequest
{

    @Expose
    private String date;
    @Expose
    private String rcvUId;
    @Expose
    private HCIGeoRect rect;
    @Expose
    private String time;
    @Expose
    private String uId;
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    @Expose
    private List<HCILocationFilter> locFltrL = new ArrayList<HCILocationFilter>();
    /**
     * Initialized to -1, the same value as its default annotation. Because the field is a boxed
     * Integer, the setter can store null, and unboxing that null to int throws
     * NullPointerException.
     */
    @Expose
    @DefaultValue("-1")
    private Integer period = -1;
    /**
     * Starts at HCIUserRole.U, the same constant named in its default-value annotation.
     */
    @Expose
    @DefaultValue("U")
    private HCIUserRole rcvRole = HCIUserRole.U;

    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    public List<HCILocationFilter> getLocFltrL() {
        return locFltrL;
    }

    public void setLocFltrL(List<HCILocationFilter> locFltrL) {
        this.locFltrL = locFltrL;
    }

    public HCIGeoRect getRect() {
        return rect;
    }

    public void setRect(HCIGeoRect rect) {
        this.rect = rect;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public HCIUserRole getRcvRole() {
        return rcvRole;
    }

    public void setRcvRole(HCIUserRole rcvRole) {
        this.rcvRole = rcvRole;
    }

    public String getRcvUId() {
        return rcvUId;
    }

    public void setRcvUId(String rcvUId) {
        this.rcvUId = rcvUId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

}
