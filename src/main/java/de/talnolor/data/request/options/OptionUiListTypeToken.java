/*
 * Captures the generic type List<OptionUiDefinition> as a token, so the option UI reader can
 * register its list deserializer for exactly that type, and keeps the reader that created it.
 */
package de.talnolor.data.request.options;

import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type token describing {@code List<OptionUiDefinition>}.
 */
class OptionUiListTypeToken extends TypeToken<List<OptionUiDefinition>> {
    final OptionUiReader reader;

    OptionUiListTypeToken(OptionUiReader reader) {
        this.reader = reader;
    }
}
