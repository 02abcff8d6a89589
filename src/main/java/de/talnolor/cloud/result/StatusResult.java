/*
 * Result with only an integer code; it adds nothing to ResultBase.
 */
package de.talnolor.cloud.result;

public class StatusResult extends ResultBase {
    public StatusResult(int code) {
        super(code);
    }
}
