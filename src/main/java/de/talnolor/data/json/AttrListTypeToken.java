/*
 * Captures the IndexedList<Describable> type for Gson, used for stop attributes.
 */
package de.talnolor.data.json;

import de.talnolor.data.IndexedList;
import de.talnolor.data.Describable;
import de.talnolor.gson.reflect.TypeToken;

final class AttrListTypeToken extends TypeToken<IndexedList<Describable>> {
}
