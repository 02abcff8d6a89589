package de.talnolor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import de.talnolor.app.CodedException;
import de.talnolor.app.NetworkException;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.SearchStatus;

/**
 * User-facing texts of request errors and network failures. A request error's text is the string
 * haf_error_code_&lt;code name&gt;, a network failure's is haf_error_inet_&lt;status code&gt;; without
 * such a string the error's own text is shown, else haf_error_unknown. A search status's text is
 * haf_search_status_&lt;status name&gt;, given the name of the location it concerns.
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    private static String lookup(Context context, String name) {
        // Looked up by name at runtime. getIdentifier gives 0 when no string of that name exists.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : null;
    }

    private static String orUnknown(Context context, String text) {
        // Null and empty texts both fall back to haf_error_unknown.
        return !TextUtils.isEmpty(text) ? text : context.getString(de.talnolor.android.R.string.haf_error_unknown);
    }

    public static String getErrorMessage(Context context, RequestError error) {
        if (error.getErrorCode() == null) {
            // an error made of a reason only
            return orUnknown(context, error.getReason());
        }
        // The enum name is used as it is, case included.
        String text = lookup(context, "haf_error_code_" + error.getErrorCode().name());
        if (text == null) {
            // The error's message takes precedence over its reason.
            text = !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : error.getReason();
        }
        return orUnknown(context, text);
    }

    public static String getErrorMessage(Context context, NetworkException error) {
        // The numeric status is part of the name; for example, 404 looks up haf_error_inet_404.
        String text = lookup(context, "haf_error_inet_" + error.getStatusCode());
        return orUnknown(context, text != null ? text : error.getDescription());
    }

    public static String getErrorMessage(Context context, Exception error) {
        if (error instanceof NetworkException) {
            return getErrorMessage(context, (NetworkException) error);
        }
        if (error instanceof CodedException) {
            // A CodedException shows its detail, not getMessage().
            return orUnknown(context, ((CodedException) error).getDetail());
        }
        return orUnknown(context, error.getMessage());
    }

    public static String getErrorMessage(Context context, SearchStatus status, Place location) {
        int id = context.getResources().getIdentifier("haf_search_status_" + status.name(), "string", context.getPackageName());
        // The location's label is the format argument. Without a location an empty label is used,
        // and a string without a placeholder ignores it.
        return orUnknown(context, id != 0 ? context.getString(id, location != null ? location.getLabel() : "") : null);
    }

    public static void showRequestError(Context context, RequestError error) {
        Toast.makeText(context, getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
    }

    public static void showNetworkError(Context context, NetworkException error) {
        Toast.makeText(context, getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
    }
}
