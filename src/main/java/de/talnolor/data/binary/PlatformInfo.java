/*
 * Builds the stop view of a binary timetable connection in three ways: fromHeader for the origin,
 * fromTimetable for the destination and fromExtendedRecord for an intermediate stop at a given
 * depth. Each factory resolves the stop's name, type and coordinates from a table of 14-byte stop
 * entries whose offset is the int32 at 54. It then compares scheduled and current platform strings
 * and reads delay values, with 0xFFFF mapped to -1 as the no-value marker. No method changes a
 * PlatformInfo after its factory returns. The getters return private fields under the Part
 * interface's names, so each getter's meaning follows from the field it returns.
 */
package de.talnolor.data.binary;

import de.talnolor.data.Describable;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Place;
import de.talnolor.data.Message;
import de.talnolor.data.Part;
import de.talnolor.data.Platform;
import de.talnolor.data.impl.ValueList;

import java.util.Hashtable;

public class PlatformInfo implements Part {
  private Place stopInfo;
  private Platform platform, plannedPlatform;
  private boolean approximate, approxDelayed;
  private boolean delayed, platformChanged;
  private boolean delayShown, cancelled;
  private int delayValue, plannedDelay;
  private int arrivalDelay, departureDelay;

  /**
   * Origin stop: the stop comes from index field 2, and the scheduled platform from string field
   * 12 when index field 8 equals 2, otherwise "". Only the arrival-side fields are set, so
   * plannedPlatform stays null and the departure delay fields stay 0.
   */
  protected static PlatformInfo fromHeader(BinaryTimetableReader reader, int listIndex, int connIndex, int seqIndex) {
      Hashtable<String, String> attributes = reader.getAttributesAt(listIndex, connIndex);
      int stopTableOffset = reader.readInt32(54);
      int stopRef = reader.readIndexValue(listIndex, connIndex, 2);
      // Stop entries hold a uint16 name string index at +0, an int32 type at +2, and int32
      // latitude and longitude at +6 and +10.
      int nameStringRef = reader.readUInt16(stopTableOffset + stopRef * 14 + 0);
      String stationName = reader.getStringByIndex(nameStringRef);
      int typeId = reader.readIndexValue(listIndex, connIndex, 2);
      int stationType = reader.readInt32(reader.readInt32(54) + typeId * 14 + 2);
      int coordStopRef = reader.readIndexValue(listIndex, connIndex, 2);
      int coordBase = reader.readInt32(54) + coordStopRef * 14;
      int latitude = reader.readInt32(coordBase + 6);
      int longitude = reader.readInt32(coordBase + 10);

      boolean hasPlatformOverride = reader.readIndexValue(listIndex, connIndex, 8) == 2;
      String platformText = hasPlatformOverride ?
          reader.readStringValue(listIndex, connIndex, 12) : "";

      String displayedPlatform = platformText;
      if (reader.hasRealtime()) {
          // With realtime, the uint16 at +4 of the realtime record names the current platform;
          // without realtime the displayed platform equals the scheduled one.
          int numericValue = reader.readUInt16(reader.getFieldSizeA() + seqIndex + reader.getFieldSizeB() * connIndex + 4);
          displayedPlatform = reader.getStringByIndex(numericValue);
      }

      boolean isApproxDelay = attributes != null && "1".equals(attributes.get("approxDelay"));
      int builtinDelay = reader.readIndexValue(listIndex, connIndex, 0);

      int delayIndex = reader.readUInt16(reader.getFieldSizeA() + seqIndex + connIndex * reader.getFieldSizeB() + 0);
      // 0xFFFF, or a reader without realtime, becomes -1.
      int dynamicDelay = (!reader.hasRealtime() || delayIndex == 0xFFFF) ? -1 : delayIndex;

      PlatformInfo result = new PlatformInfo(stationName, stationType, latitude, longitude);
      result.approximate = isApproxDelay;
      result.platform = new Platform(stripPlatformPrefix(platformText));
      // Set when the current text is not "---" and differs from the unstripped scheduled text;
      // scheduled "Gl. 3" and current "Gl. 4" set it, and the stored Platform is "3".
      result.delayed = !("---".equals(displayedPlatform)) && !displayedPlatform.equals(platformText);
      result.delayValue = dynamicDelay;
      result.plannedDelay = builtinDelay;
      return result;
  }

