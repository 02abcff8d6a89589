/*
 * Combines a direction constant with a list of Integer values in groupL; the list starts empty
 * while dir stays null until set.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISimpleTrainCompositionOutput {

    @Expose
    private HCISimpleTrainCompositionLeavingDirection dir;
    @Expose
    private List<Integer> groupL = new ArrayList<Integer>();

    public List<Integer> getGroupL() {
        return groupL;
    }

    public void setGroupL(List<Integer> groupL) {
        this.groupL = groupL;
    }

    public HCISimpleTrainCompositionLeavingDirection getDir() {
        return dir;
    }

    /**
     * A null here is stored as is, since no default direction is applied.
     */
    public void setDir(HCISimpleTrainCompositionLeavingDirection dir) {
        this.dir = dir;
    }
}
