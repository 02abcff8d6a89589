package de.talnolor.app;

/**
 * Exception carrying an error code and a detail message.
 */
public final class CodedException extends Exception {
    private int code;
    private String detail;

    /**
     * The detail is also passed as the exception message, so getMessage and getDetail match.
     */
    public CodedException(int aCode, String aDetail) {
        super(aDetail);
        code = aCode;
        detail = aDetail;
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }
}
