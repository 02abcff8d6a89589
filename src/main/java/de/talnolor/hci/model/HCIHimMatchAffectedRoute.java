/*
 * Pairs a list of HCIHimMatchAffectedRouteDirection with a list of HCIJourneyStop, both annotated
 * for the JSON mapping and both starting as empty ArrayLists.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIHimMatchAffectedRoute {

    @Expose
    private List<HCIHimMatchAffectedRouteDirection> dirL = new ArrayList<>();
    @Expose
    private List<HCIJourneyStop> passL = new ArrayList<>();

    public List<HCIHimMatchAffectedRouteDirection> getDirL() {
        return dirL;
    }

    /**
     * Setters keep the passed list itself, so later changes to it by the caller show through.
     */
    public void setDirL(List<HCIHimMatchAffectedRouteDirection> dirL) {
        this.dirL = dirL;
    }

    public List<HCIJourneyStop> getPassL() {
        return passL;
    }

    public void setPassL(List<HCIJourneyStop> passL) {
        this.passL = passL;
    }

}
