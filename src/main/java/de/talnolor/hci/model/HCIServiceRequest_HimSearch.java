package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * A request for /HIMSearch
 */
public class HCIServiceRequest_HimSearch extends HCIServiceRequest {

    /**
     * The direction location (required for filter DIR)
     */
    @Expose
    private HCILocation dirLoc;

    /**
     * The list of filters
     */
    @Expose
    private List<HCIHimFilter> himFltrL = new ArrayList<HCIHimFilter>();

    /**
     * The types of sorting
     */
    @Extension("VRR.1")
    @Expose
    private List<HCIHimMessageSortType> sortL = new ArrayList<HCIHimMessageSortType>();

    /**
     * The location to filter (required for filter STOP)
     */
    @Expose
    private HCILocation stLoc;

    /**
     * Filtering of himIDs of a concrete direction (no verification, whether a direction defined by a stop at all exists)
     */
    @DefaultValue("false")
    @Extension("VRR.1")
    @Expose
    private Boolean bothDir = false;

    /**
     * A comparision function
     */
    @Expose
    private String comp;

    /**
     * The begindate of the daily filter
     */
    @Expose
    private String dailyB;

    /**
     * The enddate of the daily filter
     */
    @Expose
    private String dailyE;

    /**
     * The begindate of the filter
     */
    @Expose
    private String dateB;

    /**
     * The enddate of the filter
     */
    @Expose
    private String dateE;

    /**
     * Department of the decentral system (1-2 digits)
     */
    @Expose
    private String dept;

    /**
     * Filtering of children of a given himID (the given himID itself is NOT included in the result list)
     */
    @DefaultValue("false")
    @Extension("VRR.1")
    @Expose
    private Boolean getChildren = false;

    /**
     * Filtering of the parent of a given himID
     */
    @DefaultValue("false")
    @Extension("VRR.1")
    @Expose
    private Boolean getParent = false;

    /**
     * Return polygons
     */
    @DefaultValue("false")
    @Expose
    private Boolean getPolyline = false;

    /**
     * The maximum number of returned messages
     */
    @DefaultValue("100")
    @Expose
    private Integer maxNum = 100;

    /**
     * The maximum priority to filter (1-high, 10-low)
     */
    @Expose
    private Integer maxPrio;

    /**
     * The minimum priority to filter (1-high, 10-low)
     */
    @Expose
    private Integer minPrio;

    @DefaultValue("NOMATCH")
    @Expose
    private HCIHimSearchMode mode = HCIHimSearchMode.NOMATCH;

    /**
     * Returning only himIDs (no messages)
     */
    @DefaultValue("false")
    @Expose
    private Boolean onlyHimId = false;

    /**
     * Select only today 's messages
     */
    @DefaultValue("false")
    @Expose
    private Boolean onlyToday = false;

    /**
     * The service days bitmap
     */
    @Extension("VRR.1")
    @Expose
    private String srvDays;

    /**
     * The begintime of the daily filter
     */
    @Expose
    private String timeB;

    /**
     * The endtime of the filter
     */
    @Expose
    private String timeE;

    /**
     * The weekday to filter, e.g. &quot;12345&quot;
     */
    @Extension("VRR.1")
    @Expose
    private String wDays;

    public HCIServiceRequest_HimSearch() {
    }

    /**
     * The direction location (required for filter DIR)
     */
    public HCILocation getDirLoc() {
        // This field is only needed when a DIR filter is in himFltrL; otherwise it can stay null.
        return dirLoc;
    }

    /**
     * The direction location (required for filter DIR)
     *
     * @param dirLoc The direction location (required for filter DIR)
     */
    public void setDirLoc(HCILocation dirLoc) {
        this.dirLoc = dirLoc;
    }

    /**
     * The list of filters
     */
    public List<HCIHimFilter> getHimFltrL() {
        // Returns the live, initially empty list so filters can be added in place.
        return himFltrL;
    }

