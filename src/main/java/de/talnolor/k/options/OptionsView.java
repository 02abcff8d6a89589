/*
 * Combines the ToggleState active flag with the Callback refresh and enabled notifications.
 */
package de.talnolor.k.options;

import de.talnolor.connection.Callback;

public interface OptionsView extends ToggleState, Callback {
}
