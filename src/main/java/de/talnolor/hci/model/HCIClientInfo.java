package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIClientInfo {

    @Expose
    private Integer code;
    @Expose
    private String msg;
    @Expose
    private String url;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
