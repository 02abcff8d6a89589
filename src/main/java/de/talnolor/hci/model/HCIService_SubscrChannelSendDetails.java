/*
 * Holds a SubscrChannelSendDetails request and its matching result side by side; both fields start
 * null, and each setter stores the given reference as is, so callers share the object.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrChannelSendDetails {

    @Expose
    private HCIServiceRequest_SubscrChannelSendDetails req;

    @Expose
    private HCIServiceResult_SubscrChannelSendDetails res;


    public HCIServiceRequest_SubscrChannelSendDetails getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_SubscrChannelSendDetails req) {
        this.req = req;
    }

    public HCIServiceResult_SubscrChannelSendDetails getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_SubscrChannelSendDetails res) {
        this.res = res;
    }
}
