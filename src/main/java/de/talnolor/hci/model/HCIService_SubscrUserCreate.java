/*
 * Groups a SubscrUserCreate request with its result as exposed fields; the setters accept null and
 * store references directly, and no check ties the result to the request.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrUserCreate {

    @Expose
    private HCIServiceRequest_SubscrUserCreate req;

    @Expose
    private HCIServiceResult_SubscrUserCreate res;


    public HCIServiceRequest_SubscrUserCreate getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_SubscrUserCreate req) {
        this.req = req;
    }

    public HCIServiceResult_SubscrUserCreate getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_SubscrUserCreate res) {
        this.res = res;
    }
}
