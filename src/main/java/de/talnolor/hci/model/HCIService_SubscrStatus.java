/*
 * Keeps a SubscrStatus request and the result for it in one object; either field can be replaced
 * at any time and starts as null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrStatus {

    @Expose
    private HCIServiceRequest_SubscrStatus req;

    @Expose
    private HCIServiceResult_SubscrStatus res;


    public HCIServiceRequest_SubscrStatus getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_SubscrStatus req) {
        this.req = req;
    }

    public HCIServiceResult_SubscrStatus getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_SubscrStatus res) {
        this.res = res;
    }
}
