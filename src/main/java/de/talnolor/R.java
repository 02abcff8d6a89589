package de.talnolor;

public final class R {

    /**
     * Private constructor to prevent instantiation of the class.
     */
    private R() {
    }
}
