/*
 * Bundles a SubscrChannelUpdate request with its result in one object; neither field is set by a
 * constructor, so both read as null until the matching setter runs.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrChannelUpdate {

    @Expose
    private HCIServiceRequest_SubscrChannelUpdate req;

    @Expose
    private HCIServiceResult_SubscrChannelUpdate res;


    public HCIServiceRequest_SubscrChannelUpdate getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_SubscrChannelUpdate req) {
        this.req = req;
    }

    public HCIServiceResult_SubscrChannelUpdate getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_SubscrChannelUpdate res) {
        this.res = res;
    }
}
