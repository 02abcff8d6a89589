/*
 * Couples a SubscrDelete request with its result; the two fields are independent, so one may be
 * set while the other is still null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrDelete {

    @Expose
    private HCIServiceRequest_SubscrDelete req;

    @Expose
    private HCIServiceResult_SubscrDelete res;


    public HCIServiceRequest_SubscrDelete getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_SubscrDelete req) {
        this.req = req;
    }

    public HCIServiceResult_SubscrDelete getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_SubscrDelete res) {
        this.res = res;
    }
}
