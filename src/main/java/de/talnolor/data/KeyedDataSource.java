package de.talnolor.data;

import de.talnolor.app.CodedException;

import java.util.Vector;

import org.json.JSONException;

/**
 * Reads values by key, with helpers that return a key as a TalnolorDateTime.
 */
public interface KeyedDataSource {

    int optInt(String key) throws JSONException;

    String optString(String key, int caseSensity) throws JSONException;

    /**
     * Only getKeys can also fail with a CodedException, so callers handle both exception types.
     */
    Vector<String> getKeys() throws CodedException, JSONException;

    int getEventCount(String key) throws JSONException;

    TalnolorDateTime getTime(String date, int haFahrplan) throws JSONException;

    TalnolorDateTime optTime(String arrTime, int hrsProfile) throws JSONException;

    String getStatus(String name) throws JSONException;
}
