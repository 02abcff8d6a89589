/*
 * A validity range given as start and end ints plus a TimeSpan period.
 */
package de.talnolor.data;

public interface Validity {

    int getStart();

    int getEnd();

    TimeSpan getPeriod();

}
