/*
 * Shows a short push error toast after a failed region save, using the screen context reached
 * through PushRequestCallback and its SaveClickListener.
 */
package de.talnolor.ui.notification.push;

import android.widget.Toast;

import de.talnolor.common.R;

class PushErrorRunnable implements Runnable {
    final PushRequestCallback owner;

    PushErrorRunnable(PushRequestCallback pushRequestCallback) {
        this.owner = pushRequestCallback;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.screen.context, R.string.haf_error_push, Toast.LENGTH_SHORT).show();
    }
}
