/*
 * Result holding only an integer code, adding nothing to ResultBase.
 */
package de.talnolor.cloud.result;

public class SimpleResult extends ResultBase {
    public SimpleResult(int code) {
        super(code);
    }
}
