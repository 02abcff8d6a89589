/*
 * Shows a cancelable progress dialog while an NFC tag listener is registered, and passes any place
 * read from a tag to the caller's callback. show registers the listener and builds a fresh dialog,
 * and dismiss tears both down. A dismiss handler also unregisters when the current dialog closes
 * any other way, such as cancel or a touch outside.
 */
package de.talnolor.input;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import de.talnolor.app.AppAccessor;
import de.talnolor.common.R;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.Place;
import de.talnolor.input.nfc.NfcTagListener;
import de.talnolor.input.tag.NdefHandlerFactory;

public class NfcReadDialog {
    private final Context context;
    private final RequestCallback listener;
    /**
     * This code replaces whatever code the tag handler reports, so the caller always gets back the
     * code it passed in.
     */
    private final int resultCode;
    private final NfcTagListener nfcListener;

    private Dialog dialog;

    /**
     * Constructs new {@link NfcReadDialog}.
     */
    public NfcReadDialog(AppAccessor access, RequestCallback listener, int resultCode) {
        this.context = access.getContext();
        this.listener = listener;
        this.resultCode = resultCode;
        // Mode 0 is passed to the factory. Tag results come back through ResultForwarder.
        this.nfcListener = new NfcTagListener(access, NdefHandlerFactory.create(this.context, new ResultForwarder(), 0));
    }

    /**
     * Shows this dialog and reads for NFC tags in background.
     */
    public void show() {
        // Dismissing an earlier dialog first keeps one dialog and one registration at a time.
        if (dialog != null)
            dismiss();

        nfcListener.register();
        dialog = createDialog();
        dialog.show();
    }

    /**
     * Hides this dialog and stops listening for NFC tags.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();

        // Unregisters even when no dialog was ever shown.
        nfcListener.unregister();
    }

    private Dialog createDialog() {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage(context.getString(R.string.haf_nfc_input_message));
        dialog.setOnDismissListener(new DismissHandler());
        return dialog;
    }

    private class ResultForwarder implements RequestCallback {
        @Override
        public void handleResult(Place location, int resultCode) {
            // Closing the dialog here also triggers DismissHandler, so listening stops before the
            // result is delivered.
            if (dialog != null)
                dialog.dismiss();

            listener.handleResult(location, NfcReadDialog.this.resultCode);
        }
    }

    private class DismissHandler implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Only the dismissal of the dialog currently held unregisters. A dialog that show has
            // already replaced is ignored, so it cannot stop the newer registration.
            if (dialogInterface == dialog)
                nfcListener.unregister();
        }
    }
}
