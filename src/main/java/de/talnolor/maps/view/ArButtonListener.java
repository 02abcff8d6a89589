/*
 * Forwards clicks on the view it is attached to into the owning dialog's openLocationDialog call,
 * keeping no state of its own.
 */
package de.talnolor.maps.view;

import android.view.View;

class ArButtonListener implements View.OnClickListener {
    final DefaultMapContentDialog owner;

    ArButtonListener(DefaultMapContentDialog dialog) {
        super();
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        this.owner.openLocationDialog();
    }
}