    /**
     * The list of filters
     *
     * @param himFltrL The list of filters
     */
    public void setHimFltrL(List<HCIHimFilter> himFltrL) {
        this.himFltrL = himFltrL;
    }

    /**
     * The types of sorting
     */
    public List<HCIHimMessageSortType> getSortL() {
        // This field carries the @Extension("VRR.1") marker, as do the other sort and hierarchy
        // fields in this class.
        return sortL;
    }

    /**
     * The types of sorting
     *
     * @param sortL The types of sorting
     */
    public void setSortL(List<HCIHimMessageSortType> sortL) {
        this.sortL = sortL;
    }

    /**
     * The location to filter (required for filter STOP)
     */
    public HCILocation getStLoc() {
        // This field is only required when a STOP filter is in himFltrL; it is null until set.
        return stLoc;
    }

    /**
     * The location to filter (required for filter STOP)
     *
     * @param stLoc The location to filter (required for filter STOP)
     */
    public void setStLoc(HCILocation stLoc) {
        this.stLoc = stLoc;
    }

    /**
     * Filtering of himIDs of a concrete direction (no verification, whether a direction defined by a stop at all
     * exists)
     */
    public Boolean getBothDir() {
        return bothDir;
    }

    /**
     * Filtering of himIDs of a concrete direction (no verification, whether a direction defined by a stop at all
     * exists)
     *
     * @param bothDir Filtering of himIDs of a concrete direction (no verification, whether a direction defined by a stop
     *                at all exists)
     */
    public void setBothDir(Boolean bothDir) {
        this.bothDir = bothDir;
    }

    /**
     * A comparision function
     */
    public String getComp() {
        return comp;
    }

    /**
     * A comparision function
     *
     * @param comp A comparision function
     */
    public void setComp(String comp) {
        this.comp = comp;
    }

    /**
     * The begindate of the daily filter
     */
    public String getDailyB() {
        return dailyB;
    }

    /**
     * The begindate of the daily filter
     *
     * @param dailyB The begindate of the daily filter
     */
    public void setDailyB(String dailyB) {
        this.dailyB = dailyB;
    }

    /**
     * The enddate of the daily filter
     */
    public String getDailyE() {
        return dailyE;
    }

    /**
     * The enddate of the daily filter
     *
     * @param dailyE The enddate of the daily filter
     */
    public void setDailyE(String dailyE) {
        this.dailyE = dailyE;
    }

    /**
     * The begindate of the filter
     */
    public String getDateB() {
        return dateB;
    }

    /**
     * The begindate of the filter
     *
     * @param dateB The begindate of the filter
     */
    public void setDateB(String dateB) {
        this.dateB = dateB;
    }

    /**
     * The enddate of the filter
     */
    public String getDateE() {
        return dateE;
    }

    /**
     * The enddate of the filter
     *
     * @param dateE The enddate of the filter
     */
    public void setDateE(String dateE) {
        this.dateE = dateE;
    }

    /**
     * Department of the decentral system (1-2 digits)
     */
    public String getDept() {
        return dept;
    }

    /**
     * Department of the decentral system (1-2 digits)
     *
     * @param dept Department of the decentral system (1-2 digits)
     */
    public void setDept(String dept) {
        this.dept = dept;
    }

    /**
     * Filtering of children of a given himID (the given himID itself is NOT included in the result list)
     */
    public Boolean getGetChildren() {
        // When this is true, the given himID itself is left out of the results and only its
        // children are returned.
        return getChildren;
    }

    /**
     * Filtering of children of a given himID (the given himID itself is NOT included in the result list)
     *
     * @param getChildren Filtering of children of a given himID (the given himID itself is NOT included in the result
     *                    list)
     */
    public void setGetChildren(Boolean getChildren) {
        this.getChildren = getChildren;
    }

    /**
     * Filtering of the parent of a given himID
     */
    public Boolean getGetParent() {
        return getParent;
    }

