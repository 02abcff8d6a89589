/*
 * Accepts only String values, then defers to the inherited check.
 */
package de.talnolor.data.request.options.model;

public class StringRequestOption extends EnumerableRequestOption<String> {

    @Override
    public boolean checkValue(Object value) {
        return value instanceof String && super.checkValue(value);
    }
}
