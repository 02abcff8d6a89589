/*
 * Mutable holder for a license's name and URL. The XML parser fills it and shares one instance
 * among all libraries listed under it.
 */
package de.talnolor.licenses;

public class License {
    private String name;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }
}
