/*
 * Captures the generic type ValueEntry<TimeSpan> so a Gson adapter can be registered for it.
 */
package de.talnolor.data.json;

import de.talnolor.data.TimeSpan;
import de.talnolor.data.ValueEntry;
import de.talnolor.gson.reflect.TypeToken;

final class RestrictedCalendarToken extends TypeToken<ValueEntry<TimeSpan>> {
}
