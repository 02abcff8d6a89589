/*
 * Request subtype pairing a whole HCISubscrChannel object with a userId. The channel is held by
 * reference, so later changes to that object show in this request.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_SubscrChannelUpdate extends HCIServiceRequest {

    @Expose
    private HCISubscrChannel channel;
    @Expose
    private String userId;

    public HCISubscrChannel getChannel() {
        return channel;
    }

    public void setChannel(HCISubscrChannel channel) {
        this.channel = channel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
