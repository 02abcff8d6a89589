package de.talnolor.data.json;

import de.talnolor.data.IndexedList;
import de.talnolor.data.Describable;
import de.talnolor.gson.reflect.TypeToken;

/**
 * Type Token class that represents the attribute list type of a
 * {@link JsonConSection}. It is used to deserialize the attributes with Gson.
 */
class AttributeListReadToken extends TypeToken<IndexedList<Describable>> {

  final JsonConSection section;

  AttributeListReadToken(JsonConSection section) {
    this.section = section;
  }
}
