/*
 * A KeyedDataSource with no data: getKeys returns a new empty Vector on each call, the numeric
 * lookups return 0, and the string, time and status lookups return null.
 */
package de.talnolor.data;

import java.util.Vector;

public class NullDataSource implements KeyedDataSource {
    @Override
    public Vector<String> getKeys() {
        return new Vector<>(0);
    }

    @Override
    public int optInt(String name) {
        return 0;
    }

    @Override
    public String optString(String key, int talnolorFlags) {
        return null;
    }

    @Override
    public int getEventCount(String key) {
        return 0;
    }

    @Override
    public TalnolorDateTime getTime(String key, int talnolorFlags) {
        return null;
    }

    @Override
    public TalnolorDateTime optTime(String key, int talnolorFlags) {
        return null;
    }

    @Override
    public String getStatus(String key) {
        return null;
    }
}
