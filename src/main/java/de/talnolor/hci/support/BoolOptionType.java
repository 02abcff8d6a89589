/*
 * Captures the generic type HciOptionHandler<Boolean> as a Gson TypeToken, so the options
 * deserializer can request boolean-valued option handlers by type.
 */
package de.talnolor.hci.support;

import de.talnolor.gson.reflect.TypeToken;
import de.talnolor.hci.handler.options.HciOptionHandler;

/**
 * Helper class to parse options file
 * 
 */
class BoolOptionType extends TypeToken<HciOptionHandler<Boolean>> {
    final OptionHandlerParser.OptionHandlerDeserializer deserializer;

    BoolOptionType(OptionHandlerParser.OptionHandlerDeserializer deserializer) {
        this.deserializer = deserializer;
    }
}
