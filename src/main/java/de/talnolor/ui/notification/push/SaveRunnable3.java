package de.talnolor.ui.notification.push;

/**
 * Runs the channel save once agreement to push is given.
 */
class SaveRunnable3 implements Runnable {
    final RegionPushScreen.SaveClickListener owner;

    SaveRunnable3(RegionPushScreen.SaveClickListener saveClickListener) {
        this.owner = saveClickListener;
    }

    @Override
    public void run() {
        owner.saveSelectedChannels();
    }
}
