/*
 * Carries the fields of a journey check-in store request as exposed, JSON-mapped properties, with
 * plain getters and setters and no validation.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_CheckInJourneyStore
    extends HCIServiceRequest
{

    /**
     * Boxed Boolean with no initializer, so it is null until set. Unboxing getCheckIn() to boolean
     * before setCheckIn runs throws NullPointerException.
     */
    @Expose
    private Boolean checkIn;
    @Expose
    private String date;
    @Expose
    private String jid;
    @Expose
    private String uId;
    @Expose
    private HCICoord uPos;
    /**
     * Both location indices start at -1, matching their default-value annotations. No bound is
     * checked, so any int, including other negatives, or null is stored as given.
     */
    @Expose
    @DefaultValue("-1")
    private Integer aLocIdx = -1;
    @Expose
    @DefaultValue("-1")
    private Integer dLocIdx = -1;

    public HCICoord getUPos() {
        return uPos;
    }

    public void setUPos(HCICoord uPos) {
        this.uPos = uPos;
    }

    public Integer getALocIdx() {
        return aLocIdx;
    }

    public void setALocIdx(Integer aLocIdx) {
        this.aLocIdx = aLocIdx;
    }

    public Boolean getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(Boolean checkIn) {
        this.checkIn = checkIn;
    }

    public Integer getDLocIdx() {
        return dLocIdx;
    }

    public void setDLocIdx(Integer dLocIdx) {
        this.dLocIdx = dLocIdx;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

}
