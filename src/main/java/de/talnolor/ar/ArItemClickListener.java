/*
 * View click handler bound to one list item; it forwards that item and the clicked view to the
 * activity's onItemClick.
 */
package de.talnolor.ar;

import android.view.View;

class ArItemClickListener implements View.OnClickListener {

    final ARActivity activity;
    final ArListItem item;

    ArItemClickListener(ARActivity act, ArListItem it) {
        activity = act;
        item = it;
    }

    @Override
    public void onClick(View v) {
        activity.onItemClick(item, v);
    }

}
