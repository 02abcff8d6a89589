/*
 * JSON parse exception whose message names the configuration key that was absent.
 */
package de.talnolor.maps;

import de.talnolor.gson.JsonParseException;

public class MissingConfigException extends JsonParseException {

    public MissingConfigException(String key) {
        super("missing configuration for key: " + key);
    }

}