  /**
   * Intermediate stop: readNestedInt gives the stop, and platform and delay data come from the row
   * at getTableOffset() + (dataRef + depth) * getRecordSize(), where dataRef is the uint16 at +12
   * of the realtime record. With dataRef 10, depth 2 and a record size of 24, the row starts 288
   * bytes in. Each row has a planned half at +0 and a current half at +12.
   */
  protected static PlatformInfo fromExtendedRecord(BinaryTimetableReader reader, int listIndex, int connIndex, int depth, int seqIndex) {
      int stopRef = reader.readNestedInt(seqIndex, connIndex, depth);
      int stopTableOffset = reader.readInt32(54);
      int nameStringRef = reader.readUInt16(stopTableOffset + stopRef * 14 + 0);
      String stationName = reader.getStringByIndex(nameStringRef);
      int typeId = reader.readNestedInt(seqIndex, connIndex, depth);
      int stationType = reader.readInt32(reader.readInt32(54) + typeId * 14 + 2);
      int coordStopRef = reader.readNestedInt(seqIndex, connIndex, depth);
      int coordBase = reader.readInt32(54) + coordStopRef * 14;
      int latitude = reader.readInt32(coordBase + 6);
      int longitude = reader.readInt32(coordBase + 10);

      int dataRef = reader.readUInt16(reader.getFieldSizeA() + seqIndex + reader.getFieldSizeB() * connIndex + 12);
      int sectionIndex = dataRef + depth;
      int tableOffset = reader.getTableOffset();
      int recordOffset = sectionIndex * reader.getRecordSize();

      int plannedPlatformStringRef = reader.readUInt16(tableOffset + recordOffset + 0 + 4);
      int actualPlatformStringRef = reader.readUInt16(tableOffset + recordOffset + 12 + 4);
      String scheduledPrimary = reader.getStringByIndex(plannedPlatformStringRef);
      String currentPrimary = reader.getStringByIndex(actualPlatformStringRef);

      int plannedRealtimeStringRef = reader.readUInt16(tableOffset + recordOffset + 0 + 6);
      int actualRealtimeStringRef = reader.readUInt16(tableOffset + recordOffset + 12 + 6);
      String plannedSecondary = reader.getStringByIndex(plannedRealtimeStringRef);
      String currentSecondary = reader.getStringByIndex(actualRealtimeStringRef);

      Hashtable<String, String> attributes = reader.getAttributesAt(listIndex, connIndex);
      boolean isApproxDelay = attributes != null && "1".equals(attributes.get("approxDelay"));

      int rawPlannedDelay = reader.readUInt16(tableOffset + recordOffset + 0 + 2);
      int plannedDelay = (rawPlannedDelay == 0xFFFF) ? -1 : rawPlannedDelay;
      int rawCurrentDelay = reader.readUInt16(tableOffset + recordOffset + 12 + 2);
      // Planned values map only 0xFFFF to -1, while current values also become -1 when the reader
      // has no realtime.
      int currentDelay = (!reader.hasRealtime() || rawCurrentDelay == 0xFFFF) ? -1 : rawCurrentDelay;

      int rawPlannedSecondInfo = reader.readUInt16(tableOffset + recordOffset + 0 + 0);
      int plannedSecondInfo = (rawPlannedSecondInfo == 0xFFFF) ? -1 : rawPlannedSecondInfo;
      int rawCurrentSecondInfo = reader.readUInt16(tableOffset + recordOffset + 12 + 0);
      int currentSecondInfo = (!reader.hasRealtime() || rawCurrentSecondInfo == 0xFFFF) ? -1 : rawCurrentSecondInfo;

      PlatformInfo result = new PlatformInfo(stationName, stationType, latitude, longitude);
      result.approximate = isApproxDelay;
      result.approxDelayed = isApproxDelay;
      // The strings at +6 feed the departure platform and those at +4 the arrival platform.
      result.plannedPlatform = new Platform(stripPlatformPrefix(plannedSecondary));
      // Both change flags also require realtime, so without it neither is set, even when the
      // strings differ.
      result.platformChanged = reader.hasRealtime() && !"---".equals(currentSecondary) && !currentSecondary.equals(plannedSecondary);
      result.departureDelay = currentDelay;
      result.arrivalDelay = plannedDelay;
      result.platform = new Platform(stripPlatformPrefix(scheduledPrimary));
      result.delayed = reader.hasRealtime() && !"---".equals(currentPrimary) && !currentPrimary.equals(scheduledPrimary);
      result.delayValue = currentSecondInfo;
      result.plannedDelay = plannedSecondInfo;
      return result;

  }

