package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/** A request for /HIMMatch */
public class HCIServiceRequest_HimMatch extends HCIServiceRequest {

    /**
     * The list of filter groups
     */
    @Expose
    private List<HCIHimMatchFilterGroup> fltrGrpL = new ArrayList<HCIHimMatchFilterGroup>();

    /**
     * The list of journey filter
     */
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();

    /**
     * Specifies wether an advanced algorithm for station matching should be used
     */
    @DefaultValue("false")
    @Expose
    private Boolean advanced = false;

    /**
     * Specifies up to which stations the current route should be used for matching (based on the his polygone)
     */
    @DefaultValue("INOUT")
    @Expose
    private HCIHimMatchEntryExitMode entryExitMode = HCIHimMatchEntryExitMode.INOUT;

    /**
     * The minimum priority of the messages
     */
    @DefaultValue("NONE")
    @Expose
    private HCIHimMatchImpactType impact = HCIHimMatchImpactType.NONE;

    /**
     * Specifies whether a line list is computed
     */
    @DefaultValue("false")
    @Expose
    private Boolean lineList = false;

    /**
     * Depending on the LineListMode, the line list is either trainlist-based or input-data-based
     */
    @DefaultValue("ALL")
    @Expose
    private HCIHimMatchLineListMode lineListMode = HCIHimMatchLineListMode.ALL;

    /**
     * Specifies how the segments of messages are handled during matching
     */
    @DefaultValue("CONFIG")
    @Expose
    private HCIHimMatchMatchSegmentsType matchSegments = HCIHimMatchMatchSegmentsType.CONFIG;

    /**
     * The maximum number of returned messages
     */
    @DefaultValue("10000")
    @Expose
    private Integer maxRes = 10000;

    /**
     * Filter for a coverage (list part)
     */
    @Expose
    private String msgSourceFilter;

    /**
     * Specifies whether a pass list is returned
     */
    @DefaultValue("false")
    @Expose
    private Boolean passlist = false;

    /**
     * Specifies whether alternative routes for the affected journeys will be returned
     */
    @DefaultValue("false")
    @Expose
    private Boolean retAffRoutes = false;

    /**
     * Specifies whether stations affected per message will be listed by the search
     */
    @DefaultValue("true")
    @Expose
    private Boolean retAffSt = true;

    /**
     * Specifies whether the returned messages contain the matched journeys even if a summary of the original him message
     * is returned. This data structure might be used to quickly get back the message without copying every message
     * field manually
     */
    @DefaultValue("false")
    @Expose
    private Boolean retHimJrnResNum = false;

    /**
     * Specifies whether each hit contains the summary of the original him message (if any)
     */
    @DefaultValue("false")
    @Expose
    private Boolean retHimMsgContent = false;

    /**
     * Specifies whether journeys (train list) will be returned if matching is successful
     */
    @DefaultValue("true")
    @Expose
    private Boolean retJourneys = true;

    /**
     * Specifies wether only main stations and mast affected by the message are returned
     */
    @DefaultValue("false")
    @Expose
    private Boolean retOnlyMainMast = false;

    /**
     * Specifies whether only message references will be returned
     */
    @DefaultValue("false")
    @Expose
    private Boolean retResNum = false;

    /**
     * Specifies whether service days and different bitmap bit levels will be returned
     */
    @DefaultValue("false")
    @Expose
    private Boolean serviceBits = false;

    /**
     * Specifies whether only matched trains will be returned
     */
    @DefaultValue("false")
    @Expose
    private Boolean trainFromMatch = false;

    /**
     * Mode of train matching
     */
    @DefaultValue("INTERVAL")
    @Expose
    private HCIHimMatchTrainMatchMode trainMatchMode = HCIHimMatchTrainMatchMode.INTERVAL;

    /**
     * Specifies whether a train name list is returned
     */
    @DefaultValue("false")
    @Expose
    private Boolean trainNameList = false;

    /**
     * Specifies whether the train name list should be returned in a special format without additional modifications
     */
    @DefaultValue("-1")
    @Expose
    private Integer trainNameMatchFormat = -1;

    /**
     * Specifies which train number is used for matching
     */
    @DefaultValue("1")
    @Expose
    private Integer trainNumberMatchType = 1;

