/*
 * Holds three Integer fields and one String context, annotated for the JSON mapping and exposed
 * through getters and setters.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIHimMatchError {

    /**
     * code, idx and puic start at 0 both by annotation and initializer, so a new instance reads 0
     * for them while ctx stays null.
     */
    @DefaultValue(value = "0")
    @Expose
    private Integer code = 0;
    @Expose
    private String ctx;
    @DefaultValue(value = "0")
    @Expose
    private Integer idx = 0;
    @DefaultValue(value = "0")
    @Expose
    private Integer puic = 0;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getCtx() {
        return ctx;
    }

    public void setCtx(String ctx) {
        this.ctx = ctx;
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public Integer getPuic() {
        return puic;
    }

    public void setPuic(Integer puic) {
        this.puic = puic;
    }

}
