/*
 * Wraps a RequestError in a checked exception whose message reads "code (message): reason", with
 * null parts printed as null.
 */
package de.talnolor.data.request;

public class RequestException extends Exception {

    private final RequestError error;

    public RequestException(final RequestError error) {
        super(String.format("%s (%s): %s", error.errorCode, error.message, error.reason));
        this.error = error;
    }

    public RequestError getError() {
        return error;
    }

}
