package de.talnolor.data.json;

import de.talnolor.data.IndexedList;
import de.talnolor.gson.reflect.TypeToken;

/**
 * Same generic type as StringListTypeToken, used by JsonJourney.
 */
final class StringListTypeToken2 extends TypeToken<IndexedList<String>> {
}
