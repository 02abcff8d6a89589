/*
 * A titled section group made of journey parts.
 */
package de.talnolor.data;

import java.util.List;

public interface JourneyGroup extends SectionGroup {
   String getTitle();

   List<JourneyPart> getParts();
}
