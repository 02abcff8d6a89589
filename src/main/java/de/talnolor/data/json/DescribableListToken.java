package de.talnolor.data.json;

import de.talnolor.data.IndexedList;
import de.talnolor.data.Describable;
import de.talnolor.gson.reflect.TypeToken;

/**
 * Type Token class that represents an {@link IndexedList} of {@link Describable}s.
 * It can be used to deserialize with Gson.
 */
final class DescribableListToken extends TypeToken<IndexedList<Describable>> {
}
