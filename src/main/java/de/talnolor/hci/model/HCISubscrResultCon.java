package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISubscrResultCon
{

    @Expose
    private String ctxRecon;
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<HCISubscrChannel>();
    @Expose
    private String language;
    @Expose
    private HCISubscrStatus status;
    @Expose
    private Integer subscrId;

    /**
     * 
     * @return
     *     The channels
     */
    public List<HCISubscrChannel> getChannels() {
        return this.channels;
    }

    /**
     * 
     * @param channels
     *     The channels
     */
    public void setChannels(List<HCISubscrChannel> channels) {
        // Stores the given list itself, so later changes by the caller show here; null is
        // accepted.
        this.channels = channels;
    }

    /**
     * 
     * @return
     *     The ctxRecon
     */
    public String getCtxRecon() {
        return this.ctxRecon;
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
     *     The language
     */
    public String getLanguage() {
        return this.language;
    }

    /**
     * 
     * @param language
     *     The language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * 
     * @return
     *     The status
     */
    public HCISubscrStatus getStatus() {
        return this.status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(HCISubscrStatus status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The subscrId
     */
    public Integer getSubscrId() {
        return this.subscrId;
    }

    /**
     * 
     * @param subscrId
     *     The subscrId
     */
    public void setSubscrId(Integer subscrId) {
        this.subscrId = subscrId;
    }

}
