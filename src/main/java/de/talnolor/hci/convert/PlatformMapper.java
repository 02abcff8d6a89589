/*
 * Converts an HCI platform into the app's Platform by keeping its text and translating its HCI
 * type code into a PlatformType through a fixed switch. Each listed code maps to exactly one
 * PlatformType, and missing or unmatched types fall back to UNKNOWN.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Platform;
import de.talnolor.hci.model.HCIPlatform;
import de.talnolor.hci.model.HCIPlatformType;

public class PlatformMapper {

    public static Platform convertPlatform(HCIPlatform platform) {
        // A missing platform yields null rather than an empty Platform, so callers must handle
        // null.
        if (platform == null) {
            return null;
        }
        return new Platform(platform.getTxt(), convertPlatformType(platform.getType()));
    }

    private static TalnolorDataTypes.PlatformType convertPlatformType(HCIPlatformType type) {
        // A null type becomes UNKNOWN, so every Platform built here carries a non-null type.
        if (type == null) {
            return TalnolorDataTypes.PlatformType.UNKNOWN;
        }
        switch (type) {
            case PL:
                return TalnolorDataTypes.PlatformType.PLATFORM;
            case ST:
                return TalnolorDataTypes.PlatformType.STOP_PLATFORM;
            case GA:
                return TalnolorDataTypes.PlatformType.GATE;
            case PI:
                return TalnolorDataTypes.PlatformType.PIER;
            case SL:
                return TalnolorDataTypes.PlatformType.PARKING_LOT;
            case FL:
                return TalnolorDataTypes.PlatformType.FLOOR;
            case CI:
                return TalnolorDataTypes.PlatformType.CHECK_IN;
            case CO:
                return TalnolorDataTypes.PlatformType.CHECK_OUT;
            case X:
                return TalnolorDataTypes.PlatformType.IGNORE;
            case H:
                return TalnolorDataTypes.PlatformType.INFO;
            // U and any constant not listed above share the default branch, so they map to UNKNOWN
            // instead of throwing.
            case U:
            default:
                return TalnolorDataTypes.PlatformType.UNKNOWN;
        }
    }

}
