/*
 * Adds the Callback refresh and enabled notifications to the DateTimeProxy get and set pair.
 */
package de.talnolor.k.timepicker;

import de.talnolor.connection.Callback;

public interface DateTimeView extends DateTimeProxy, Callback {
}
