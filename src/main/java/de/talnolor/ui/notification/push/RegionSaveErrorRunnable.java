/*
 * Shows a short push error toast with the region screen's context when building or starting the
 * save request in saveSelectedChannels throws.
 */
package de.talnolor.ui.notification.push;

import android.widget.Toast;

import de.talnolor.common.R;

class RegionSaveErrorRunnable implements Runnable {
    final RegionPushScreen.SaveClickListener owner;

    RegionSaveErrorRunnable(RegionPushScreen.SaveClickListener saveClickListener) {
        this.owner = saveClickListener;
    }

    @Override
    public void run() {
        Toast.makeText(owner.screen.context, R.string.haf_error_push, Toast.LENGTH_SHORT).show();
    }
}
