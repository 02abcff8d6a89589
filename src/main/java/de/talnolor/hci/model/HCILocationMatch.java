package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Locations found for a location request.
 */
public class HCILocationMatch {

    /**
     * List of locations who are a suggestion for the given query.
     * 
     */
    @Expose
    private List<HCILocation> locL = new ArrayList<HCILocation>();
    /**
     * Has no initializer, so it stays null when absent from the input, unlike locL and state.
     */
    @Expose
    private HCILocationField field;
    /**
     * State of the match.
     * 
     */
    @DefaultValue("U")
    @Expose
    private HCILocationMatchState state = HCILocationMatchState.U;

    /**
     * List of locations who are a suggestion for the given query.
     * 
     * @return
     * The locL
     */
    public List<HCILocation> getLocL() {
        return locL;
    }

    /**
     * List of locations who are a suggestion for the given query.
     * 
     * @param locL
     * The locL
     */
    public void setLocL(List<HCILocation> locL) {
        // Stores the given list itself, so later changes by the caller show here; null replaces
        // the empty default.
        this.locL = locL;
    }

    /**
     * 
     * @return
     * The field
     */
    public HCILocationField getField() {
        return field;
    }

    /**
     * 
     * @param field
     * The field
     */
    public void setField(HCILocationField field) {
        this.field = field;
    }

    /**
     * State of the match.
     * 
     * @return
     * The state
     */
    public HCILocationMatchState getState() {
        return state;
    }

    /**
     * State of the match.
     * 
     * @param state
     * The state
     */
    public void setState(HCILocationMatchState state) {
        this.state = state;
    }

}
