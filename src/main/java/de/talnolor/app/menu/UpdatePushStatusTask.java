/*
 * Runnable that, when run, has the receiver's enclosing drawer provider refresh its push message
 * status, using the context given at construction.
 */
package de.talnolor.app.menu;

import android.content.Context;

class UpdatePushStatusTask implements Runnable {
    final TalnolorDrawerProvider.PushUpdateReceiver drawerProvider;
    final Context context;

    UpdatePushStatusTask(TalnolorDrawerProvider.PushUpdateReceiver drawerProvider, Context context) {
        this.drawerProvider = drawerProvider;
        this.context = context;
    }

    @Override
    public void run() {
        drawerProvider.outer.updatePushMessageStatus(context);
    }
}
