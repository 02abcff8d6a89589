/*
 * Holds a client-info record made of a code, a message and a URL; each field is Expose-marked for
 * the Gson-style mapper and has a plain getter and setter with no checks.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIClientInfo {

    @Expose
    private HCIClientInfoCode code;
    @Expose
    private String msg;
    @Expose
    private String url;

    public HCIClientInfoCode getCode() {
        return code;
    }

    public void setCode(HCIClientInfoCode code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
