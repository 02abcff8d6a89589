/*
 * Holds one subscription event with real-time content as a plain bean: strings and enum types
 * describing the change and the channel, nested statistics and train info objects, and two lists.
 * Every getter returns the stored reference and every setter replaces it, so there is no copying,
 * validation or call order to respect. The two list fields start as empty ArrayLists, so an object
 * created with new returns a non-null list from those getters until a setter passes null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISubscrEventRT {

    @Expose
    private String changeId;
    @Expose
    private HCISubscrChangeType changeType;
    @Expose
    private String channelId;
    @Expose
    private HCISubscrChannelType channelType;
    /**
     * date, planrtTS and received are kept as raw strings; no parsing or format check happens
     * here.
     */
    @Expose
    private String date;
    @Expose
    private String msg;
    @Expose
    private String planrtTS;
    @Expose
    private String received;
    @Expose
    private HCISubscrRTStatisticsInfo statInfo;
    @Expose
    private String title;
    @Expose
    private HCISubscrRTTrainInfo trainInfo;
    /**
     * getRtConSecInfos hands out this same list, so a caller that adds to it changes this object's
     * state directly.
     */
    @Expose
    private List<HCISubscrRTInfo> rtConSecInfos = new ArrayList<HCISubscrRTInfo>();
    @Expose
    private List<HCINamedValue> templateVariables = new ArrayList<HCINamedValue>();

    public List<HCISubscrRTInfo> getRtConSecInfos() {
        return rtConSecInfos;
    }

    /**
     * Replaces the list reference outright; passing null makes getRtConSecInfos return null
     * afterwards instead of the empty default.
     */
    public void setRtConSecInfos(List<HCISubscrRTInfo> value) {
        this.rtConSecInfos = value;
    }

    public HCISubscrRTStatisticsInfo getStatInfo() {
        return statInfo;
    }

    public void setStatInfo(HCISubscrRTStatisticsInfo value) {
        this.statInfo = value;
    }

    public List<HCINamedValue> getTemplateVariables() {
        return templateVariables;
    }

    /**
     * As with the other list setter, the given list is stored itself rather than copied, so later
     * changes by the caller show through the getter.
     */
    public void setTemplateVariables(List<HCINamedValue> value) {
        this.templateVariables = value;
    }

    public HCISubscrRTTrainInfo getTrainInfo() {
        return trainInfo;
    }

    public void setTrainInfo(HCISubscrRTTrainInfo value) {
        this.trainInfo = value;
    }

    public String getChangeId() {
        return changeId;
    }

    public void setChangeId(String value) {
        this.changeId = value;
    }

    public HCISubscrChangeType getChangeType() {
        return changeType;
    }

    public void setChangeType(HCISubscrChangeType value) {
        this.changeType = value;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String value) {
        this.channelId = value;
    }

    public HCISubscrChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(HCISubscrChannelType value) {
        this.channelType = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String value) {
        this.msg = value;
    }

    public String getPlanrtTS() {
        return planrtTS;
    }

    public void setPlanrtTS(String value) {
        this.planrtTS = value;
    }

    public String getReceived() {
        return received;
    }

    public void setReceived(String value) {
        this.received = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

}
