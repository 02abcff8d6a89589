/*
 * Wraps saveSelectedChannels as a Runnable so that the save button can pass it to
 * PushManager.runIfUserHasAgreed.
 */
package de.talnolor.ui.notification.push;

class RegionSaveRunnable implements Runnable {
    final RegionPushScreen.SaveClickListener owner;

    RegionSaveRunnable(RegionPushScreen.SaveClickListener saveClickListener) {
        this.owner = saveClickListener;
    }

    @Override
    public void run() {
        owner.saveSelectedChannels();
    }
}
