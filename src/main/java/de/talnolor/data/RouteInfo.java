/*
 * Holds one notification channel's id, texts, selection flag, device type, categories and entries
 * behind the PushChannel accessors. The accessors map onto fields: getTitle returns id, body is
 * name, url is label, language is extra and enabled is selected. The category list is copied on
 * read and in setCategories, while the constructor keeps the list it was given.
 */
package de.talnolor.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification data.
 */
public class RouteInfo implements PushChannel {
    private final String id;
    private String name, label;
    private boolean selected;
    private final DeviceType kind;
    private List<NotificationCategory> items;
    private String extra;
    private final List<NotificationEntry> links;

    public RouteInfo(String id, String name, String label, boolean selected, DeviceType kind, List<NotificationCategory> items, String extra, List<NotificationEntry> links) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.selected = selected;
        this.kind = kind;
        this.items = items;
        this.extra = extra;
        this.links = links;
    }

    @Override
    public String getTitle() {
        return id;
    }

    @Override
    public void setBody(String body) {
        name = body;
    }

    @Override
    public String getBody() {
        return name;
    }

    @Override
    public void setUrl(String url) {
        label = url;
    }

    @Override
    public String getUrl() {
        return label;
    }

    @Override
    public void setLanguage(String language) {
        extra = language;
    }

    @Override
    public boolean isEnabled() {
        return selected;
    }

    @Override
    public void setActive(boolean on) {
        selected = on;
    }

    @Override
    public DeviceType getDeviceType() {
        return kind;
    }

    @Override
    public List<NotificationCategory> getCategoryList() {
        return new ArrayList<NotificationCategory>(items);
    }

    @Override
    public void setCategories(List<NotificationCategory> categories) {
        items = new ArrayList<NotificationCategory>(categories);
    }

    @Override
    public String getLanguage() {
        return extra;
    }

    @Override
    public List<NotificationEntry> getEntryList() {
        return new ArrayList<NotificationEntry>(links);
    }

    @Override
    public void setEntries(List<NotificationEntry> entries) {
        // Refills the list given to the constructor in place instead of replacing it, so that list
        // must allow changes, and any other holder of it sees the new entries.
        links.clear();
        links.addAll(entries);
    }
}
