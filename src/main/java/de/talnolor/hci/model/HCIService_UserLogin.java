/*
 * Bundles a UserLogin request with its result; the two exposed fields have no defaults, so both
 * getters return null until the setters are called.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_UserLogin {

    @Expose
    private HCIServiceRequest_UserLogin req;

    @Expose
    private HCIServiceResult_UserLogin res;


    public HCIServiceRequest_UserLogin getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_UserLogin req) {
        this.req = req;
    }

    public HCIServiceResult_UserLogin getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_UserLogin res) {
        this.res = res;
    }
}
