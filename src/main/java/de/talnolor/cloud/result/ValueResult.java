/*
 * Result pairing an integer code with a typed value, both fixed at construction.
 */
package de.talnolor.cloud.result;

public class ValueResult<T> extends ResultBase {

    private T value;

    public ValueResult(int code, T value) {
        super(code);
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
