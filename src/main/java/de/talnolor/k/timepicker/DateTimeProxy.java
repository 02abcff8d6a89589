/*
 * Store for the date and time that DateTimeWidget reads and writes.
 */
package de.talnolor.k.timepicker;

import de.talnolor.data.TalnolorDateTime;

public interface DateTimeProxy {
    void setTime(TalnolorDateTime date);

    TalnolorDateTime getTime();
}
