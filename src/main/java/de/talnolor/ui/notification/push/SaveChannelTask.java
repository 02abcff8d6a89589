/*
 * Wraps a channel save so it can run later: run passes the captured name to the listener's
 * saveOwnChannel.
 */
package de.talnolor.ui.notification.push;

class SaveChannelTask implements Runnable {
    final PushChannelsFragment.SaveClickListener listener;
    final String channelName;

    SaveChannelTask(PushChannelsFragment.SaveClickListener listener, String channelName) {
        this.listener = listener;
        this.channelName = channelName;
    }

    @Override
    public void run() {
        listener.saveOwnChannel(channelName);
    }
}
