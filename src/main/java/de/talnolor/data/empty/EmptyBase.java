package de.talnolor.data.empty;

import de.talnolor.data.ItemList;
import de.talnolor.data.Message2;

/**
 * ItemList implementation without any entries.
 */
public class EmptyBase implements ItemList {

    @Override
    public Message2 getMessage(int index) {
        return null;
    }

    @Override
    public int messageCount() {
        return 0;
    }
}
