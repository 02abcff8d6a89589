/*
 * Holds channelId, name, address, language, type, an active flag and two lists of options and
 * subscription types. It is the element type of the channels list in
 * HCIServiceRequest_SubscrCreate and the payload of HCIServiceRequest_SubscrChannelUpdate. It
 * repeats the fields of the channel-create request and adds channelId, name and active.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISubscrChannel {

    /**
     * Boolean wrapper, so null means unset and is distinct from false.
     */
    @Expose
    private Boolean active;
    @Expose
    private String address;
    @Expose
    private String channelId;
    @Expose
    private String language;
    @Expose
    private String name;
    /**
     * Both lists start empty and are returned live by their getters, so edits made through them
     * change this channel.
     */
    @Expose
    private List<HCISubscrChannelOption> options = new ArrayList<>();
    @Expose
    private List<HCISubscrType> subscrTypes = new ArrayList<>();
    @Expose
    private HCISubscrChannelType type;

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HCISubscrChannelOption> getOptions() {
        return options;
    }

    public void setOptions(List<HCISubscrChannelOption> options) {
        this.options = options;
    }

    public List<HCISubscrType> getSubscrTypes() {
        return subscrTypes;
    }

    public void setSubscrTypes(List<HCISubscrType> subscrTypes) {
        this.subscrTypes = subscrTypes;
    }

    public HCISubscrChannelType getType() {
        return type;
    }

    public void setType(HCISubscrChannelType type) {
        this.type = type;
    }

}
