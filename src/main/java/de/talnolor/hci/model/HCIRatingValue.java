/*
 * Plain data holder for one rating entry: a key, a value and a count, each with a getter and
 * setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIRatingValue {

    @Expose
    private HCIRatingKey key;

    @Expose
    private Integer val;

    @DefaultValue("-1")
    @Expose
    private Integer cnt = -1;

    public Integer getCnt() {
        return cnt;
    }

    public void setCnt(Integer cnt) {
        this.cnt = cnt;
    }

    public HCIRatingKey getKey() {
        return key;
    }

    public void setKey(HCIRatingKey key) {
        this.key = key;
    }

    public Integer getVal() {
        return val;
    }

    public void setVal(Integer val) {
        this.val = val;
    }

}
