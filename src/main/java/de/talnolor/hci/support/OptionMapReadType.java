/*
 * Captures Map<String, HciOptionHandler> as a Gson TypeToken; OptionHandlerParser passes this type
 * to fromJson when reading the options map.
 */
package de.talnolor.hci.support;

import de.talnolor.gson.reflect.TypeToken;
import de.talnolor.hci.handler.options.HciOptionHandler;

import java.util.Map;

/**
 * Helper class to parse options file
 *
 */
class OptionMapReadType extends TypeToken<Map<String, HciOptionHandler>> {
    final OptionHandlerParser parser;

    OptionMapReadType(OptionHandlerParser parser) {
        this.parser = parser;
    }
}
