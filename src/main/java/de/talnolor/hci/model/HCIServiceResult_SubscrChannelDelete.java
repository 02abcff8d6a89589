/*
 * Holds the result of deleting a subscription channel: the channel object and a result status.
 * Both start null, and their getter and setter pairs store and return the references unchanged.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_SubscrChannelDelete extends HCIServiceResult {

    @Expose
    private HCISubscrChannel channel;
    @Expose
    private HCISubscrResultStatus result;

    public HCISubscrChannel getChannel() {
        return channel;
    }

    public void setChannel(HCISubscrChannel channel) {
        this.channel = channel;
    }

    public HCISubscrResultStatus getResult() {
        return result;
    }

    public void setResult(HCISubscrResultStatus result) {
        this.result = result;
    }

}
