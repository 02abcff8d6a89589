/*
 * Validation result whose code is derived from its ValidType rather than from the value passed to
 * the base class, alongside a message and an expiry.
 */
package de.talnolor.cloud.result;

import de.talnolor.cloud.model.ValidType;

public class ValidResult extends ResultBase {
    private ValidType type;
    private String message;
    /**
     * Set to -1 when built through the two-argument constructor.
     */
    private int expiry;

    public ValidResult(ValidType type, String message) {
        this(type, message, -1);
    }

    public ValidResult(ValidType type, String message, int expiry) {
        // The base code 0 is never returned, because getCode below maps the type instead.
        super(0);
        this.type = type;
        this.message = message;
        this.expiry = expiry;
    }

    public ValidType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int getCode() {
        // A null type is treated like FALSE and yields 201, as does the default branch.
        if (type == null) {
            return 201;
        }
        switch (type) {
            case TRUE:
                return 0;
            case FALSE:
                return 201;
            case WARNING:
                return 101;
            case PASSWORD_EXPIRED:
                return 305;
            case SOFTWARE_EXPIRED:
                return 400;
            case LOGIN_LIMIT_REACHED:
                return 606;
            default:
                return 201;
        }
    }
}
