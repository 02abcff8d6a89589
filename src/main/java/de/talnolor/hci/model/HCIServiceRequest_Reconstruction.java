package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_Reconstruction extends HCIServiceRequest {

    @Expose
    private List<HCIReconstruction> outReconL = new ArrayList<>();
    @Expose
    private HCITariffRequest trfReq;

    public List<HCIReconstruction> getOutReconL() {
        return outReconL;
    }

    public void setOutReconL(List<HCIReconstruction> outReconL) {
        this.outReconL = outReconL;
    }

    public HCITariffRequest getTrfReq() {
        return trfReq;
    }

    public void setTrfReq(HCITariffRequest trfReq) {
        this.trfReq = trfReq;
    }

}
