/*
 * Holds eleven @Expose fields: identifiers, a title, a type from HCIGeoFeatureType, a provider,
 * and lists of polylines, messages, coordinates and date-time intervals. Every field except points
 * also carries @Extension("VAO.10"). The four list fields start as empty ArrayLists, so their
 * getters return non-null on a new instance, while the scalar and object fields start null.
 * Setters store references without copying, and getters return the live lists.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIGeoFeature {

    @Expose
    @Extension("VAO.10")
    private String externalID;
    @Expose
    @Extension("VAO.10")
    private Integer icoX;
    @Expose
    @Extension("VAO.10")
    private String id;
    @Expose
    @Extension("VAO.10")
    private List<HCIPolyline> lines = new ArrayList<HCIPolyline>();
    @Expose
    @Extension("VAO.10")
    private List<HCIMessage> msgL = new ArrayList<HCIMessage>();
    @Expose
    private List<HCICoord> points = new ArrayList<HCICoord>();
    @Expose
    @Extension("VAO.10")
    private HCIProvider provider;
    @Expose
    @Extension("VAO.10")
    private String subType;
    @Expose
    @Extension("VAO.10")
    private String title;
    /**
     * Holds one of the HCIGeoFeatureType constants; that enum has only TRAFFIC, so the field is
     * either TRAFFIC or null.
     */
    @Expose
    @Extension("VAO.10")
    private HCIGeoFeatureType type;
    @Expose
    @Extension("VAO.10")
    private List<HCIDateTimeInterval> validityList = new ArrayList<HCIDateTimeInterval>();

    public List<HCIPolyline> getLines() {
        return lines;
    }

    /**
     * Replaces the list reference outright; passing null makes getLines return null, unlike the
     * empty list a new object starts with.
     */
    public void setLines(List<HCIPolyline> lines) {
        this.lines = lines;
    }

    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> msgL) {
        this.msgL = msgL;
    }

    public List<HCICoord> getPoints() {
        return points;
    }

    public void setPoints(List<HCICoord> points) {
        this.points = points;
    }

    public HCIProvider getProvider() {
        return provider;
    }

    public void setProvider(HCIProvider provider) {
        this.provider = provider;
    }

    public List<HCIDateTimeInterval> getValidityList() {
        return validityList;
    }

    public void setValidityList(List<HCIDateTimeInterval> validityList) {
        this.validityList = validityList;
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HCIGeoFeatureType getType() {
        return type;
    }

    public void setType(HCIGeoFeatureType type) {
        this.type = type;
    }

}
