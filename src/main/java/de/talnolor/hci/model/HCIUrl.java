/*
 * Wraps a single exposed url string with a getter and setter for JSON mapping.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIUrl {

    @Expose
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
