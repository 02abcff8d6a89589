/*
 * Shows the yes/no dialog for a location error, run on the UI thread by LocationProvider.onError;
 * the answer goes to a DialogAnswerListener that reads the provider through this task.
 */
package de.talnolor.location3;

import de.talnolor.common.R;
import de.talnolor.ui.dialog.YesNoDialog;

class ErrorDialogTask implements Runnable {
    final LocationProvider provider;
    private final LocationServiceListener.LocationError error;

    ErrorDialogTask(final LocationProvider provider, final LocationServiceListener.LocationError error) {
        this.provider = provider;
        this.error = error;
    }

    @Override
    public void run() {
        String title = provider.context.getContext().getString(R.string.haf_gps_off_title);

        int messageId = 0;

        // ERR_NO_PROVIDER gets the hint text; every other error, including SERVICE_DISCONNECTED,
        // gets the not-found text, so messageId is always set.
        switch (error) {
            case ERR_NO_PROVIDER:
                messageId = R.string.haf_gps_off_hint;
                break;
            default:
                messageId = R.string.haf_gps_not_found;
        }

        String message = provider.context.getContext().getString(messageId);

        // The settings label is the positive button and the cancel label the negative one.
        YesNoDialog dialog = new YesNoDialog(provider.context.getContext(), new DialogAnswerListener(this), title,
                message, 0, provider.context.getContext().getString(R.string.haf_settings), provider.context.getContext().getString(R.string.haf_cancel));

        dialog.show();
    }
}
