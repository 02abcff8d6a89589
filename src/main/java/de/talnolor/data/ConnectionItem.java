/*
 * Describes one item with an id, name, description, place, time and note.
 */
package de.talnolor.data;

public interface ConnectionItem extends ItemList {
   String getId();

   String getName();

   String getDescription();

   Place getLocation();

   TalnolorDateTime getTime();

   String getNote();
}
