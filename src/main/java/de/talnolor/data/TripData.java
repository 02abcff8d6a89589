/*
 * Serves as an abstract source of trip data read by index: counts, part counts and indices,
 * offsets, times, names, platforms, types, attributes, legs, alternatives and notices. Subclasses
 * must supply those. Groups, product info, extra info and the per-index provider, label, code and
 * note have defaults.
 */
package de.talnolor.data;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public abstract class TripData {
   /**
    * Returns a new empty list on each call unless a subclass overrides it.
    */
   public List<JourneyGroup> getGroups() {
      return new ArrayList<>();
   }

   public abstract int getCount();

   public abstract int getPartCount(int index);

   public abstract int getPartIndex(int index, int part);

   public abstract Availability getPartByName(String name);

   public abstract int getOffset(int index, int part);

   /**
    * These optional lookups return null by default, so callers must check for null.
    */
   public ProductInfo getInfo() {
      return null;
   }

   public abstract Hashtable<String, String> getAttributes(int index);

   public abstract int getStopIndex(int index);

   public InfoGroup getExtra() {
      return null;
   }

   public abstract int getTimeAt(int index);

   public InfoGroup getExtraSecondary() {
      return null;
   }

   public abstract Hashtable<String, String> getAttributesAt(int index);

   public abstract String getNameAt(int index);

   public abstract List<Message> getLegs();

   public abstract int getPlatformAt(int index);

   public abstract String getTypeAt(int index);

   public abstract Availability getPartByIndex(int index);

   public InfoGroup getProviderAt(int i) {
      return null;
   }

   public String getLabelAt(int i) {
      return null;
   }

   public String getCodeAt(int i) {
      return null;
   }

   public String getNoteAt(int i) {
      return null;
   }

   public abstract List<Message> getAlternatives(int journeyIndex);

   public abstract List<Message> getNotices(int partIndex);
}
