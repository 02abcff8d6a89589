/*
 * Captures HciOptionHandler<Integer> as a Gson TypeToken, giving the options deserializer its
 * target type for integer-valued options.
 */
package de.talnolor.hci.support;

import de.talnolor.gson.reflect.TypeToken;
import de.talnolor.hci.handler.options.HciOptionHandler;

/**
 * Helper class to parse options file
 * 
 */
class IntOptionType extends TypeToken<HciOptionHandler<Integer>> {
    final OptionHandlerParser.OptionHandlerDeserializer deserializer;

    IntOptionType(OptionHandlerParser.OptionHandlerDeserializer deserializer) {
        this.deserializer = deserializer;
    }
}
