/*
 * Carries only the result status for sending channel details; it starts null and has a single
 * getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_SubscrChannelSendDetails extends HCIServiceResult {

    @Expose
    private HCISubscrResultStatus result;

    public HCISubscrResultStatus getResult() {
        return result;
    }

    public void setResult(HCISubscrResultStatus result) {
        this.result = result;
    }

}
