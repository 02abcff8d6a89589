/*
 * Captures the generic type IndexedList<String> so a Gson adapter can be registered for it.
 */
package de.talnolor.data.json;

import de.talnolor.data.IndexedList;
import de.talnolor.gson.reflect.TypeToken;

final class StringListToken extends TypeToken<IndexedList<String>> {
}
