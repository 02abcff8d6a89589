/*
 * Data holder for a reconstruction request: connection id, context, date, section list and
 * behaviour, each with a getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIReconstruction {

    @Expose
    private String conId;

    @Expose
    private String ctx;

    @Expose
    private String date;

    /**
     * Starts empty so sections can be added without a null check; setSecDataL stores the given
     * list itself, not a copy, so later changes to that list show here.
     */
    @Expose
    private List<HCIReconstructionSectionData> secDataL = new ArrayList<HCIReconstructionSectionData>();

    @DefaultValue("OC")
    @Expose
    private HCIReconstructionBehaviour rBhv = HCIReconstructionBehaviour.OC;

    public List<HCIReconstructionSectionData> getSecDataL() {
        return secDataL;
    }

    public void setSecDataL(List<HCIReconstructionSectionData> secDataL) {
        this.secDataL = secDataL;
    }

    public String getConId() {
        return conId;
    }

    public void setConId(String conId) {
        this.conId = conId;
    }

    public String getCtx() {
        return ctx;
    }

    public void setCtx(String ctx) {
        this.ctx = ctx;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public HCIReconstructionBehaviour getRBhv() {
        return rBhv;
    }

    public void setRBhv(HCIReconstructionBehaviour rBhv) {
        this.rBhv = rBhv;
    }

}
