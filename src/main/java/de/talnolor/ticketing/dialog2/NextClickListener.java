/*
 * Forwards a click on a text page's action button to the owner as a center-key press, which
 * advances to the next page.
 */
package de.talnolor.ticketing.dialog2;

import android.view.KeyEvent;
import android.view.View;

class NextClickListener implements View.OnClickListener {
    final PageLoader parent;

    NextClickListener(final PageLoader parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.owner.handlePageKey(KeyEvent.KEYCODE_DPAD_CENTER);
    }
}
