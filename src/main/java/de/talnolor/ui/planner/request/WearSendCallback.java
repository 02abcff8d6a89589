/*
 * Reports the result of sending a connection to a wearable. Any error code gives the same short
 * toast, and success shows a confirmation snackbar on the detail screen's root view.
 */
package de.talnolor.ui.planner.request;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.wearable.DataItem;
import com.google.android.material.snackbar.Snackbar;

import de.talnolor.common.R;
import de.talnolor.utils.ViewHelper;
import de.talnolor.wear.WearManager.ResultCallback;

class WearSendCallback implements ResultCallback<DataItem> {
    final ConnectionDetailFragment.WearClickListener owner;

    WearSendCallback(ConnectionDetailFragment.WearClickListener listener) {
        owner = listener;
    }

    @Override
    public void onError(int i) {
        // The error code is not part of the message.
        Toast.makeText(this.owner.owner.getContext(), R.string.haf_error_connection_not_sent_to_wear, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(DataItem result) {
        Snackbar snackbar = ViewHelper.makeSnackbar((View) this.owner.owner.rootView, R.string.haf_details_send_to_wear_confirm, -1);
        // If makeSnackbar returns null, no confirmation is shown.
        if (snackbar != null) {
            snackbar.show();
        }
    }
}
