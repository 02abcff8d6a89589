/*
 * Holds a SubscrSearch request and its result as two exposed fields; setters store the given
 * object without copying it, so later changes to it show through.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrSearch {

    @Expose
    private HCIServiceRequest_SubscrSearch req;

    @Expose
    private HCIServiceResult_SubscrSearch res;


    public HCIServiceRequest_SubscrSearch getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_SubscrSearch req) {
        this.req = req;
    }

    public HCIServiceResult_SubscrSearch getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_SubscrSearch res) {
        this.res = res;
    }
}
