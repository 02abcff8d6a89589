/*
 * Holds a coordinate made of boxed x, y and z values, a coordinate type, the Integers layerX and
 * crdSysX, and a list of HCIGraphNode view alternatives, all Expose-marked with plain accessors.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCICoord {

    /**
     * Starts as an empty ArrayList, so a new object returns an empty list, not null. The getter
     * hands out this live list, so a caller's edits change the coordinate, and the setter may
     * store null.
     */
    @Expose
    private List<HCIGraphNode> viewAlternatives = new ArrayList<>();
    @Expose
    private Integer x;
    @Expose
    private Integer y;
    /**
     * Only z starts at 0, matching its DefaultValue text, so a coordinate with no z set reads 0
     * while x and y read null.
     */
    @Expose
    @DefaultValue("0")
    private Integer z = 0;
    @Expose
    private HCICoordType type;
    @Expose
    private Integer layerX;
    @Expose
    private Integer crdSysX;

    public List<HCIGraphNode> getViewAlternatives() {
        return viewAlternatives;
    }

    public void setViewAlternatives(List<HCIGraphNode> viewAlternatives) {
        this.viewAlternatives = viewAlternatives;
    }

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    public Integer getZ() {
        return z;
    }

    public void setZ(Integer z) {
        this.z = z;
    }

    public HCICoordType getType() {
        return type;
    }

    public void setType(HCICoordType type) {
        this.type = type;
    }

    public Integer getLayerX() {
        return layerX;
    }

    public void setLayerX(Integer layerX) {
        this.layerX = layerX;
    }

    public Integer getCrdSysX() {
        return crdSysX;
    }

    public void setCrdSysX(Integer crdSysX) {
        this.crdSysX = crdSysX;
    }

}
