package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model holding the shared fare entities.
 */
public class HCIFareCommon {

    /**
     * Starts as an empty list, so it is non-null unless setFEL is passed null or the JSON sets it
     * to null.
     */
    @Expose
    private List<HCIFareEntity> FEL = new ArrayList<HCIFareEntity>();

    /**
     * The list of fare entities.
     * 
     * @return
     *     The FEL
     */
    public List<HCIFareEntity> getFEL() {
        // Returns the stored list itself, so changes by the caller affect this object.
        return FEL;
    }

    /**
     * The list of fare entities.
     * 
     * @param FEL
     *     The FEL
     */
    public void setFEL(List<HCIFareEntity> FEL) {
        this.FEL = FEL;
    }

}
