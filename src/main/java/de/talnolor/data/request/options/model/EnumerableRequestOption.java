/*
 * An option whose accepted values can be limited to a fixed array; when that array is null or
 * empty, checkValue accepts any value and getValueOrdinal returns -1.
 */
package de.talnolor.data.request.options.model;

public class EnumerableRequestOption<T> extends RequestOption<T> {

    private T[] values;

    public T[] getValues() {
        return values;
    }

    public void setValues(T[] values) {
        this.values = values;
    }

    @Override
    public boolean isEnum() {
        return values != null && values.length > 0;
    }

    /**
     * Returns the index of the first equal entry, e.g. values {"a","b"} with "b" gives 1; a null
     * or unlisted value gives -1.
     */
    public int getValueOrdinal(T value) {
        if (isEnum() && value != null) {
            for (int i = 0; i < values.length; i++) {
                if (values[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean checkValue(Object value) {
        if (!isEnum()) {
            return true;
        }
        for (T possible : values) {
            if (possible.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
