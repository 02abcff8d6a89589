package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Every field is a plain String with no default and no format check here; values are kept exactly
 * as given and stay null when absent.
 */
public class HCISubscrDays {

    /**
     * Begin and end are split into separate date and time strings; nothing in this class checks
     * that begin precedes end.
     */
    @Expose
    private String beginDate;
    @Expose
    private String beginTime;
    @Expose
    private String endDate;
    @Expose
    private String endTime;
    @Expose
    private String monitoredDays;
    /**
     * The noMsg and pause pairs are independent strings; setting one end of a pair does not set or
     * validate the other.
     */
    @Expose
    private String noMsgFrom;
    @Expose
    private String noMsgTo;
    @Expose
    private String pauseBegin;
    @Expose
    private String pauseEnd;
    /**
     * selectedDays and selectedWeekdays are separate fields with no rule here tying one to the
     * other or to monitoredDays.
     */
    @Expose
    private String selectedDays;
    @Expose
    private String selectedWeekdays;

    /**
     * 
     * @return
     *     The beginDate
     */
    public String getBeginDate() {
        return beginDate;
    }

    /**
     * 
     * @param beginDate
     *     The beginDate
     */
    public void setBeginDate(String beginDate) {
        // Stores the value unchanged, including null or empty strings.
        this.beginDate = beginDate;
    }

    /**
     * 
     * @return
     *     The beginTime
     */
    public String getBeginTime() {
        return beginTime;
    }

    /**
     * 
     * @param beginTime
     *     The beginTime
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * 
     * @return
     *     The endDate
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * 
     * @param endDate
     *     The endDate
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * 
     * @return
     *     The endTime
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * 
     * @param endTime
     *     The endTime
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 
     * @return
     *     The monitoredDays
     */
    public String getMonitoredDays() {
        return monitoredDays;
    }

    /**
     * 
     * @param monitoredDays
     *     The monitoredDays
     */
    public void setMonitoredDays(String monitoredDays) {
        this.monitoredDays = monitoredDays;
    }

    /**
     * 
     * @return
     *     The noMsgFrom
     */
    public String getNoMsgFrom() {
        return noMsgFrom;
    }

    /**
     * 
     * @param noMsgFrom
     *     The noMsgFrom
     */
    public void setNoMsgFrom(String noMsgFrom) {
        this.noMsgFrom = noMsgFrom;
    }

    /**
     * 
     * @return
     *     The noMsgTo
     */
    public String getNoMsgTo() {
        return noMsgTo;
    }

    /**
     * 
     * @param noMsgTo
     *     The noMsgTo
     */
    public void setNoMsgTo(String noMsgTo) {
        this.noMsgTo = noMsgTo;
    }

    /**
     * 
     * @return
     *     The pauseBegin
     */
    public String getPauseBegin() {
        return pauseBegin;
    }

    /**
     * 
     * @param pauseBegin
     *     The pauseBegin
     */
    public void setPauseBegin(String pauseBegin) {
        this.pauseBegin = pauseBegin;
    }

    /**
     * 
     * @return
     *     The pauseEnd
     */
    public String getPauseEnd() {
        return pauseEnd;
    }

    /**
     * 
     * @param pauseEnd
     *     The pauseEnd
     */
    public void setPauseEnd(String pauseEnd) {
        this.pauseEnd = pauseEnd;
    }

    /**
     * 
     * @return
     *     The selectedDays
     */
    public String getSelectedDays() {
        return selectedDays;
    }

    /**
     * 
     * @param selectedDays
     *     The selectedDays
     */
    public void setSelectedDays(String selectedDays) {
        this.selectedDays = selectedDays;
    }

    /**
     * 
     * @return
     *     The selectedWeekdays
     */
    public String getSelectedWeekdays() {
        return selectedWeekdays;
    }

    /**
     * 
     * @param selectedWeekdays
     *     The selectedWeekdays
     */
    public void setSelectedWeekdays(String selectedWeekdays) {
        this.selectedWeekdays = selectedWeekdays;
    }

}
