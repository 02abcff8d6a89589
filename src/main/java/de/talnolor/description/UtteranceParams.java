/*
 * A speech parameter map preset with a fixed utterance id, which also holds its manager.
 */
package de.talnolor.description;

import java.util.HashMap;

class UtteranceParams extends HashMap<String, String> {
    final VoiceOutputManager manager;
    UtteranceParams(VoiceOutputManager manager) {
        this.manager = manager;
        put("utteranceId", "message");
    }
}
