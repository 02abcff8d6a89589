/*
 * Holds one group of the connection overview as plain fields with getters, some with setters.
 * There is no validation.
 */
package de.talnolor.data.request.connection.groups;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the connection overview: the requests (by id) whose results it shows and how it is
 * presented; read from the group configuration or from the server info.
 */
public class ConnectionGroupConfiguration {

    private String id;
    private String name;
    /**
     * nameId, firstLastAllowed, viaAddressAllowed and autoShow have getters only.
     */
    private String nameId;
    private String icon;
    private boolean scrollable;
    private boolean firstLastAllowed;
    private boolean viaAddressAllowed;
    private boolean autoShow;
    private int selectionMask;
    /**
     * Starts empty, so getRequestIds isn't null unless setRequestIds is passed null.
     */
    private List<String> requestIds = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameId() {
        return nameId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(Boolean scrollable) {
        // Takes a Boolean so a missing value can be passed; null and FALSE both store false.
        this.scrollable = Boolean.TRUE.equals(scrollable);
    }

    public boolean isFirstLastAllowed() {
        return firstLastAllowed;
    }

    public boolean isViaAddressAllowed() {
        return viaAddressAllowed;
    }

    public boolean isAutoShow() {
        return autoShow;
    }

    public int getSelectionMask() {
        return selectionMask;
    }

    public void setSelectionMask(int selectionMask) {
        this.selectionMask = selectionMask;
    }

    public List<String> getRequestIds() {
        // Returns the live list, so callers' changes alter this configuration.
        return requestIds;
    }

    public void setRequestIds(List<String> requestIds) {
        // Keeps the given list itself, not a copy.
        this.requestIds = requestIds;
    }
}
