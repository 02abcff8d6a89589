/*
 * Bundles an error code with an optional message and reason; isNone and isError compare the code
 * with NONE.
 */
package de.talnolor.data.request;

public class RequestError {

    protected ErrorCode errorCode;
    protected String message;
    protected String reason;

    public RequestError(ErrorCode errorCode, String message) {
        // The reason stays null.
        this(errorCode, message, null);
    }

    /*
     * create an error with only a reason
     */
    public RequestError(String reason) {
        // With a null code, isNone returns false and isError returns true, so an error with only a
        // reason still counts as an error.
        this(null, null, reason);
    }

    public RequestError(ErrorCode errorCode, String message, String reason) {
        this.errorCode = errorCode;
        this.message = message;
        this.reason = reason;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Only NONE means no error; every other code, and also null, makes this false.
     */
    public boolean isNone() {
        return getErrorCode() == ErrorCode.NONE;
    }

    public boolean isError() {
        return getErrorCode() != ErrorCode.NONE;
    }

    /**
     * The blank lines and comments sort the codes into groups such as general, request, network
     * and CGI; isNone and isError compare codes by identity, and the groups have no effect on
     * that.
     */
    public enum ErrorCode {
        // general
        NONE,
        CANCELLED,
        UNKNOWN,
        UPDATE_REQUIRED,
        AUTHENTIFICTAION,

        // request
        REQUEST_INVALID,
        REQUEST_INCOMPLETE,
        REQUEST_UNSUPPORTED, REQUEST_SEARCHMODE_IMPOSSIBLE,

        // network
        DEVICE_OFFLINE, ONLINE_MATCH_FAILED, NO_RESPONSE, RESPONSE_EMPTY, RESULT_INVALID, RESULT_REQUEST_OUTDATED,

        P2W_FAILED,

        SOT_ERROR, SOT_BEFORE_START, SOT_AFTER_ARRIVAL, SOT_ALTERNATIVES_AT_DESTINATION,
        SOT_TRAIN_CANCELLED, SOT_RECONSTRUCTION_FAILED, SOT_EARLY, SOT_LATE,

        SCROLL_NOT_POSSIBLE,

        TRAINSEARCH_EMPTY_RESULT,

        H_200, H_390, H_410, H_455,

        H_460, H_480,
        H_481, H_482,
        H_500,

        H_887, H_888, H_889,

        H_890, H_891, H_892,
        H_895, H_899,

        H_900, H_901, H_9220, H_9230,
        H_9240, H_9250, H_9260,
        H_9280, H_9300, H_9320,
        H_9360, H_9380,
        H_9400,

        //CGI Error codes
        CGI_FAIL, CGI_MEMORY, CGI_COMMUNICATION, CGI_VERSION,

        CLOUD_WRITE_ERROR,
        CLOUD_READ_ERROR, CLOUD_PARSE_ERROR,

        HAMM, HAMM_LOAD, LOCATIONS_TOO_CLOSE,

        INVALID_CAPTCHA_TOKEN,

        GRAPH, SUB_GRAPH,

        VIEW,
        PLANRT_TOO_OLD
    }


}
