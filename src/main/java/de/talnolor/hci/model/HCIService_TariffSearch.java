/*
 * Keeps a TariffSearch request next to its result; both exposed fields start null, and the setters
 * overwrite whatever reference was held before.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_TariffSearch {

    @Expose
    private HCIServiceRequest_TariffSearch req;

    @Expose
    private HCIServiceResult_TariffSearch res;


    public HCIServiceRequest_TariffSearch getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_TariffSearch req) {
        this.req = req;
    }

    public HCIServiceResult_TariffSearch getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_TariffSearch res) {
        this.res = res;
    }
}
