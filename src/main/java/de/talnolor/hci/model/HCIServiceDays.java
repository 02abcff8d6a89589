package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceDays {

    /**
     * Boxed Integer so a missing index stays null instead of reading as 0.
     */
    @Expose
    private Integer fLocIdx;
    @Expose
    private Integer fLocX;
    /**
     * The three sDays strings are passed through unparsed; this class places no rule on their
     * format.
     */
    @Expose
    private String sDaysB;
    @Expose
    private String sDaysI;
    @Expose
    private String sDaysR;
    /**
     * Boxed like fLocIdx, so null means the field was absent, not index 0.
     */
    @Expose
    private Integer tLocIdx;
    @Expose
    private Integer tLocX;

    /**
     * 
     * @return
     *     The fLocIdx
     */
    public Integer getFLocIdx() {
        return fLocIdx;
    }

    /**
     * 
     * @param fLocIdx
     *     The fLocIdx
     */
    public void setFLocIdx(Integer fLocIdx) {
        this.fLocIdx = fLocIdx;
    }

    /**
     * 
     * @return
     *     The fLocX
     */
    public Integer getFLocX() {
        return fLocX;
    }

    /**
     * 
     * @param fLocX
     *     The fLocX
     */
    public void setFLocX(Integer fLocX) {
        this.fLocX = fLocX;
    }

    /**
     * 
     * @return
     *     The sDaysB
     */
    public String getSDaysB() {
        return sDaysB;
    }

    /**
     * 
     * @param sDaysB
     *     The sDaysB
     */
    public void setSDaysB(String sDaysB) {
        this.sDaysB = sDaysB;
    }

    /**
     * 
     * @return
     *     The sDaysI
     */
    public String getSDaysI() {
        return sDaysI;
    }

    /**
     * 
     * @param sDaysI
     *     The sDaysI
     */
    public void setSDaysI(String sDaysI) {
        this.sDaysI = sDaysI;
    }

    /**
     * 
     * @return
     *     The sDaysR
     */
    public String getSDaysR() {
        return sDaysR;
    }

    /**
     * 
     * @param sDaysR
     *     The sDaysR
     */
    public void setSDaysR(String sDaysR) {
        this.sDaysR = sDaysR;
    }

    /**
     * 
     * @return
     *     The tLocIdx
     */
    public Integer getTLocIdx() {
        return tLocIdx;
    }

    /**
     * 
     * @param tLocIdx
     *     The tLocIdx
     */
    public void setTLocIdx(Integer tLocIdx) {
        this.tLocIdx = tLocIdx;
    }

    /**
     * 
     * @return
     *     The tLocX
     */
    public Integer getTLocX() {
        return tLocX;
    }

    /**
     * 
     * @param tLocX
     *     The tLocX
     */
    public void setTLocX(Integer tLocX) {
        this.tLocX = tLocX;
    }

}
