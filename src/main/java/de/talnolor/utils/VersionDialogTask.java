/*
 * Loads the stored client info and, when its version state compares at or above requiredState,
 * shows a non-cancelable dialog with the stored message rendered as HTML; its positive button
 * calls the caller's listener.
 */
package de.talnolor.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.TextView;

import de.talnolor.common.R;
import de.talnolor.data.clientinfo.ClientInfo;
import de.talnolor.data.clientinfo.ClientInfoStore;

final class VersionDialogTask implements Runnable {
    final Context context;
    final ClientInfo.VersionState requiredState;
    final DialogInterface.OnClickListener listener;

    VersionDialogTask(Context context, ClientInfo.VersionState requiredState,
                      DialogInterface.OnClickListener listener) {
        this.context = context;
        this.requiredState = requiredState;
        this.listener = listener;
    }

    @Override
    public void run() {
        ClientInfo info = ClientInfoStore.loadClientInfo(context);
        // A state below requiredState shows nothing, and the listener is then never called.
        if (info.getVersionState().compareTo(requiredState) >= 0) {
            String message = info.getMessage();
            String urlLink = info.getUrl();
            // The link line is appended only when the client info carries a URL.
            if (urlLink != null) {
                message += context.getString(R.string.haf_versionstate_link, urlLink);
            }

            // Inflated without a parent because setView attaches it; the layout's root must be a
            // TextView for the cast to succeed.
            TextView textView = (TextView) LayoutInflater.from(context)
                    .inflate(de.talnolor.android.R.layout.haf_layout_versionstatus, null);
            ViewHelper.setHtmlText(textView, message);

            // With cancelling disabled, the user can close the dialog only through the positive
            // button.
            new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setPositiveButton(R.string.haf_versionstate_button, listener)
                    .setTitle(R.string.haf_versionstate_title)
                    .setView(textView).show();
        }
    }
}
