package de.talnolor.data.json;

import de.talnolor.data.IndexedList;
import de.talnolor.data.TimeSpan;
import de.talnolor.gson.reflect.TypeToken;

/**
 * Type Token class that represents an {@link IndexedList} of {@link TimeSpan}s.
 * It can be used to deserialize with Gson.
 */
final class TimeSpanListToken extends TypeToken<IndexedList<TimeSpan>> {
}