    /**
     * Filtering of the parent of a given himID
     *
     * @param getParent Filtering of the parent of a given himID
     */
    public void setGetParent(Boolean getParent) {
        this.getParent = getParent;
    }

    /**
     * Return polygons
     */
    public Boolean getGetPolyline() {
        return getPolyline;
    }

    /**
     * Return polygons
     *
     * @param getPolyline Return polygons
     */
    public void setGetPolyline(Boolean getPolyline) {
        this.getPolyline = getPolyline;
    }

    /**
     * The maximum number of returned messages
     */
    public Integer getMaxNum() {
        // Starts at 100, far lower than the 10000 default of HIMMatch's maxRes.
        return maxNum;
    }

    /**
     * The maximum number of returned messages
     *
     * @param maxNum The maximum number of returned messages
     */
    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * The maximum priority to filter (1-high, 10-low)
     */
    public Integer getMaxPrio() {
        // The scale is inverted: 1 is high and 10 is low. So maxPrio set to 3 admits the levels
        // numbered 3 and below, not 3 and above.
        return maxPrio;
    }

    /**
     * The maximum priority to filter (1-high, 10-low)
     *
     * @param maxPrio The maximum priority to filter (1-high, 10-low)
     */
    public void setMaxPrio(Integer maxPrio) {
        this.maxPrio = maxPrio;
    }

    /**
     * The minimum priority to filter (1-high, 10-low)
     */
    public Integer getMinPrio() {
        // The scale runs from 1 (high) to 10 (low), with no default value. The range is neither
        // checked nor ordered against maxPrio here.
        return minPrio;
    }

    /**
     * The minimum priority to filter (1-high, 10-low)
     *
     * @param minPrio The minimum priority to filter (1-high, 10-low)
     */
    public void setMinPrio(Integer minPrio) {
        this.minPrio = minPrio;
    }

    /**
     * Starts as NOMATCH.
     */
    public HCIHimSearchMode getMode() {
        return mode;
    }

    public void setMode(HCIHimSearchMode mode) {
        this.mode = mode;
    }

    /**
     * Returning only himIDs (no messages)
     */
    public Boolean getOnlyHimId() {
        return onlyHimId;
    }

    /**
     * Returning only himIDs (no messages)
     *
     * @param onlyHimId Returning only himIDs (no messages)
     */
    public void setOnlyHimId(Boolean onlyHimId) {
        this.onlyHimId = onlyHimId;
    }

    /**
     * Select only today 's messages
     */
    public Boolean getOnlyToday() {
        return onlyToday;
    }

    /**
     * Select only today 's messages
     *
     * @param onlyToday Select only today 's messages
     */
    public void setOnlyToday(Boolean onlyToday) {
        this.onlyToday = onlyToday;
    }

    /**
     * The service days bitmap
     */
    public String getSrvDays() {
        return srvDays;
    }

    /**
     * The service days bitmap
     *
     * @param srvDays The service days bitmap
     */
    public void setSrvDays(String srvDays) {
        this.srvDays = srvDays;
    }

    /**
     * The begintime of the daily filter
     */
    public String getTimeB() {
        return timeB;
    }

    /**
     * The begintime of the daily filter
     *
     * @param timeB The begintime of the daily filter
     */
    public void setTimeB(String timeB) {
        this.timeB = timeB;
    }

    /**
     * The endtime of the filter
     */
    public String getTimeE() {
        return timeE;
    }

    /**
     * The endtime of the filter
     *
     * @param timeE The endtime of the filter
     */
    public void setTimeE(String timeE) {
        this.timeE = timeE;
    }

    /**
     * The weekday to filter, e.g. &quot;12345&quot;
     */
    public String getWDays() {
        // This is a digit string of weekdays, for example "12345", not a number. It has no default
        // value.
        return wDays;
    }

    /**
     * The weekday to filter, e.g. &quot;12345&quot;
     *
     * @param wDays The weekday to filter, e.g. &quot;12345&quot;
     */
    public void setWDays(String wDays) {
        this.wDays = wDays;
    }

}
