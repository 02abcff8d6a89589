/*
 * Checks integer option values against optional bounds before the inherited check.
 */
package de.talnolor.data.request.options.model;

/**
 * An integer option, optionally bounded by minValue..maxValue and moved in steps.
 */
public class IntRequestOption extends EnumerableRequestOption<Integer> {

    private Integer minValue;
    private Integer maxValue;
    private Integer step;

    public Integer getMinValue() {
        return minValue;
    }

    public Integer getMaxValue() {
        return maxValue;
    }

    public Integer getStep() {
        return step;
    }

    @Override
    public boolean checkValue(Object value) {
        if (!(value instanceof Integer)) {
            return false;
        }
        // Unboxing can't fail here because the instanceof test has already rejected null.
        int v = (Integer) value;
        // A null bound leaves that side open, and both ends are inclusive: with min 1 and max 5,
        // the value 5 passes and 6 fails.
        if ((minValue != null && v < minValue) || (maxValue != null && v > maxValue)) {
            return false;
        }
        return super.checkValue(value);
    }
}
