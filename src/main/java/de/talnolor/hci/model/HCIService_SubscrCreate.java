/*
 * Carries a SubscrCreate request and its result as a pair of exposed fields; getters hand back the
 * stored reference, which stays null until its setter is called.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrCreate {

    @Expose
    private HCIServiceRequest_SubscrCreate req;

    @Expose
    private HCIServiceResult_SubscrCreate res;


    public HCIServiceRequest_SubscrCreate getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_SubscrCreate req) {
        this.req = req;
    }

    public HCIServiceResult_SubscrCreate getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_SubscrCreate res) {
        this.res = res;
    }
}
