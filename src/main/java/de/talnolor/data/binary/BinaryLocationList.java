/*
 * Presents one segment's list of coded, prioritised labels from the binary timetable as an
 * IndexedList. It keeps only the indices and reads each entry through the reader on demand.
 */
package de.talnolor.data.binary;

import de.talnolor.data.ValueEntry;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Describable;
import de.talnolor.data.impl.Descriptor;

public class BinaryLocationList implements IndexedList<Describable> {
    private BinaryTimetableReader reader;
    private int listIndex;
    private int groupIndex;

    protected BinaryLocationList(BinaryTimetableReader reader, int listIndex, int groupIndex) {
        this.reader = reader;
        this.listIndex = listIndex;
        this.groupIndex = groupIndex;
    }

    @Override
    public int size() {
        // Field +18 of the segment record is an offset relative to the block at readInt32(58).
        // That spot holds a uint16 count, followed by one uint16 string index per entry.
        int offset = this.reader.readIndexValue(this.listIndex, this.groupIndex, 18);
        return this.reader.readUInt16(offset + this.reader.readInt32(58) + 0);
    }

    @Override
    public ValueEntry<Describable> get(int id) {
        int offset = this.reader.readIndexValue(this.listIndex, this.groupIndex, 18);
        String na = this.reader.getStringByIndex(this.reader.readUInt16(offset + this.reader.readInt32(58) + 2 + (id * 2) + 0));
        // Each string holds a two-char code, three skipped chars, then the text from char 5. The
        // code's priority is -1 when it is unknown.
        String cp = na.substring(0, 2);
        String name = na.substring(5);
        int prio = this.reader.getAttributePrio(cp);
        Descriptor d = new Descriptor(cp, name, prio);
        return new de.talnolor.data.impl.ValueEntry<>(d);
    }

    @Override
    public String getLabel() {
        return null;
    }
}
