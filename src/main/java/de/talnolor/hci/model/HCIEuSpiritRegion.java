package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Plain Gson model; only fields marked with Expose are read or written, and either field stays
 * null when absent from the JSON.
 */
public class HCIEuSpiritRegion {

    @Expose
    private String name;
    @Expose
    private String prvCtx;

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The prvCtx
     */
    public String getPrvCtx() {
        return prvCtx;
    }

    /**
     * 
     * @param prvCtx
     *     The prvCtx
     */
    public void setPrvCtx(String prvCtx) {
        this.prvCtx = prvCtx;
    }

}
