/*
 * Holds four strings, content, date, received and title, each marked for JSON mapping.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCISubscrEventHIM {

    @Expose
    private String content;
    /**
     * date and received are kept as raw strings. Nothing here parses or compares them, so their
     * format is whatever was set.
     */
    @Expose
    private String date;
    @Expose
    private String received;
    @Expose
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReceived() {
        return received;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
