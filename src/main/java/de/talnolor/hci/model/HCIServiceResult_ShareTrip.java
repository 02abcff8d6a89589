/*
 * Holds a share-trip result: a common object, a list of Integer values in urlL and a text string,
 * each with a getter and a setter. urlL starts as an empty ArrayList and getUrlL returns that live
 * list. common and text start null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_ShareTrip extends HCIServiceResult {

    @Expose
    private HCICommon common;
    @Expose
    private List<Integer> urlL = new ArrayList<Integer>();
    @Expose
    private String text;

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<Integer> getUrlL() {
        return urlL;
    }

    public void setUrlL(List<Integer> urlL) {
        this.urlL = urlL;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
