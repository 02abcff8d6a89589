/*
 * Captures Map<String, HciOptionHandler> as a Gson TypeToken; OptionHandlerParser registers its
 * deserializer under this type.
 */
package de.talnolor.hci.support;

import de.talnolor.gson.reflect.TypeToken;
import de.talnolor.hci.handler.options.HciOptionHandler;

import java.util.Map;

/**
 * Helper class to parse options file
 * 
 */
class OptionMapAdapterType extends TypeToken<Map<String, HciOptionHandler>> {
    final OptionHandlerParser parser;

    OptionMapAdapterType(OptionHandlerParser parser) {
        this.parser = parser;
    }
}
