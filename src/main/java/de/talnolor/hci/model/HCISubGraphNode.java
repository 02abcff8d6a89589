/*
 * Holds one sub-graph entry: an Integer field that stays null until set, and a list of view nodes,
 * both read and written only through plain getters and setters.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCISubGraphNode {

    @Expose
    @Extension("RMV.3")
    private Integer subGraphX;
    /**
     * Starts as an empty list, so getViewNodes is non-null unless setViewNodes was given null; the
     * getter returns this same list, so adding to it changes this node.
     */
    @Expose
    @Extension("RMV.3")
    private List<HCIViewNode> viewNodes = new ArrayList<HCIViewNode>();

    /**
     * 
     * @return
     *     The viewNodes
     */
    public List<HCIViewNode> getViewNodes() {
        return viewNodes;
    }

    /**
     * 
     * @param viewNodes
     *     The viewNodes
     */
    public void setViewNodes(List<HCIViewNode> viewNodes) {
        this.viewNodes = viewNodes;
    }

    /**
     * 
     * @return
     *     The subGraphX
     */
    public Integer getSubGraphX() {
        return subGraphX;
    }

    /**
     * 
     * @param subGraphX
     *     The subGraphX
     */
    public void setSubGraphX(Integer subGraphX) {
        this.subGraphX = subGraphX;
    }

}
