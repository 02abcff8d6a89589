/*
 * Pairs a UserStore request with its result in one object, storing each by reference through a
 * setter and starting both fields at null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_UserStore {

    @Expose
    private HCIServiceRequest_UserStore req;

    @Expose
    private HCIServiceResult_UserStore res;


    public HCIServiceRequest_UserStore getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_UserStore req) {
        this.req = req;
    }

    public HCIServiceResult_UserStore getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_UserStore res) {
        this.res = res;
    }
}
