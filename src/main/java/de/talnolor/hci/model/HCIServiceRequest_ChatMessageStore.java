/*
 * Wraps one chat message as the only exposed field of a store request. msg stays null until setMsg
 * is called.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_ChatMessageStore
    extends HCIServiceRequest
{

    @Expose
    private HCIChatMessage msg;

    public HCIChatMessage getMsg() {
        return msg;
    }

    public void setMsg(HCIChatMessage msg) {
        this.msg = msg;
    }

}
