package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Gson model for one event location; all four fields are nullable and stay null when the JSON
 * omits them.
 */
public class HCIEventLocation {

    @Expose
    private String date;
    /**
     * Boxed Integer so a missing index reads as null rather than 0; unboxing it unchecked throws
     * NullPointerException.
     */
    @Expose
    private Integer eventX;
    @Expose
    private Integer locX;
    @Expose
    private String time;

    /**
     * 
     * @return
     *     The date
     */
    public String getDate() {
        return date;
    }

    /**
     * 
     * @param date
     *     The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 
     * @return
     *     The eventX
     */
    public Integer getEventX() {
        return eventX;
    }

    /**
     * 
     * @param eventX
     *     The eventX
     */
    public void setEventX(Integer eventX) {
        this.eventX = eventX;
    }

    /**
     * 
     * @return
     *     The locX
     */
    public Integer getLocX() {
        return locX;
    }

    /**
     * 
     * @param locX
     *     The locX
     */
    public void setLocX(Integer locX) {
        this.locX = locX;
    }

    /**
     * 
     * @return
     *     The time
     */
    public String getTime() {
        return time;
    }

    /**
     * 
     * @param time
     *     The time
     */
    public void setTime(String time) {
        this.time = time;
    }

}