  /**
   * Destination stop: mirrors fromHeader with index field 6, string field 14 and realtime offsets
   * +6 and +2, but fills only the departure-side fields, so getArrivalPlatform returns null here.
   */
  protected static PlatformInfo fromTimetable(BinaryTimetableReader reader, int listIndex, int connIndex, int seqIndex) {
      int stopTableOffset = reader.readInt32(54);
      int stopRef = reader.readIndexValue(listIndex, connIndex, 6);
      int nameStringRef = reader.readUInt16(stopTableOffset + stopRef * 14 + 0);
      String stationName = reader.getStringByIndex(nameStringRef);
      int typeId = reader.readIndexValue(listIndex, connIndex, 6);
      int stationType = reader.readInt32(reader.readInt32(54) + typeId * 14 + 2);
      int coordStopRef = reader.readIndexValue(listIndex, connIndex, 6);
      int coordBase = reader.readInt32(54) + coordStopRef * 14;
      int latitude = reader.readInt32(coordBase + 6);
      int longitude = reader.readInt32(coordBase + 10);

      boolean hasPlatformOverride = reader.readIndexValue(listIndex, connIndex, 8) == 2;
      String platformText = hasPlatformOverride ?
          reader.readStringValue(listIndex, connIndex, 14) : "";

      String displayedPlatform = platformText;
      if (reader.hasRealtime()) {
          int numericValue = reader.readUInt16(reader.getFieldSizeA() + seqIndex + reader.getFieldSizeB() * connIndex + 6);
          displayedPlatform = reader.getStringByIndex(numericValue);
      }

      Hashtable<String, String> attributes = reader.getAttributesAt(listIndex, connIndex);
      boolean isApproxDelay = attributes != null && "1".equals(attributes.get("approxDelay"));
      // Index field 4 is stored as arrivalDelay unchanged, with no 0xFFFF mapping.
      int trusty = reader.readIndexValue(listIndex, connIndex, 4);

      int delayIndex = reader.readUInt16(reader.getFieldSizeA() + seqIndex + connIndex * reader.getFieldSizeB() + 2);
      int dynamicDelay = (!reader.hasRealtime() || delayIndex == 0xFFFF) ? -1 : delayIndex;

      PlatformInfo result = new PlatformInfo(stationName, stationType, latitude, longitude);
      result.approxDelayed = isApproxDelay;
      result.plannedPlatform = new Platform(stripPlatformPrefix(platformText));
      result.platformChanged = !("---".equals(displayedPlatform)) && !displayedPlatform.equals(platformText);
      result.departureDelay = dynamicDelay;
      result.arrivalDelay = trusty;
      return result;
  }

  private PlatformInfo(String name, int type, int x, int y) {
      this.stopInfo = new Place(name, type, x, y);
      // A stop type of 0 is replaced by 2 on the Place.
      if (type == 0) {
          stopInfo.setType(2);
      }
  }

  private static String stripPlatformPrefix(String s) {
      // The first prefix that matches after trimming is removed once, so "Gleis 7" becomes "7";
      // text matching no prefix is returned trimmed.
      String[] prefixes = new String[]{"Pl. ", "Gl. ", "Gleis ", "Voie ", "Bin. ", "Per. "};
      s = s.trim();
      for (String prefix : prefixes) {
          if (s.startsWith(prefix)) {
              return s.substring(prefix.length());
          }
      }
      return s;
  }

  @Override
  public Place getOrigin() {
      return stopInfo;
  }

  @Override
  public Platform getDeparturePlatform() {
      return plannedPlatform;
  }

  @Override
  public Platform getArrivalPlatform() {
      return platform;
  }

  @Override
  public boolean isCancelled() {
      // Reports the departure-side change flag platformChanged; isPartial below reports the
      // arrival-side flag delayed.
      return platformChanged;
  }

  @Override
  public boolean isPartial() {
      return delayed;
  }

  @Override
  public int getMinutesDelay() {
      // Returns arrivalDelay, which is the planned delay on intermediate rows and index field 4 on
      // destinations; getDuration, getCapacity and getIndex return plannedDelay, departureDelay
      // and delayValue.
      return arrivalDelay;
  }

  @Override
  public int getDuration() {
      return plannedDelay;
  }

  @Override
  public int getCapacity() {
      return departureDelay;
  }

  @Override
  public int getIndex() {
      return delayValue;
  }

  @Override
  public boolean isFirst() {
      return approxDelayed;
  }

  @Override
  public boolean isLast() {
      return approximate;
  }

  @Override
  public boolean isInterchange() {
      // No factory assigns delayShown or cancelled, so isInterchange and isTerminal always return
      // false.
      return delayShown;
  }

  @Override
  public boolean isTerminal() {
      return cancelled;
  }

  @Override
  public boolean isSkipped() {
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
  public IndexedList<Describable> getAttributes() {
      return new ValueList<Describable>();
  }

  @Override
  public boolean isRealtime() {
    return false;
  }

  @Override
  public boolean isSupplemented() {
      return false;
  }

  @Override
  public int messageCount() {
      return 0;
  }

  @Override
  public Message getMessage(int i) {
      return null;
  }
}
