/*
 * Captures the IndexedList<String> type for Gson, used for names, numbers and dirs.
 */
package de.talnolor.data.json;

import de.talnolor.data.IndexedList;
import de.talnolor.gson.reflect.TypeToken;

final class StringListTypeToken extends TypeToken<IndexedList<String>> {
}
