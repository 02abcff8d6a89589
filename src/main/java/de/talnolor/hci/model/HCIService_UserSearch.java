/*
 * Carries a UserSearch request and its result as two exposed fields; neither is copied on set or
 * get, and both begin as null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_UserSearch {

    @Expose
    private HCIServiceRequest_UserSearch req;

    @Expose
    private HCIServiceResult_UserSearch res;


    public HCIServiceRequest_UserSearch getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_UserSearch req) {
        this.req = req;
    }

    public HCIServiceResult_UserSearch getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_UserSearch res) {
        this.res = res;
    }
}
