/*
 * Mutable holder of user data: two Integer fields, seven string fields, a role and a visibility
 * flag, each read and written through a getter and setter that store and return the value
 * unchanged. Only uRole and uVisible have initializers, so every other field is null on a fresh
 * instance until its setter runs.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIUser {

    /**
     * Both Integer fields are boxed and uninitialized, so getDLocIdx and getALocIdx return null
     * until set; unboxing that null to int throws NullPointerException.
     */
    @Expose
    private Integer dLocIdx;
    @Expose
    private Integer aLocIdx;
    @Expose
    private String mDate;
    @Expose
    private String mTime;
    @Expose
    private String uAppId;
    @Expose
    private String uId;
    @Expose
    private String uName;
    @Expose
    private String uMail;
    @Expose
    private String uPhotoUrl;
    @Expose
    @DefaultValue("U")
    private HCIUserRole uRole = HCIUserRole.U;
    /**
     * Starts false, matching its annotation.
     */
    @Expose
    @DefaultValue("false")
    private Boolean uVisible = false;

    public Integer getALocIdx() {
        return aLocIdx;
    }

    public void setALocIdx(Integer aLocIdx) {
        this.aLocIdx = aLocIdx;
    }

    public Integer getDLocIdx() {
        return dLocIdx;
    }

    public void setDLocIdx(Integer dLocIdx) {
        this.dLocIdx = dLocIdx;
    }

    public String getMDate() {
        return mDate;
    }

    public void setMDate(String mDate) {
        this.mDate = mDate;
    }

    public String getMTime() {
        return mTime;
    }

    public void setMTime(String mTime) {
        this.mTime = mTime;
    }

    public String getUAppId() {
        return uAppId;
    }

    public void setUAppId(String uAppId) {
        this.uAppId = uAppId;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getUMail() {
        return uMail;
    }

    public void setUMail(String uMail) {
        this.uMail = uMail;
    }

    public String getUName() {
        return uName;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public String getUPhotoUrl() {
        return uPhotoUrl;
    }

    public void setUPhotoUrl(String uPhotoUrl) {
        this.uPhotoUrl = uPhotoUrl;
    }

    public HCIUserRole getURole() {
        return uRole;
    }

    public void setURole(HCIUserRole uRole) {
        this.uRole = uRole;
    }

    public Boolean getUVisible() {
        return uVisible;
    }

    public void setUVisible(Boolean uVisible) {
        this.uVisible = uVisible;
    }

}
