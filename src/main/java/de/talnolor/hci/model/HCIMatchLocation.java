package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Matched location with arrival and departure date and time kept as raw strings; no parsing or
 * validation happens here.
 */
public class HCIMatchLocation {

    /**
     * Only fields marked Expose take part in serialization, so a new field needs the annotation to
     * be sent or read.
     */
    @Expose
    private HCILocation loc;
    /**
     * Arrival date and time are independent strings and may be set or absent separately from the
     * departure pair.
     */
    @Expose
    private String aDateS;
    @Expose
    private String aTimeS;
    @Expose
    private String dDateS;
    @Expose
    private String dTimeS;

    /**
     * 
     * @return
     *     The loc
     */
    public HCILocation getLoc() {
        return loc;
    }

    /**
     * 
     * @param loc
     *     The loc
     */
    public void setLoc(HCILocation loc) {
        this.loc = loc;
    }

    /**
     * 
     * @return
     *     The aDateS
     */
    public String getADateS() {
        return aDateS;
    }

    /**
     * 
     * @param aDateS
     *     The aDateS
     */
    public void setADateS(String aDateS) {
        this.aDateS = aDateS;
    }

    /**
     * 
     * @return
     *     The aTimeS
     */
    public String getATimeS() {
        return aTimeS;
    }

    /**
     * 
     * @param aTimeS
     *     The aTimeS
     */
    public void setATimeS(String aTimeS) {
        this.aTimeS = aTimeS;
    }

    /**
     * 
     * @return
     *     The dDateS
     */
    public String getDDateS() {
        return dDateS;
    }

    /**
     * 
     * @param dDateS
     *     The dDateS
     */
    public void setDDateS(String dDateS) {
        this.dDateS = dDateS;
    }

    /**
     * 
     * @return
     *     The dTimeS
     */
    public String getDTimeS() {
        return dTimeS;
    }

    /**
     * 
     * @param dTimeS
     *     The dTimeS
     */
    public void setDTimeS(String dTimeS) {
        this.dTimeS = dTimeS;
    }

}
