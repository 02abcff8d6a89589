/*
 * Click listener for one permission row that hands that row's model to the adapter's permission
 * listener.
 */
package de.talnolor.ui.view;

import android.view.View;

class PermissionItemClickListener implements View.OnClickListener {

    final ShowPermissionAdapter adapter;
    final ShowPermissionButtonModel model;

    PermissionItemClickListener(ShowPermissionAdapter adapter, ShowPermissionButtonModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still gets clicks; without
        // one, the click is ignored.
        if (adapter.listener != null) {
            adapter.listener.onPermissionClicked(model);
        }
    }
}
