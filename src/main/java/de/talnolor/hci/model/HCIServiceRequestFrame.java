package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequestFrame {

    @Expose
    private HCIRequestConfig cfg;
    @Expose
    private String ctx;
    @Expose
    private String id;
    @Expose
    private HCIServiceMethod meth;
    /**
     * Declared as HCIServiceRequest; what Gson writes for it follows that declared type.
     */
    @Expose
    private HCIServiceRequest req;

    /**
     * 
     * @return The cfg
     */
    public HCIRequestConfig getCfg() {
        return cfg;
    }

    /**
     * 
     * @param cfg The cfg
     */
    public void setCfg(HCIRequestConfig cfg) {
        this.cfg = cfg;
    }

    /**
     * 
     * @return The req
     */
    public HCIServiceRequest getReq() {
        return req;
    }

    /**
     * 
     * @param req The req
     */
    public void setReq(HCIServiceRequest req) {
        this.req = req;
    }

    /**
     * 
     * @return The ctx
     */
    public String getCtx() {
        return ctx;
    }

    /**
     * 
     * @param ctx The ctx
     */
    public void setCtx(String ctx) {
        this.ctx = ctx;
    }

    /**
     * 
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    public HCIServiceMethod getMeth() {
        return meth;
    }

    public void setMeth(HCIServiceMethod meth) {
        this.meth = meth;
    }

}
