package de.talnolor.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.app.AppAccessor;

/**
 * An error dialog with the user-facing text of a failed request; its button runs the given listener.
 */
public final class ErrorDialogs {

    private ErrorDialogs() {
    }

    public static AlertDialog create(AppAccessor app, Exception error, DialogInterface.OnClickListener listener) {
        Context context = app.getContext2();
        return new AlertDialog.Builder(context)
                .setMessage(ErrorMessages.getErrorMessage(context, error))
                .setPositiveButton(android.R.string.ok, listener)
                .setCancelable(false)
                .create();
    }
}
