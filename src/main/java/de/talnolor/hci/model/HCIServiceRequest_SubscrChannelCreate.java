/*
 * Request subtype describing a subscription channel to create for a user: address, language, type,
 * userId and two lists of options and subscription types. All fields are plain mutable state, and
 * nothing checks which of them are filled before use.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_SubscrChannelCreate extends HCIServiceRequest {

    @Expose
    private String address;
    @Expose
    private String language;
    /**
     * Both lists start empty rather than null, and the getters return the live lists, so options
     * and types can be appended without a setter. Passing null to a setter puts null back in place
     * of the list.
     */
    @Expose
    private List<HCISubscrChannelOption> options = new ArrayList<>();
    @Expose
    private List<HCISubscrType> subscrTypes = new ArrayList<>();
    @Expose
    private HCISubscrChannelType type;
    @Expose
    private String userId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
