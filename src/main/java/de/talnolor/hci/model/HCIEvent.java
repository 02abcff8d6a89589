/*
 * Holds an event's name, catOut and webview strings, the Integers icoX and urlX, and a list of
 * HCIMessage entries, all Expose-marked with plain accessors.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIEvent {

    @Expose
    private String catOut;
    @Expose
    private Integer icoX;
    /**
     * msgL starts as an empty ArrayList, so it reads as an empty list until replaced; getMsgL
     * returns the live list, not a copy.
     */
    @Expose
    private List<HCIMessage> msgL = new ArrayList<>();
    @Expose
    private String name;
    @Expose
    private Integer urlX;
    @Expose
    private String webview;

    public String getCatOut() {
        return catOut;
    }

    public void setCatOut(String catOut) {
        this.catOut = catOut;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> msgL) {
        this.msgL = msgL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getUrlX() {
        return urlX;
    }

    public void setUrlX(Integer urlX) {
        this.urlX = urlX;
    }

    public String getWebview() {
        return webview;
    }

    public void setWebview(String webview) {
        this.webview = webview;
    }

}
