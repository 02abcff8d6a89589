package de.talnolor.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.app.NetworkException;

/**
 * Error dialogs for failed network requests: the error's message and one OK button that hands on
 * to the listener.
 */
public class ErrorDialogs {

    public static AlertDialog create(Context context, NetworkException error, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.haf_error_caption)
                .setMessage(ErrorMessages.getErrorMessage(context, error))
                .setPositiveButton(R.string.haf_ok, listener)
                .create();
    }

    public static AlertDialog createErrorDialog(Context context, NetworkException error, DialogInterface.OnClickListener listener) {
        // Same dialog as create().
        return create(context, error, listener);
    }
}
