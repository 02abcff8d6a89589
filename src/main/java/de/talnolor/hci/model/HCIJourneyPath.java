/*
 * Holds a journey path as two Integer lists, dirGeo and mSec, and an HCIPolylineGroup, all
 * Expose-marked with plain accessors.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIJourneyPath {

    /**
     * Both lists start empty rather than null, and their getters return them live, not copied.
     */
    @Expose
    private List<Integer> dirGeo = new ArrayList<>();
    @Expose
    private List<Integer> mSec = new ArrayList<>();
    @Expose
    private HCIPolylineGroup polyG;

    public List<Integer> getDirGeo() {
        return dirGeo;
    }

    public void setDirGeo(List<Integer> dirGeo) {
        this.dirGeo = dirGeo;
    }

    public List<Integer> getMSec() {
        return mSec;
    }

    public void setMSec(List<Integer> mSec) {
        this.mSec = mSec;
    }

    public HCIPolylineGroup getPolyG() {
        return polyG;
    }

    public void setPolyG(HCIPolylineGroup polyG) {
        this.polyG = polyG;
    }

}
