/*
 * An option whose check accepts only Boolean values, never null.
 */
package de.talnolor.data.request.options.model;

public class BoolRequestOption extends RequestOption<Boolean> {

    @Override
    public boolean checkValue(Object value) {
        return value instanceof Boolean;
    }
}
