/*
 * Read-only counts of added, removed and modified items, plus a total.
 */
package de.talnolor.data;

public interface ChangeCounts {

    int getAddedCount();

    int getRemovedCount();

    int getModifiedCount();

    int getTotal();

}
