/*
 * Unchecked exception for filter configuration that cannot be loaded or is unusable.
 */
package de.talnolor.tariff.filters;

public class TariffFilterException extends RuntimeException {
    public TariffFilterException(String message) {
        super(message);
    }

    public TariffFilterException(String message, Throwable cause) {
        super(message, cause);
    }
}
