/*
 * Placeholder Part whose getters return fixed values and no messages. Apart from the origin, which
 * is built fresh on each call, it keeps no state; the attributes come from the shared EmptyList,
 * so a caller sees no entries there either.
 */
package de.talnolor.data.empty;

import de.talnolor.data.Describable;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Place;
import de.talnolor.data.Message;
import de.talnolor.data.Part;
import de.talnolor.data.Platform;

/**
 * Part implementation whose methods return fixed placeholder values.
 */
public class EmptyInfo implements Part {

    @Override
    public Platform getDeparturePlatform() {
        return null;
    }

    @Override
    public Platform getArrivalPlatform() {
        return null;
    }

    @Override
    public Place getOrigin() {
        // A new Place built from "-" on every call, so two calls never return the same object.
        return new Place("-");
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isPartial() {
        return false;
    }

    @Override
    public int getMinutesDelay() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 5;
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        // Shared EmptyList instance: size() is 0 and get returns null.
        return EmptyFactory.getList();
    }

    @Override
    public int getCapacity() {
        return 2;
    }

    /**
     * No base class supplies the message getters here, so they are declared directly.
     */
    @Override
    public Message getMessage(int index) {
        return null;
    }

    @Override
    public int messageCount() {
        return 0;
    }

    /**
     * Index 2 is fixed, while getFirstIndex and getLastIndex stay 0 and isFirst and isLast are
     * false.
     */
    @Override
    public int getIndex() {
        return 2;
    }

    @Override
    public boolean isFirst() {
        return false;
    }

    @Override
    public boolean isLast() {
        return false;
    }

    @Override
    public boolean isInterchange() {
        return false;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public boolean isSkipped() {
        return false;
    }

    @Override
    public boolean isRealtime() {
        return false;
    }

    @Override
    public int getFirstIndex() {
        return 0;
    }

    @Override
    public int getLastIndex() {
        return 0;
    }

    @Override
    public int getChangeCount() {
        return 0;
    }

    @Override
    public int getStopCount() {
        return 0;
    }

    @Override
    public boolean isSupplemented() {
        return false;
    }


}
