/*
 * Background task that merges push and RSS messages into one list, sorts it by the elements'
 * natural order, publishes it to the adapter under the adapter's lock, hides the loading indicator
 * and clears the shared updating flag.
 */
package de.talnolor.ui.notification.viewmodel;

import java.util.ArrayList;
import java.util.Collections;

class GlobalMessageLoader implements Runnable {
    final GlobalMessageList messages;

    GlobalMessageLoader(GlobalMessageList messages) {
        this.messages = messages;
    }

    @Override
    public void run() {
        ArrayList list = new ArrayList<>();
        messages.addPushMessages(list);
        messages.addRssMessages(list);
        Collections.sort(list);
        synchronized (messages.messageAdapter) {
            messages.messageAdapter.setMessages(list);
            messages.messageAdapter.notifyChanged();
        }
        messages.listener.hideLoading();
        messages.updating.set(false);
    }
}
