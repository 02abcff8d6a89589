package de.talnolor.data.request.options.ui;

import de.talnolor.data.request.RequestParams;

/**
 * One entry of an option screen as read from the option UI JSON; elements and groups extend it.
 */
public class OptionUiDefinition {

    public enum Type {
        OPTION,
        GROUP,
        PRODUCTS,
        LINE_FILTER,
        VIA,
        ANTI_VIA,
        DIRECTION
    }

    public enum DescriptionProviderType {
        EMPTY,
        PRODUCTS
    }

    private Type type;
    private String nameId;
    private String iconId;
    private DescriptionProviderType descriptionProvider;

    public Type getType() {
        return type;
    }

    public String getNameId() {
        return nameId;
    }

    public String getIconId() {
        return iconId;
    }

    public DescriptionProviderType getDescriptionProvider() {
        return descriptionProvider;
    }

    /**
     * The base entry is visible for any params and does not read them; subclasses may override
     * this to hide an entry.
     */
    public boolean isVisible(RequestParams params) {
        return true;
    }
}
