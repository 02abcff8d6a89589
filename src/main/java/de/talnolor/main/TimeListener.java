/*
 * Callback receiving a chosen date-time and whether it is a departure.
 */
package de.talnolor.main;

import de.talnolor.data.TalnolorDateTime;

public interface TimeListener {
    void setTime(TalnolorDateTime time, boolean departure);
}
