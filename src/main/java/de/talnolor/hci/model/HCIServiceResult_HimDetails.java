package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * The three ref lists hold Integer references, not objects, and start empty. lastUpd carries the
 * DBNETZZUGRADAR.2 extension tag and stays null unless set.
 */
public class HCIServiceResult_HimDetails extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * The content of this list represents the affected routes of this message
     */
    @Expose
    private List<Integer> edgeRefL = new ArrayList<>();
    /**
     * (optional) Sub messages of this message
     */
    @Expose
    private List<Integer> msgRefL = new ArrayList<>();
    /**
     * (optional) regions of relevance for the displayed route ; optional for
     * display
     */
    @Expose
    private List<Integer> regionRefL = new ArrayList<>();
    /**
     * Only this field carries the DBNETZZUGRADAR.2 extension tag; the others have none.
     */
    @Expose
    @Extension("DBNETZZUGRADAR.2")
    private String lastUpd;

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    /**
     * The content of this list represents the affected routes of this message
     */
    public List<Integer> getEdgeRefL() {
        return edgeRefL;
    }

    /**
     * The content of this list represents the affected routes of this message
     */
    public void setEdgeRefL(List<Integer> edgeRefL) {
        this.edgeRefL = edgeRefL;
    }

    /**
     * (optional) Sub messages of this message
     */
    public List<Integer> getMsgRefL() {
        return msgRefL;
    }

    /**
     * (optional) Sub messages of this message
     */
    public void setMsgRefL(List<Integer> msgRefL) {
        this.msgRefL = msgRefL;
    }

    /**
     * (optional) regions of relevance for the displayed route ; optional for
     * display
     */
    public List<Integer> getRegionRefL() {
        return regionRefL;
    }

    /**
     * (optional) regions of relevance for the displayed route ; optional for
     * display
     */
    public void setRegionRefL(List<Integer> regionRefL) {
        this.regionRefL = regionRefL;
    }

    /**
     * Specifies when the updating of HIM start
     */
    public String getLastUpd() {
        return lastUpd;
    }

    /**
     * Specifies when the updating of HIM start
     */
    public void setLastUpd(String lastUpd) {
        this.lastUpd = lastUpd;
    }

}
