/*
 * Holds two exposed strings, msg and recvNum, each null until its setter stores a value; the class
 * does no checking of either.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIShareSMS {

    @Expose
    private String msg;
    @Expose
    private String recvNum;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRecvNum() {
        return recvNum;
    }

    public void setRecvNum(String recvNum) {
        this.recvNum = recvNum;
    }
}
