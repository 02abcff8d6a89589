/*
 * Routes the back key of the search dialog to the fragment's back handling, acting only on key
 * release so one press fires it once. Any other key returns false and keeps its default handling.
 */
package de.talnolor.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final LocationSearchFragment fragment;

    DialogKeyListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return fragment.handleBack();
        }

        return false;
    }

}
