/*
 * Plain mutable holder for a group's title, subtitle, key and count; setters store values
 * unchecked, and nothing here reads them.
 */
package de.talnolor.data.request.connection.groups;

public class ConnectionGroupOptions {
    private String title;
    private String subtitle;
    private String key;
    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
