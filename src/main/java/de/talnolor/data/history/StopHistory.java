/*
 * Static helpers for a list of places kept in key-value stores: bhflist maps each label to a
 * serialized place, and bhftime maps it to a last-used time in millis as text. When MAX_TMPLOC is
 * positive, saving a mapped place also records its key in a ring of that many slots in temploc.
 * The key a slot held before is given a fresh last-used time when loadStation returns null for it.
 */
package de.talnolor.data.history;

import de.talnolor.app.MainConfig;
import de.talnolor.data.Place;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.Clock;

class StopHistory {

    private static long lastChangeTime = Clock.getInstance().currentMillis();
    private static long lastStoreTime = 1;

    private static void ensureStored(String key) {
        if (loadStation(key) != null) {
            return;
        }
        touchStation(key);
    }

    public static Place loadStation(String key) {
        if (key == null) {
            return null;
        }
        String value = Storage.open("bhflist").getString(key);
        // The text from the last "|" onward is dropped from the label passed to Place.parse,
        // unless "|" is the first character; for "Main|x" the label is "Main".
        int oldEntryParamLoc = key.lastIndexOf("|");
        return Place.parse(oldEntryParamLoc > 0 ? key.substring(0, oldEntryParamLoc) : key, value);
    }

    public static void saveStation(Place stn, long timestamp) {
        KeyValueStore list = Storage.open("bhflist");
        MainConfig cfg = MainConfig.getInstance();
        int max = cfg.getIntOption("MAX_TMPLOC", 0);
        if (max > 0) {
            if (stn.isMapped()) {
                KeyValueStore tmp = Storage.open("temploc");
                String strc = tmp.getString("counter");
                // Taken modulo max again so a counter stored under a larger MAX_TMPLOC still picks
                // a valid slot: counter 5 with max 3 uses slot 2, and afterwards "0" is stored.
                int c = strc != null ? Integer.parseInt(strc) : 0;
                c = c % max;
                String oldEntry = tmp.getString("" + c);
                if (oldEntry != null) {
                    ensureStored(oldEntry);
                }
                tmp.putString("" + c, stationKey(stn));
                c++;
                tmp.putString("counter", "" + (c % max));
            }
        }
        list.putString(stationKey(stn), stn.toSerializedString());
        setLastUsed(stationKey(stn), timestamp);
        lastChangeTime = Clock.getInstance().currentMillis();
    }

    /**
     * Labels are the keys, so two places with the same label overwrite each other.
     */
    private static String stationKey(Place l) {
        return l.getLabel();
    }

    public static void removeStation(Place stn) {
        KeyValueStore list = Storage.open("bhflist");
        KeyValueStore times = Storage.open("bhftime");
        list.remove(stationKey(stn));
        times.remove(stationKey(stn));
        lastChangeTime = Clock.getInstance().currentMillis();
    }

    public static String[] listStations() {
        KeyValueStore list = Storage.open("bhflist");
        // Assumes keys yields exactly size items; more would overflow the array.
        String[] result = new String[list.size()];
        int c = 0;
        for (String key : list.keys()) {
            result[c] = key;
            c++;
        }
        return result;
    }

    public static long getLastUsed(String label) {
        KeyValueStore times = Storage.open("bhftime");
        // Returns 0 when the label has no time; stored text that isn't a number throws
        // NumberFormatException.
        if (times.contains(label)) {
            return Long.parseLong(times.getString(label));
        } else {
            return 0;
        }
    }

    private static void touchStation(String stn) {
        long timestamp = Clock.getInstance().currentMillis();
        setLastUsed(stn, timestamp);
    }

    private static void setLastUsed(String stn, long timestamp) {
        KeyValueStore times = Storage.open("bhftime");
        times.putString(stn, String.valueOf(timestamp));
        lastStoreTime = Clock.getInstance().currentMillis();
    }
}
