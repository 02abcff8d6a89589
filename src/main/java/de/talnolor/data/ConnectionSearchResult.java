/*
 * Carries the outcome of a search as two lists, sections and messages, plus the KeyedDataSource
 * that supplied them.
 */
package de.talnolor.data;

import java.util.Collections;
import java.util.List;

public class ConnectionSearchResult {
    private List<PushSubscription> sections;
    private List<RssSubscription> messages;
    private KeyedDataSource provider;

    public ConnectionSearchResult(
            List<PushSubscription> sections,
            List<RssSubscription> messages,
            KeyedDataSource provider
    ) {
        this.sections = sections;
        this.messages = messages;
        this.provider = provider;
    }

    /**
     * Returns a result with immutable empty lists and a null provider, so callers must check
     * getProvider before using it.
     */
    public static ConnectionSearchResult empty() {
        return new ConnectionSearchResult(
                Collections.emptyList(),
                Collections.emptyList(),
                null);
    }

    public List<PushSubscription> getSections() {
        return sections;
    }

    public List<RssSubscription> getMessages() {
        return messages;
    }

    public KeyedDataSource getProvider() {
        return provider;
    }
}
