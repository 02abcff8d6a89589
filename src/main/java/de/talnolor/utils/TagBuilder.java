/*
 * Builds a markup element as text from a tag name, attributes held in a map and content strings
 * joined in insertion order; toString renders the result. It also holds the custom tag names that
 * isCustomTag recognises.
 */
package de.talnolor.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TagBuilder {

    private String tagName;
    private List<Object> contents;
    private Map<String, String> attributes;

    private final static List<String> customTags = new ArrayList<>();
    static {
        customTags.add("SIGNET");
        customTags.add("HIGHLIGHT");
    }


    private final static List<String> colorAttributeNames = new ArrayList<>();
    static {
        colorAttributeNames.add("BG_COLOR");
        colorAttributeNames.add("FG_COLOR");
        colorAttributeNames.add("BG_RESOURCE");
        colorAttributeNames.add("BORDER_COLOR");
    }

    public TagBuilder(String tag) {
        this.tagName = tag;
        this.contents = new ArrayList<>();
        this.attributes = new HashMap<>();
    }

    /**
     * Matching is case-sensitive, so signet in lower case is not treated as custom.
     */
    public static boolean isCustomTag(String tag) {
        return customTags.contains(tag);
    }

    public TagBuilder addContent(String content) {
        this.contents.add(content);
        return this;
    }

    public TagBuilder addAttribute(String key, String value) {
        // Adding the same key again replaces its earlier value.
        this.attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {

        String stringContents = "";
        String stringAttributes = "";

        // Attribute order follows HashMap iteration and is unspecified, and values are inserted as
        // given. For example, tag SIGNET with BG_COLOR 255 and content X renders as <SIGNET
        // BG_COLOR="255">X</SIGNET>.
        for (Map.Entry<String, String> entry : this.attributes.entrySet()) {
            stringAttributes += String.format(Locale.getDefault(), " %s=\"%s\"", entry.getKey(), entry.getValue());
        }

        for (Object o : this.contents) {
            stringContents += o.toString();
        }

        return String.format(Locale.getDefault(),
                "<%s%s>%s</%s>",
                this.tagName,
                stringAttributes,
                stringContents,
                this.tagName
        );
    }
}
