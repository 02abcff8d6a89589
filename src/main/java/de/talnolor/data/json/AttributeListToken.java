package de.talnolor.data.json;

import de.talnolor.data.IndexedList;
import de.talnolor.data.Describable;
import de.talnolor.gson.reflect.TypeToken;

/**
 * Type Token class that represents the attribute list type of a
 * {@link JsonConSection}. It is used to serialize the attributes with Gson.
 */
class AttributeListToken extends TypeToken<IndexedList<Describable>> {

  final JsonConSection section;

  AttributeListToken(JsonConSection section) {
    this.section = section;
  }
}
