/*
 * Orders matched journeys by ascending count by subtracting one count from the other; the owner is
 * stored but compare never uses it.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.MatchedJourney;

import java.util.Comparator;

/**
 * Hilfsklasse zum Sortieren von Listen von Fahrten.
 */
class JourneyComparator implements Comparator {

   final JourneyGeoPosConverter owner;

   JourneyComparator(JourneyGeoPosConverter owner) {
      this.owner = owner;
   }

   public int compare(Object o1, Object o2) {
      return compareJourneys((MatchedJourney) o1, (MatchedJourney) o2);
   }

   public int compareJourneys(MatchedJourney m1, MatchedJourney m2) {

      // ascending by count
      return m1.getCount() - m2.getCount();
      
   }

}
