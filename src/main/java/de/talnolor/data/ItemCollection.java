package de.talnolor.data;

import java.util.List;

/**
 * Items grouped by location.
 */
public interface ItemCollection {
   List<Location2> getItems();

   List<ConnectionItem> getItemsFor(Location2 location);

   void setNames(List<String> aboNames);

   List<ConnectionItem> getAll();
}
