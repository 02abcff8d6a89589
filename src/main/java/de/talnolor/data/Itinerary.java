/*
 * Pairs a Trip with a list of places. The private constructor means only the Builder creates
 * instances.
 */
package de.talnolor.data;

import java.util.Vector;

public class Itinerary {
   private Trip provider;
   private Vector<Place> items;

   private Itinerary() {
   }

   public Trip getProvider() {
      return this.provider;
   }

   public Vector<Place> getItems() {
      return this.items;
   }

   public static class Builder {
      private Trip provider = null;
      private Vector<Place> items = new Vector();

      public Itinerary.Builder setProvider(Trip provider) {
         this.provider = provider;
         return this;
      }

      /**
       * Null places are ignored.
       */
      public Itinerary.Builder addItem(Place item) {
         if (item != null) {
            this.items.add(item);
         }

         return this;
      }

      public Itinerary build() {
         Itinerary result = new Itinerary();
         // Hands over the builder's own Vector, so places added to the builder later also appear
         // in itineraries already built.
         result.items = this.items;
         result.provider = this.provider;
         return result;
      }
   }
}
