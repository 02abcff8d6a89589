package de.talnolor.data.json;

import de.talnolor.data.ValueEntry;
import de.talnolor.data.Describable;
import de.talnolor.gson.reflect.TypeToken;

/**
 * Type Token class that represents a {@link ValueEntry} of {@link Describable}s.
 * It can be used to deserialize with Gson.
 */
final class ValueEntryToken extends TypeToken<ValueEntry<Describable>> {}
