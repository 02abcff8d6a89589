/*
 * Adds a text label to SectionGroup for groups that carry one.
 */
package de.talnolor.data.result;

import de.talnolor.data.SectionGroup;

public interface LabeledItem extends SectionGroup {
    String getLabel();
}
