/*
 * Holds the values a permission button layout binds to: a name, an icon, a description, a system
 * permission name, an on/off flag with its color, and a last-entry flag. Only getOnOff,
 * getOnOffColor and getLastEntry are marked bindable. Only the on/off flag and color setters send
 * change notifications, so bound views refresh on change only for those two.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.talnolor.style.R;

/**
 * This class handles the data that is used for setting up
 * the ShowPermissionButton.
 */
public class ShowPermissionButtonModel extends BaseObservable {

    private String permissionName;
    private Drawable permissionIcon;
    private String permissionDescription;
    // The following String for building a key if Tracking is needed
    private final String trackingKey;
    private String systemPermissionName;
    private boolean lastEntry;

    private boolean onOff;

    /**
     * Starts as a color resource id from the constructor. setOnOffColor replaces it with the
     * resolved color value, so the getter returns a resource id until that setter has run once.
     */
    private int onOffColor;

    public ShowPermissionButtonModel(String permissionName,
                                     Drawable permissionIcon,
                                     String permissionDescription,
                                     String trackingKey) {
        this.permissionName = permissionName;
        this.permissionIcon = permissionIcon;
        this.permissionDescription = permissionDescription;
        this.trackingKey = trackingKey;
        this.onOffColor = R.color.haf_permission_on;
    }


    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public Drawable getPermissionIcon() {
        return permissionIcon;
    }

    public void setPermissionIcon(Drawable permissionIcon) {
        this.permissionIcon = permissionIcon;
    }

    public String getPermissionDescription() {
        return permissionDescription;
    }

    public void setPermissionDescription(String permissionDescription) {
        this.permissionDescription = permissionDescription;
    }

    @Bindable
    public boolean getOnOff() {
        return onOff;
    }

    /**
     * Stores the value before notifying, so observers that re-read getOnOff see the new state.
     */
    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
        notifyPropertyChanged(44);
    }

    @Bindable
    public int getOnOffColor() {
        return onOffColor;
    }

    /**
     * Takes a color resource id, stores the color resolved through the given context, and then
     * notifies observers.
     */
    public void setOnOffColor(int onOffColor, Context context) {
        this.onOffColor = ContextCompat.getColor(context, onOffColor);
        notifyPropertyChanged(42);
    }

    public String getSystemPermissionName() {
        return systemPermissionName;
    }

    public void setSystemPermissionName(String systemPermissionName) {
        this.systemPermissionName = systemPermissionName;
    }

    @Bindable
    public boolean getLastEntry() {
        return lastEntry;
    }

    public void setLastEntry(boolean lastEntry) {
        this.lastEntry = lastEntry;
    }

    public String getTrackingKey() {
        return trackingKey;
    }
}
