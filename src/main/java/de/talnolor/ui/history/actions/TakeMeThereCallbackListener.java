/*
 * Passes the place of a tapped take-me-there item to a RequestListener with the options value
 * 10000, instead of starting a connection request.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.connection.callback.RequestListener;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.takemethere.view.TakeMeThereView;

public class TakeMeThereCallbackListener implements TakeMeThereView.OnLocationClickListener {
    RequestListener callback;

    public TakeMeThereCallbackListener(RequestListener callback) {
        this.callback = callback;
    }

    @Override
    public void onLocationClick(View view, TakeMeThereItem item) {
        callback.handleResult(item.getLocation(), 10000);
    }
}
