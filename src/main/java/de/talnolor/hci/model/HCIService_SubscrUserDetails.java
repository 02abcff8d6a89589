/*
 * Carries a SubscrUserDetails request and its result together; the getters return the stored
 * objects themselves rather than copies, so edits made through them change this holder's contents.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrUserDetails {

    @Expose
    private HCIServiceRequest_SubscrUserDetails req;

    @Expose
    private HCIServiceResult_SubscrUserDetails res;


    public HCIServiceRequest_SubscrUserDetails getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_SubscrUserDetails req) {
        this.req = req;
    }

    public HCIServiceResult_SubscrUserDetails getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_SubscrUserDetails res) {
        this.res = res;
    }
}
