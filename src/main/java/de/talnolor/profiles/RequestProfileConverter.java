/*
 * Converts profiles to and from the strings kept in the key-value store. ConversionException wraps
 * a conversion failure together with its cause.
 */
package de.talnolor.profiles;

interface RequestProfileConverter {
    RequestProfile deserialize(final String value);
    String serialize(final RequestProfile profile);

    @SuppressWarnings("WeakerAccess")
    class ConversionException extends RuntimeException {
        ConversionException(final String detailMessage, final Throwable throwable) {
            super(detailMessage, throwable);
        }
    }
}
