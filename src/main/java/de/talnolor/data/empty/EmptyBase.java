/*
 * Message list with no entries: messageCount is 0 and getMessage returns null for every index.
 */
package de.talnolor.data.empty;

import de.talnolor.data.ItemList;
import de.talnolor.data.Message;

/**
 * ItemList implementation without any entries.
 */
public class EmptyBase implements ItemList {

    @Override
    public Message getMessage(int index) {
        return null;
    }

    @Override
    public int messageCount() {
        return 0;
    }
}
