/*
 * Request subtype naming a channel by channelId and its owner by userId. Both strings start null,
 * and nothing here checks them.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_SubscrChannelDelete extends HCIServiceRequest {

    @Expose
    private String channelId;
    @Expose
    private String userId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
