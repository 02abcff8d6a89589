/*
 * Carries the settings of a trip-sharing request: mail and SMS payloads, a captchaToken string, a
 * ctxRecon string and a mode. Each is kept in a field with no default and exposed through a plain
 * getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_ShareTrip extends HCIServiceRequest {


    @Expose
    private HCIShareMail mail;
    
    @Expose
    private HCIShareSMS sms;
    
    @Expose
    private String captchaToken;
    
    @Expose
    private String ctxRecon;
    
    @Expose
    private HCIShareMode mode;
    
    /**
     * Returns null until setMail is called; all five getters here return null on a fresh instance.
     */
    public HCIShareMail getMail() {
        return this.mail;
    }

    public void setMail(HCIShareMail value) {
        this.mail = value;
    }

    public HCIShareSMS getSms() {
        return this.sms;
    }

    public void setSms(HCIShareSMS value) {
        this.sms = value;
    }

    public String getCaptchaToken() {
        return this.captchaToken;
    }

    public void setCaptchaToken(String value) {
        this.captchaToken = value;
    }

    public String getCtxRecon() {
        return this.ctxRecon;
    }

    public void setCtxRecon(String value) {
        this.ctxRecon = value;
    }

    public HCIShareMode getMode() {
        return this.mode;
    }

    public void setMode(HCIShareMode value) {
        this.mode = value;
    }

}
