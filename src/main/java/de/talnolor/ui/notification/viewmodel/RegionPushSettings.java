/*
 * Backs one switch row for a region push channel: channel name, id, supported flag and current
 * enabled state. When the switch toggles, onEnabledChanged stores the new state before handing the
 * view and value to the listener given at construction, so the listener already sees the updated
 * isEnabled.
 */
package de.talnolor.ui.notification.viewmodel;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.BaseObservable;

public class RegionPushSettings extends BaseObservable {

    private CompoundButton.OnCheckedChangeListener listener;
    private String channelName;
    private String channelId;
    private boolean enabled;
    private boolean supported;

    public RegionPushSettings(String channelName, String channelId, boolean enabled,
                              boolean supported, CompoundButton.OnCheckedChangeListener listener) {

        this.channelName = channelName;
        this.channelId = channelId;
        this.enabled = enabled;
        this.supported = supported;
        this.listener = listener;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSupported() {
        return supported;
    }

    /**
     * view must be a CompoundButton or the cast throws ClassCastException. No bound property is
     * notified here, so other bindings on enabled are not refreshed.
     */
    public void onEnabledChanged(View view, boolean enabled) {
        this.enabled = enabled;
        listener.onCheckedChanged((CompoundButton) view, enabled);
    }
}
