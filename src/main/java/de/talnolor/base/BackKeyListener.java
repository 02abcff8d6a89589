/*
 * Routes the back key from a fragment's dialog, where BaseFragment installs it in onCreateDialog,
 * into BaseFragment.handleBack.
 */
package de.talnolor.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * private class to handle back key event
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final BaseFragment owner;

    BackKeyListener(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key release counts, so one back press calls handleBack once; other keys and the
        // key-down event return false and keep the dialog's default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
            return owner.handleBack();
        }
        return false;
    }
}
