/*
 * Pairs a SubscrUserDelete request with its result; each field starts null and changes only
 * through its setter, which stores the reference it is given.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrUserDelete {

    @Expose
    private HCIServiceRequest_SubscrUserDelete req;

    @Expose
    private HCIServiceResult_SubscrUserDelete res;


    public HCIServiceRequest_SubscrUserDelete getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_SubscrUserDelete req) {
        this.req = req;
    }

    public HCIServiceResult_SubscrUserDelete getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_SubscrUserDelete res) {
        this.res = res;
    }
}
