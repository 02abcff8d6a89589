/*
 * Implements the P2W callback by showing short toasts. A fetched time is shown relative to now, a
 * download names its start and, for connections, its target, and errors show their own reason or a
 * message from ErrorMessages. Before each time or download toast, a save task is handed to
 * BackgroundRunner so the history store receives the link or the result.
 */
package de.talnolor.data.request.p2w;

import android.content.Context;
import android.widget.Toast;

import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.p2w.P2wService.P2wCallback;
import de.talnolor.utils.BackgroundRunner;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ErrorMessages;

/**
 * Simple P2W listener that displays the results and errors as toast-messages.
 */
public class ToastP2wListener implements P2wCallback {

    private final Context context;

    public ToastP2wListener(Context context) {
        this.context = context;
    }

    @Override
    public void onTime(P2wLink link) {
        BackgroundRunner.execute(new SaveTimeRequestTask(this, link));
        TalnolorDateTime now = new TalnolorDateTime();
        String text = DisplayFormatter.formatRelationAvailability(context, now, link.getTime(), false);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(DownloadResult result) {
        // The request's start location must be non-null, because its label is read for every
        // message.
        RequestParams request = result.getRequest();

        BackgroundRunner.execute(new SaveDownloadTask(this, result));

        String startLabel = request.getStartLocation().getLabel();
        String message;
        // A ConnectionRequest gets the two-place message; every other request type gets the
        // single-place station table message.
        if (request instanceof ConnectionRequest) {
            String targetLabel = ((ConnectionRequest) request).getTarget().getLabel();
            message = context.getString(R.string.haf_p2w_connections_downloaded, startLabel, targetLabel);
        } else {
            message = context.getString(R.string.haf_p2w_stationtable_downloaded, startLabel);
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(RequestError error) {
        // The error's reason is shown exactly as given, with no resource lookup.
        Toast.makeText(context, error.getReason(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkError(NetworkException error) {
        String text = ErrorMessages.getErrorMessage(context, error);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }


    /**
     * Start, raw data and done notices produce no toast; only results and errors are shown.
     */
    @Override
    public void onRequestFinished() {
    }

    @Override
    public void onData(byte[] bytes) {
    }

    @Override
    public void onRequestCancelled() {
    }
}
