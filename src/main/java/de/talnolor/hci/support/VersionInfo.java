package de.talnolor.hci.support;

import de.talnolor.app.ConfigOptions;

import java.util.Locale;

/**
 * The HCI protocol version and extension the app speaks, as configured ("HCI_VERSION",
 * "HCI_EXTENSION").
 */
public class VersionInfo {

    public static double getVersion() {
        return ConfigOptions.getInstance().getDoubleOption("HCI_VERSION", 1.1);
    }

    /**
     * Same value as getVersion.
     */
    public static double getHciVersion() {
        return getVersion();
    }

    /**
     * The version as the protocol writes it, e.g. "1.24".
     */
    public static String getVersionString() {
        // Locale.ROOT keeps the dot under any default locale, which would otherwise give "1,10"
        // under a German one.
        return String.format(Locale.ROOT, "%.2f", getVersion());
    }

    public static boolean hasExtension() {
        return getExtension() != null;
    }

    public static String getExtension() {
        return ConfigOptions.getInstance().getStringOrNull("HCI_EXTENSION");
    }
}
