/*
 * Fixed data for one push channel row: name, type, address, active flag and id, all set in the
 * constructor and only read through getters for binding. It extends BaseObservable but never
 * notifies, because no field can change after construction.
 */
package de.talnolor.ui.notification.viewmodel;

import androidx.databinding.BaseObservable;

public class PushChannelViewModel extends BaseObservable {

    private String name;
    private String type;
    private String address;
    private boolean active;
    private String channelId;

    public PushChannelViewModel(String name, String type, String address, boolean active, String channelId) {
        this.name = name;
        this.type = type;
        this.address = address;
        this.active = active;
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The channelId field is exposed as getId, so bindings see it as the property id.
     */
    public String getId() {
        return channelId;
    }

    public boolean isActive() {
        return active;
    }
}
