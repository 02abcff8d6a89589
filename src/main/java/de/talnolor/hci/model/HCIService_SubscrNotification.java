/*
 * Pairs a SubscrNotification request with its result; nothing links the two fields, so setting one
 * leaves the other untouched, and both start null until assigned.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrNotification {

    @Expose
    private HCIServiceRequest_SubscrNotification req;

    @Expose
    private HCIServiceResult_SubscrNotification res;


    public HCIServiceRequest_SubscrNotification getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_SubscrNotification req) {
        this.req = req;
    }

    public HCIServiceResult_SubscrNotification getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_SubscrNotification res) {
        this.res = res;
    }
}
