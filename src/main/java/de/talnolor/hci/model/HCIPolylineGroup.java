/*
 * Groups an integer list polyXL, a list of HCIGraphNode view alternatives and two nullable
 * integers, crdSysX and layerX; HCIProductGraph holds one of these beside its prodX.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIPolylineGroup {

    @Expose
    private List<Integer> polyXL = new ArrayList<>();
    @Expose
    @Extension("RMV.3")
    private List<HCIGraphNode> viewAlternatives = new ArrayList<>();
    @Expose
    private Integer crdSysX;
    @Expose
    private Integer layerX;

    public List<Integer> getPolyXL() {
        // Returns the live list, not a copy, so changes through it show up on this group.
        return polyXL;
    }

    public void setPolyXL(List<Integer> polyXL) {
        this.polyXL = polyXL;
    }

    public List<HCIGraphNode> getViewAlternatives() {
        return viewAlternatives;
    }

    public void setViewAlternatives(List<HCIGraphNode> viewAlternatives) {
        this.viewAlternatives = viewAlternatives;
    }

    public Integer getCrdSysX() {
        return crdSysX;
    }

    public void setCrdSysX(Integer crdSysX) {
        this.crdSysX = crdSysX;
    }

    public Integer getLayerX() {
        return layerX;
    }

    public void setLayerX(Integer layerX) {
        this.layerX = layerX;
    }

}
