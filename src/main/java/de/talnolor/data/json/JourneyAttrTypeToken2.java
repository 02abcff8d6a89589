package de.talnolor.data.json;

import de.talnolor.data.IndexedList;
import de.talnolor.data.Describable;
import de.talnolor.gson.reflect.TypeToken;

/**
 * Second attribute type token with the same type, used when reading.
 */
class JourneyAttrTypeToken2 extends TypeToken<IndexedList<Describable>> {

    final JsonJourney journey;

    JourneyAttrTypeToken2(JsonJourney journey) {
        super();
        this.journey = journey;
    }
}
