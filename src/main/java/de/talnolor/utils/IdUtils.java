package de.talnolor.utils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class IdUtils {

    /**
     * A stable id for a url: the same url always gives the same id.
     */
    public static String urlId(String url) {
        // A name-based (MD5, version 3) UUID of the UTF-8 bytes, so ids match across runs and
        // devices.
        return UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
