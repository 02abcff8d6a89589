package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Communication channel of a conveyance messages
 * <p>
 */
public class HCIHimMessageChannel {

    /**
     * Starts as an empty mutable list; the getter hands out the live list, so edits through it
     * change this object.
     */
    @Expose
    private List<Integer> uRefL = new ArrayList<Integer>();
    /**
     * Dates and times are kept as raw strings with no parsing or checking here, so format and
     * range rules belong to whoever reads them.
     */
    @Expose
    private String fDate;
    @Expose
    private String fTime;
    @Expose
    private String name;
    @Expose
    private String tDate;
    @Expose
    private String tTime;

    /**
     * 
     * @return
     *     The uRefL
     */
    public List<Integer> getURefL() {
        return uRefL;
    }

    /**
     * 
     * @param uRefL
     *     The uRefL
     */
    public void setURefL(List<Integer> uRefL) {
        this.uRefL = uRefL;
    }

    /**
     * 
     * @return
     *     The fDate
     */
    public String getFDate() {
        return fDate;
    }

    /**
     * 
     * @param fDate
     *     The fDate
     */
    public void setFDate(String fDate) {
        this.fDate = fDate;
    }

    /**
     * 
     * @return
     *     The fTime
     */
    public String getFTime() {
        return fTime;
    }

    /**
     * 
     * @param fTime
     *     The fTime
     */
    public void setFTime(String fTime) {
        this.fTime = fTime;
    }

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
     *     The tDate
     */
    public String getTDate() {
        return tDate;
    }

    /**
     * 
     * @param tDate
     *     The tDate
     */
    public void setTDate(String tDate) {
        this.tDate = tDate;
    }

    /**
     * 
     * @return
     *     The tTime
     */
    public String getTTime() {
        return tTime;
    }

    /**
     * 
     * @param tTime
     *     The tTime
     */
    public void setTTime(String tTime) {
        this.tTime = tTime;
    }
}
