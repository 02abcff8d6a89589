/*
 * Holds a TripSearch request and its result in one object; setters replace the stored reference
 * and getters return it, with null as the starting value of both.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIService_TripSearch {

    @Expose
    private HCIServiceRequest_TripSearch req;

    @Expose
    private HCIServiceResult_TripSearch res;


    public HCIServiceRequest_TripSearch getReq() {
        return req;
    }

    public void setReq(HCIServiceRequest_TripSearch req) {
        this.req = req;
    }

    public HCIServiceResult_TripSearch getRes() {
        return res;
    }

    public void setRes(HCIServiceResult_TripSearch res) {
        this.res = res;
    }
}
