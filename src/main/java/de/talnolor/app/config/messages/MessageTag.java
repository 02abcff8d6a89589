/*
 * Pairs a tag key with a display format, which stays null unless given to the constructor or set
 * later through the protected setter.
 */
package de.talnolor.app.config.messages;

public class MessageTag {

    private String key;
    private TagFormat format;

    public MessageTag(String tag) {
        this(tag, null);
    }

    public MessageTag(String tag, TagFormat format) {
        this.key = tag;
        this.format = format;
    }

    public String getKey() {
        return key;
    }

    public TagFormat getFormat() {
        return format;
    }

    protected void setFormat(TagFormat tagFormat) {
        format = tagFormat;
    }

    public enum TagFormat {
        ICON, COMBINED, TITLE, SHORT, LONG, ATTRIBUTE, ATTRIBUTE_COMBINED, TEXT_ICON;
    }

}
