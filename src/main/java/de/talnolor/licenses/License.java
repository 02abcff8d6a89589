package de.talnolor.licenses;

/**
 * License name and URL, shared by every library listed under the same license element.
 */
public class License {
    private String name;
    private String url;

    public void setName(String str) {
        this.name = str;
    }

    public String getName() {
        return this.name;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public String getUrl() {
        return this.url;
    }
}
