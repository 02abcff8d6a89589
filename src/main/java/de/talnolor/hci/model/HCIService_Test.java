/*
 * Pairs a Test request with its result as two exposed fields, each null until assigned and
 * returned as the same reference that was stored.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_Test {

    @Expose
    private HCIServiceRequest_Test req;

    @Expose
    private HCIServiceResult_Test res;


    public HCIServiceRequest_Test getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_Test req) {
        this.req = req;
    }

    public HCIServiceResult_Test getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_Test res) {
        this.res = res;
    }
}
