/*
 * Captures IndexedList<Describable> for Gson; the journey it holds has no effect on the type
 * getType returns.
 */
package de.talnolor.data.json;

import de.talnolor.data.IndexedList;
import de.talnolor.data.Describable;
import de.talnolor.gson.reflect.TypeToken;

class JourneyAttrTypeToken extends TypeToken<IndexedList<Describable>> {

    final JsonJourney journey;

    JourneyAttrTypeToken(JsonJourney journey) {
        super();
        this.journey = journey;
    }
}
