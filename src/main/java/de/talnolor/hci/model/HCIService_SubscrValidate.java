/*
 * Joins a SubscrValidate request and its result in one object; the fields are independent and
 * unchecked, so either may be set without the other.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrValidate {

    @Expose
    private HCIServiceRequest_SubscrValidate req;

    @Expose
    private HCIServiceResult_SubscrValidate res;


    public HCIServiceRequest_SubscrValidate getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_SubscrValidate req) {
        this.req = req;
    }

    public HCIServiceResult_SubscrValidate getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_SubscrValidate res) {
        this.res = res;
    }
}
