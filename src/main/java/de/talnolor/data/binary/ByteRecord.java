/*
 * Reads one fixed-layout record of a binary timetable through a BinaryTimetableReader; the
 * constructor resolves the record's position once from a base offset and an index, and every
 * getter then reads fields relative to that position or to an offset the caller passes in.
 */
package de.talnolor.data.binary;

import de.talnolor.data.Message;
import de.talnolor.data.TripData;
import de.talnolor.data.Availability;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ByteRecord extends TripData {
  protected BinaryTimetableReader data;
  protected int baseOffset;
  protected int recordOffset;

  protected ByteRecord(BinaryTimetableReader reader, int baseOffset, int index) {
      this.data = reader;
      this.baseOffset = baseOffset;
      this.recordOffset = data.getRecordOffset(baseOffset, index);
  }

  @Override
  public int getCount() {
      // The count is the uint16 two bytes into the record.
      return data.readUInt16(recordOffset + 2);
  }

  @Override
  public int getPartCount(int index) {
      // Returns an absolute offset: the base, plus the uint16 at the record start, plus index
      // times the stride that readFieldA reads at the base; getPartIndex and getOffset repeat this
      // with a caller-given parent offset and the strides from readFieldB and readFieldC.
      return baseOffset + data.readUInt16(recordOffset + 0) + index * data.readFieldA(baseOffset);
  }

  @Override
  public Hashtable<String, String> getAttributes(int i) {
      // The methods below take absolute offsets, usually ones produced by the offset getters
      // above, and read fixed fields relative to them; here the uint16 at +4 selects the attribute
      // map.
      return data.readAttributeMap(data.readUInt16(i + 4));
  }

  @Override
  public int getStopIndex(int i) {
      return  data.readUInt16(i + 2);
   }

  @Override
  public int getPartIndex(int parent, int i) {
      return baseOffset + data.readUInt16(parent + 0) + i * data.readFieldB(baseOffset);
  }

  @Override
  public int getTimeAt(int index) {
      return  data.readUInt16(index + 2);
  }

  @Override
  public int getOffset(int parent, int index) {
      return  baseOffset + data.readUInt16(parent + 0) + index * data.readFieldC(baseOffset);
  }

  @Override
  public Hashtable<String, String> getAttributesAt(int index) {
      return data.readAttributeMap(data.readUInt16(index + 10));
  }

  @Override
  public String getNameAt(int index) {
      return data.getStringByIndex(data.readUInt16(index + 0));
  }

  @Override
  public int getPlatformAt(int index) {
      // The platform is a signed int32 at +4, unlike the uint16 fields around it.
      return data.readInt32(index + 4);
  }

  @Override
  public String getTypeAt(int index) {
      return data.getStringByIndex(data.readUInt16(index + 8));
  }

    @Override
    public List<Message> getAlternatives(int i) {
        // The lists and part lookups below are not backed by the binary data: each returns a new
        // empty list or null.
        return new ArrayList<Message>();
    }

    @Override
    public List<Message> getNotices(int i) {
        return new ArrayList<Message>();
    }

    @Override
    public List<Message> getLegs() {
        return new ArrayList<Message>();
    }

    @Override
    public Availability getPartByName(String s) {
        return null;
    }

    @Override
    public Availability getPartByIndex(int i) {
        return null;
    }
}
