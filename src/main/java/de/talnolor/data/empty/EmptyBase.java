package de.talnolor.data.empty;

import de.talnolor.data.ItemList;
import de.talnolor.data.Message;

/**
 * ItemList implementation without any entries.
 */
public class EmptyBase implements ItemList {

    @Override
    public Message get2(int index) {
        return null;
    }

    @Override
    public int size2() {
        return 0;
    }
}
