/*
 * An item list that also exposes its sections as item lists.
 */
package de.talnolor.data;

import java.util.List;

public interface SectionGroup extends ItemList {

    List<? extends ItemList> getSections();

}
