/*
 * Wraps a SubscrDetails request and its result in one object, each an exposed field with a plain
 * getter and setter and no default, so either may be null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrDetails {

    @Expose
    private HCIServiceRequest_SubscrDetails req;

    @Expose
    private HCIServiceResult_SubscrDetails res;


    public HCIServiceRequest_SubscrDetails getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_SubscrDetails req) {
        this.req = req;
    }

    public HCIServiceResult_SubscrDetails getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_SubscrDetails res) {
        this.res = res;
    }
}
