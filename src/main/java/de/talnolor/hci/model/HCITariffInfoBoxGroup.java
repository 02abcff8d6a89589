/*
 * Puts a list of HCITariffInfoBox entries under a caption string. HCITariffResult keeps a list of
 * these groups.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCITariffInfoBoxGroup {

    @Expose
    private String caption;
    /**
     * Starts empty, and the getter returns the live list.
     */
    @Expose
    private List<HCITariffInfoBox> tariffInfoBoxL = new ArrayList<>();

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public List<HCITariffInfoBox> getTariffInfoBoxL() {
        return tariffInfoBoxL;
    }

    public void setTariffInfoBoxL(List<HCITariffInfoBox> tariffInfoBoxL) {
        this.tariffInfoBoxL = tariffInfoBoxL;
    }

}
