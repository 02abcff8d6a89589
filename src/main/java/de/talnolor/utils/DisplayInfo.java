package de.talnolor.utils;

/**
 * Container class that holds a compilation of data to display something.
 */
public class DisplayInfo {

    private String title;
    private String subtitle;
    private String summary;
    private String link;

    private String footer;

    public DisplayInfo() {
    }

    /**
     * @return the main title of an object
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the main title of an object.
     *
     * @param title the main title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return sub title of an object
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Sets the subtitle of an object.
     *
     * @param subtitle the subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * @return summary of an object
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Sets the summary of an object.
     *
     * @param summary the summary
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * @return link of an object
     */
    public String getLink() {
        return link;
    }

    /**
     * Sets the link of an object.
     *
     * @param link the link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * @return footer of an object
     */
    public String getFooter() {
        return footer;
    }
}
