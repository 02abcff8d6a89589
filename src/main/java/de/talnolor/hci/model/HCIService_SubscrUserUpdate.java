/*
 * Holds a SubscrUserUpdate request and its result as two exposed fields, each null until its
 * setter runs; the class adds no logic beyond storing and returning them.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrUserUpdate {

    @Expose
    private HCIServiceRequest_SubscrUserUpdate req;

    @Expose
    private HCIServiceResult_SubscrUserUpdate res;


    public HCIServiceRequest_SubscrUserUpdate getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_SubscrUserUpdate req) {
        this.req = req;
    }

    public HCIServiceResult_SubscrUserUpdate getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_SubscrUserUpdate res) {
        this.res = res;
    }
}
