/*
 * Immutable holder that pairs a status with optional data and a message; instances come only from
 * the three factories because the constructor is private.
 */
package de.talnolor.data;

public class Result<T> {

    public final ResultStatus status;
    public final T data;
    public final String message;

    private Result(ResultStatus status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    /**
     * Success and loading carry a null message; only error sets one.
     */
    public static <T> Result<T> success(T data) {
        return new Result<>(ResultStatus.SUCCESS, data, null);
    }

    public static <T> Result<T> error(String msg, T data) {
        return new Result<>(ResultStatus.ERROR, data, msg);
    }

    public static <T> Result<T> loading(T data) {
        return new Result<>(ResultStatus.LOADING, data, null);
    }
}
