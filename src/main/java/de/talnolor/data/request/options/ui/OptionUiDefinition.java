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

    private Type type;
    private String nameId;
    private String iconId;

    public Type getType() {
        return type;
    }

    public String getNameId() {
        return nameId;
    }

    public String getIconId() {
        return iconId;
    }

    public boolean isVisible(RequestParams params) {
        return true;
    }
}
