/*
 * Holds places and their connection items, per place or all.
 */
package de.talnolor.data;

import java.util.List;

public interface ItemCollection {
   List<Place> getItems();

   List<ConnectionItem> getItemsFor(Place location);

   void setNames(List<String> aboNames);

   List<ConnectionItem> getAll();
}
