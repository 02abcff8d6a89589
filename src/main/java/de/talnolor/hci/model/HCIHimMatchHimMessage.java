package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Reference to a message together with two day sets; every field is optional and null unless set.
 */
public class HCIHimMatchHimMessage {

    /**
     * cDays and vDays are both HCIServiceDays; the class itself sets no rule tying the two
     * together.
     */
    @Expose
    private HCIServiceDays cDays;
    /**
     * Plain string key with no format check here; an empty string is stored as given.
     */
    @Expose
    private String hid;
    @Expose
    private String msgSrc;
    @Expose
    private HCIServiceDays vDays;

    /**
     * 
     * @return
     *     The cDays
     */
    public HCIServiceDays getCDays() {
        return cDays;
    }

    /**
     * 
     * @param cDays
     *     The cDays
     */
    public void setCDays(HCIServiceDays cDays) {
        this.cDays = cDays;
    }

    /**
     * 
     * @return
     *     The vDays
     */
    public HCIServiceDays getVDays() {
        return vDays;
    }

    /**
     * 
     * @param vDays
     *     The vDays
     */
    public void setVDays(HCIServiceDays vDays) {
        this.vDays = vDays;
    }

    /**
     * 
     * @return
     *     The hid
     */
    public String getHid() {
        return hid;
    }

    /**
     * 
     * @param hid
     *     The hid
     */
    public void setHid(String hid) {
        this.hid = hid;
    }

    /**
     * 
     * @return
     *     The msgSrc
     */
    public String getMsgSrc() {
        return msgSrc;
    }

    /**
     * 
     * @param msgSrc
     *     The msgSrc
     */
    public void setMsgSrc(String msgSrc) {
        this.msgSrc = msgSrc;
    }

}
