/*
 * Captures HciOptionHandler<String> as a Gson TypeToken, used by the options deserializer as the
 * target type for string-valued options.
 */
package de.talnolor.hci.support;

import de.talnolor.gson.reflect.TypeToken;
import de.talnolor.hci.handler.options.HciOptionHandler;

/**
 * Helper class to parse options file
 *
 */
class StringOptionType extends TypeToken<HciOptionHandler<String>> {
    final OptionHandlerParser.OptionHandlerDeserializer deserializer;

    StringOptionType(OptionHandlerParser.OptionHandlerDeserializer deserializer) {
        this.deserializer = deserializer;
    }
}