    /**
     * Specifies whether as an additional result the keywords (cause description, header) further specifying a message
     * line will be returned
     */
    @DefaultValue("false")
    @Expose
    private Boolean withKw = false;

    public HCIServiceRequest_HimMatch() {
    }

    /**
     * The list of filter groups
     */
    public List<HCIHimMatchFilterGroup> getFltrGrpL() {
        // Returns the live list rather than a copy, so callers can add filter groups in place. It
        // starts empty, not null, and stays non-null unless the setter is given null.
        return fltrGrpL;
    }

    /**
     * The list of filter groups
     *
     * @param fltrGrpL The list of filter groups
     */
    public void setFltrGrpL(List<HCIHimMatchFilterGroup> fltrGrpL) {
        // Stores the list reference as given and does not copy it, so later changes the caller
        // makes to that list show up in this request. Passing null replaces the empty default
        // list.
        this.fltrGrpL = fltrGrpL;
    }

    /**
     * The list of journey filter
     */
    public List<HCIJourneyFilter> getJnyFltrL() {
        // Returns the live list, starting empty, so journey filters can be appended directly
        // without calling the setter.
        return jnyFltrL;
    }

    /**
     * The list of journey filter
     *
     * @param jnyFltrL The list of journey filter
     */
    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        // Keeps the caller's list instance rather than a copy; null is accepted and replaces the
        // empty default.
        this.jnyFltrL = jnyFltrL;
    }

    /**
     * Specifies wether an advanced algorithm for station matching should be used
     */
    public Boolean getAdvanced() {
        // The value is a boxed Boolean, so it can be null after a setter call even though it
        // starts as false. Unboxing it directly would then throw.
        return advanced;
    }

    /**
     * Specifies wether an advanced algorithm for station matching should be used
     *
     * @param advanced Specifies wether an advanced algorithm for station matching should be used
     */
    public void setAdvanced(Boolean advanced) {
        this.advanced = advanced;
    }

    /**
     * Specifies up to which stations the current route should be used for matching (based on the his polygone)
     */
    public HCIHimMatchEntryExitMode getEntryExitMode() {
        // Starts as INOUT, the same value the @DefaultValue annotation names.
        return entryExitMode;
    }

    /**
     * Specifies up to which stations the current route should be used for matching (based on the his polygone)
     *
     * @param entryExitMode Specifies up to which stations the current route should be used for matching (based on the
     *                      his polygone)
     */
    public void setEntryExitMode(HCIHimMatchEntryExitMode entryExitMode) {
        this.entryExitMode = entryExitMode;
    }

    /**
     * The minimum priority of the messages
     */
    public HCIHimMatchImpactType getImpact() {
        // Starts as NONE. As a minimum priority, this default applies no lower bound from this
        // side.
        return impact;
    }

    /**
     * The minimum priority of the messages
     *
     * @param impact The minimum priority of the messages
     */
    public void setImpact(HCIHimMatchImpactType impact) {
        this.impact = impact;
    }

    /**
     * Specifies whether a line list is computed
     */
    public Boolean getLineList() {
        return lineList;
    }

    /**
     * Specifies whether a line list is computed
     *
     * @param lineList Specifies whether a line list is computed
     */
    public void setLineList(Boolean lineList) {
        this.lineList = lineList;
    }

    /**
     * Depending on the LineListMode, the line list is either trainlist-based or input-data-based
     */
    public HCIHimMatchLineListMode getLineListMode() {
        // Starts as ALL. This only matters when lineList is true.
        return lineListMode;
    }

    /**
     * Depending on the LineListMode, the line list is either trainlist-based or input-data-based
     *
     * @param lineListMode Depending on the LineListMode, the line list is either trainlist-based or input-data-based
     */
    public void setLineListMode(HCIHimMatchLineListMode lineListMode) {
        this.lineListMode = lineListMode;
    }

    /**
     * Specifies how the segments of messages are handled during matching
     */
    public HCIHimMatchMatchSegmentsType getMatchSegments() {
        // Starts as CONFIG, so segment handling is left to the server's configuration unless
        // changed.
        return matchSegments;
    }

    /**
     * Specifies how the segments of messages are handled during matching
     *
     * @param matchSegments Specifies how the segments of messages are handled during matching
     */
    public void setMatchSegments(HCIHimMatchMatchSegmentsType matchSegments) {
        this.matchSegments = matchSegments;
    }

    /**
     * The maximum number of returned messages
     */
    public Integer getMaxRes() {
        // The cap starts at 10000, far above the HIMSearch default of 100, so a match can return
        // many messages unless it is narrowed.
        return maxRes;
    }

    /**
     * The maximum number of returned messages
     *
     * @param maxRes The maximum number of returned messages
     */
    public void setMaxRes(Integer maxRes) {
        this.maxRes = maxRes;
    }

    /**
     * Filter for a coverage (list part)
     */
    public String getMsgSourceFilter() {
        // This field has no initial value and no @DefaultValue, so it stays null until set.
        return msgSourceFilter;
    }

    /**
     * Filter for a coverage (list part)
     *
     * @param msgSourceFilter Filter for a coverage (list part)
     */
    public void setMsgSourceFilter(String msgSourceFilter) {
        this.msgSourceFilter = msgSourceFilter;
    }

    /**
     * Specifies whether a pass list is returned
     */
    public Boolean getPasslist() {
        return passlist;
    }

    /**
     * Specifies whether a pass list is returned
     *
     * @param passlist Specifies whether a pass list is returned
     */
    public void setPasslist(Boolean passlist) {
        this.passlist = passlist;
    }

    /**
     * Specifies whether alternative routes for the affected journeys will be returned
     */
    public Boolean getRetAffRoutes() {
        return retAffRoutes;
    }

    /**
     * Specifies whether alternative routes for the affected journeys will be returned
     *
     * @param retAffRoutes Specifies whether alternative routes for the affected journeys will be returned
     */
    public void setRetAffRoutes(Boolean retAffRoutes) {
        this.retAffRoutes = retAffRoutes;
    }

    /**
     * Specifies whether stations affected per message will be listed by the search
     */
    public Boolean getRetAffSt() {
        // One of only two flags here that default to true; retJourneys is the other. Clients must
        // set it to false explicitly to omit affected stations.
        return retAffSt;
    }

    /**
     * Specifies whether stations affected per message will be listed by the search
     *
     * @param retAffSt Specifies whether stations affected per message will be listed by the search
     */
    public void setRetAffSt(Boolean retAffSt) {
        this.retAffSt = retAffSt;
    }

    /**
     * Specifies whether the returned messages contain the matched journeys even if a summary of the original him
     * message is returned. This data structure might be used to quickly get back the message without copying every
     * message field manually
     */
    public Boolean getRetHimJrnResNum() {
        return retHimJrnResNum;
    }

    /**
     * Specifies whether the returned messages contain the matched journeys even if a summary of the original him
     * message is returned. This data structure might be used to quickly get back the message without copying every
     * message field manually
     *
     * @param retHimJrnResNum Specifies whether the returned messages contain the matched journeys even if a summary of
     *                        the original him message is returned. This data structure might be used to quickly get back
     *                        the message without copying every message field manually
     */
    public void setRetHimJrnResNum(Boolean retHimJrnResNum) {
        this.retHimJrnResNum = retHimJrnResNum;
    }

    /**
     * Specifies whether each hit contains the summary of the original him message (if any)
     */
    public Boolean getRetHimMsgContent() {
        return retHimMsgContent;
    }

    /**
     * Specifies whether each hit contains the summary of the original him message (if any)
     *
     * @param retHimMsgContent Specifies whether each hit contains the summary of the original him message (if any)
     */
    public void setRetHimMsgContent(Boolean retHimMsgContent) {
        this.retHimMsgContent = retHimMsgContent;
    }

    /**
     * Specifies whether journeys (train list) will be returned if matching is successful
     */
    public Boolean getRetJourneys() {
        // Defaults to true, so the train list is returned on a successful match unless this is
        // turned off.
        return retJourneys;
    }

    /**
     * Specifies whether journeys (train list) will be returned if matching is successful
     *
     * @param retJourneys Specifies whether journeys (train list) will be returned if matching is successful
     */
    public void setRetJourneys(Boolean retJourneys) {
        this.retJourneys = retJourneys;
    }

    /**
     * Specifies wether only main stations and mast affected by the message are returned
     */
    public Boolean getRetOnlyMainMast() {
        return retOnlyMainMast;
    }

    /**
     * Specifies wether only main stations and mast affected by the message are returned
     *
     * @param retOnlyMainMast Specifies wether only main stations and mast affected by the message are returned
     */
    public void setRetOnlyMainMast(Boolean retOnlyMainMast) {
        this.retOnlyMainMast = retOnlyMainMast;
    }

    /**
     * Specifies whether only message references will be returned
     */
    public Boolean getRetResNum() {
        // If this is true, the response carries only references, so content flags such as
        // retHimMsgContent have little to add.
        return retResNum;
    }

    /**
     * Specifies whether only message references will be returned
     *
     * @param retResNum Specifies whether only message references will be returned
     */
    public void setRetResNum(Boolean retResNum) {
        this.retResNum = retResNum;
    }

    /**
     * Specifies whether service days and different bitmap bit levels will be returned
     */
    public Boolean getServiceBits() {
        return serviceBits;
    }

    /**
     * Specifies whether service days and different bitmap bit levels will be returned
     *
     * @param serviceBits Specifies whether service days and different bitmap bit levels will be returned
     */
    public void setServiceBits(Boolean serviceBits) {
        this.serviceBits = serviceBits;
    }

    /**
     * Specifies whether only matched trains will be returned
     */
    public Boolean getTrainFromMatch() {
        return trainFromMatch;
    }

    /**
     * Specifies whether only matched trains will be returned
     *
     * @param trainFromMatch Specifies whether only matched trains will be returned
     */
    public void setTrainFromMatch(Boolean trainFromMatch) {
        this.trainFromMatch = trainFromMatch;
    }

    /**
     * Mode of train matching
     */
    public HCIHimMatchTrainMatchMode getTrainMatchMode() {
        return trainMatchMode;
    }

    /**
     * Mode of train matching
     *
     * @param trainMatchMode Mode of train matching
     */
    public void setTrainMatchMode(HCIHimMatchTrainMatchMode trainMatchMode) {
        this.trainMatchMode = trainMatchMode;
    }

    /**
     * Specifies whether a train name list is returned
     */
    public Boolean getTrainNameList() {
        return trainNameList;
    }

    /**
     * Specifies whether a train name list is returned
     *
     * @param trainNameList Specifies whether a train name list is returned
     */
    public void setTrainNameList(Boolean trainNameList) {
        this.trainNameList = trainNameList;
    }

    /**
     * Specifies whether the train name list should be returned in a special format without additional modifications
     */
    public Integer getTrainNameMatchFormat() {
        // Starts at -1, the same value @DefaultValue names. It is an Integer code, not a boolean,
        // despite the "whether" wording above.
        return trainNameMatchFormat;
    }

    /**
     * Specifies whether the train name list should be returned in a special format without additional modifications
     *
     * @param trainNameMatchFormat Specifies whether the train name list should be returned in a special format without
     *                             additional modifications
     */
    public void setTrainNameMatchFormat(Integer trainNameMatchFormat) {
        this.trainNameMatchFormat = trainNameMatchFormat;
    }

    /**
     * Specifies which train number is used for matching
     */
    public Integer getTrainNumberMatchType() {
        // Starts at 1, the same value @DefaultValue names; it is a numeric selector code.
        return trainNumberMatchType;
    }

    /**
     * Specifies which train number is used for matching
     *
     * @param trainNumberMatchType Specifies which train number is used for matching
     */
    public void setTrainNumberMatchType(Integer trainNumberMatchType) {
        this.trainNumberMatchType = trainNumberMatchType;
    }

    /**
     * Specifies whether as an additional result the keywords (cause description, header) further specifying a message
     * line will be returned
     */
    public Boolean getWithKw() {
        return withKw;
    }

    /**
     * Specifies whether as an additional result the keywords (cause description, header) further specifying a message
     * line will be returned
     *
     * @param withKw Specifies whether as an additional result the keywords (cause description, header) further
     *               specifying a message line will be returned
     */
    public void setWithKw(Boolean withKw) {
        this.withKw = withKw;
    }

}
