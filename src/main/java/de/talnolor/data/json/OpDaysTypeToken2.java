package de.talnolor.data.json;

import de.talnolor.data.IndexedList;
import de.talnolor.data.TimeSpan;
import de.talnolor.gson.reflect.TypeToken;

/**
 * Same generic type as OpDaysTypeToken, used by JsonJourney.
 */
final class OpDaysTypeToken2 extends TypeToken<IndexedList<TimeSpan>> {
}
