/*
 * Carries a trip check-in store request: a check-in flag, the reconCtx string, a user id and a
 * position, all exposed for JSON mapping.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_CheckInTripStore
    extends HCIServiceRequest
{

    /**
     * Has no initializer or default annotation, so it stays null until setCheckIn runs.
     */
    @Expose
    private Boolean checkIn;
    @Expose
    private String reconCtx;
    @Expose
    private String uId;
    @Expose
    private HCICoord uPos;

    public HCICoord getUPos() {
        return uPos;
    }

    public void setUPos(HCICoord uPos) {
        this.uPos = uPos;
    }

    public Boolean getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(Boolean checkIn) {
        this.checkIn = checkIn;
    }

    public String getReconCtx() {
        return reconCtx;
    }

    public void setReconCtx(String reconCtx) {
        this.reconCtx = reconCtx;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

}
