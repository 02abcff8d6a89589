/*
 * Captures the generic type ValueEntry<String> so a Gson adapter can be registered for it.
 */
package de.talnolor.data.json;

import de.talnolor.data.ValueEntry;
import de.talnolor.gson.reflect.TypeToken;

final class RestrictedStringToken extends TypeToken<ValueEntry<String>> {
}
