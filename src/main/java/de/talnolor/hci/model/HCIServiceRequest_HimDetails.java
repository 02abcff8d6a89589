/*
 * Holds the parameters of a HIM details request: an input string, date and time fields, polyline
 * and train flags, and a polyline resolution. Each of the four date and time fields carries the
 * same two @Extension tags. The flags and the resolution carry @DefaultValue annotations, and
 * their initializers repeat those values.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIServiceRequest_HimDetails
    extends HCIServiceRequest
{

    @Expose
    @Extension({
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2"
    })
    private String date;
    @Expose
    @Extension({
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2"
    })
    private String endDate;
    @Expose
    @Extension({
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2"
    })
    private String endTime;
    @Expose
    @DefaultValue("false")
    private Boolean getPolyLine = false;
    @Expose
    @DefaultValue("false")
    private Boolean getTrains = false;
    @Expose
    private String input;
    /**
     * Starts at 0, alongside getPolyLine false. The class does not link the two, so a resolution
     * can be set while getPolyLine stays false.
     */
    @Expose
    @DefaultValue("0")
    private Integer polyLineRes = 0;
    @Expose
    @Extension({
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2"
    })
    private String time;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Boolean getGetPolyLine() {
        return getPolyLine;
    }

    public void setGetPolyLine(Boolean getPolyLine) {
        this.getPolyLine = getPolyLine;
    }

    public Boolean getGetTrains() {
        return getTrains;
    }

    public void setGetTrains(Boolean getTrains) {
        this.getTrains = getTrains;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public Integer getPolyLineRes() {
        return polyLineRes;
    }

    public void setPolyLineRes(Integer polyLineRes) {
        this.polyLineRes = polyLineRes;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
