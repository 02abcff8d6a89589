/*
 * Bundles a SubscrUpdate request with its result; both are exposed fields with no initial value,
 * so a freshly built instance returns null from both getters.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrUpdate {

    @Expose
    private HCIServiceRequest_SubscrUpdate req;

    @Expose
    private HCIServiceResult_SubscrUpdate res;


    public HCIServiceRequest_SubscrUpdate getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_SubscrUpdate req) {
        this.req = req;
    }

    public HCIServiceResult_SubscrUpdate getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_SubscrUpdate res) {
        this.res = res;
    }
}
