/*
 * Adapts a list of push messages to KeyedDataSource: the event count is the list size, optString
 * gives a message's text, getTime its start time and optTime its end time.
 */
package de.talnolor.data.rss;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.KeyedDataSource;

import java.util.Vector;

/**
 * Presents push messages through KeyedDataSource. Keys are ignored: every string lookup returns the
 * name, and the indexed getters read message i.
 */
public class RssFeedDataSource implements KeyedDataSource {

    private String name;
    /**
     * May be null, in which case the count is 0 and the indexed getters return null. Indices are
     * not checked, so an out-of-range i makes Vector.get throw.
     */
    private Vector<RssPushMessage> values;

    public RssFeedDataSource(String name, Vector<RssPushMessage> messageList) {
        this.name = name;
        values = messageList;
    }

    @Override
    public String getStatus(String key) {
        return name;
    }

    @Override
    public int optInt(String key) {
        // Always 0, whatever the key.
        return 0;
    }

    @Override
    public Vector<String> getKeys() {
        // Returns null rather than an empty vector, so callers must check before iterating.
        return null;
    }

    @Override
    public int getEventCount(String key) {
        return values != null ? values.size() : 0;
    }

    @Override
    public String optString(String key, int i) {
        return values != null ? values.get(i).getText() : null;
    }

    @Override
    public TalnolorDateTime getTime(String key, int i) {
        return values != null ? values.get(i).getStartTime() : null;
    }

    @Override
    public TalnolorDateTime optTime(String key, int i) {
        return values != null ? values.get(i).getEndTime() : null;
    }

}
