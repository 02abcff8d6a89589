/*
 * Captures the IndexedList<TimeSpan> type for Gson, used for "opDays" lists.
 */
package de.talnolor.data.json;

import de.talnolor.data.IndexedList;
import de.talnolor.data.TimeSpan;
import de.talnolor.gson.reflect.TypeToken;

final class OpDaysTypeToken extends TypeToken<IndexedList<TimeSpan>> {
}
