/*
 * Immutable, serializable pair of a platform label and a platform type; the one-argument
 * constructor uses the UNKNOWN type.
 */
package de.talnolor.data;

import java.io.Serializable;

public class Platform implements Serializable {

    private static final long serialVersionUID = 3604955145541349217L;

    private final String text;
    private final TalnolorDataTypes.PlatformType platformType;

    public Platform(String text) {
        this(text, TalnolorDataTypes.PlatformType.UNKNOWN);
    }

    public Platform(String text, TalnolorDataTypes.PlatformType platformType) {
        this.text = text;
        this.platformType = platformType;
    }

    /**
     * An INFO-type platform reports empty text whatever text it was built with, while
     * getPlatformType still reports INFO.
     */
    public String getText() {
        if (platformType == TalnolorDataTypes.PlatformType.INFO) {
            return "";
        }
        return text;
    }

    public TalnolorDataTypes.PlatformType getPlatformType() {
        return platformType;
    }
}
