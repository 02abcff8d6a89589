/*
 * One journey part, with stop indices, name, direction, category, number, product info, start and
 * end.
 */
package de.talnolor.data;

import java.util.List;

public interface JourneyPart extends ItemList {
   List<Integer> getStopIndices();

   String getName();

   InfoGroup getExternalContent();

   String getDirection();

   String getCategory();

   String getNumber();

   ProductInfo getInfo();

   int getStart();

   int getEnd();
}
