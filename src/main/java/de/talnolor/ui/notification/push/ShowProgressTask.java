/*
 * When a save starts, shows the progress dialog and then swaps its content for the load view
 * layout; setContentView is called after show.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.android.R;

class ShowProgressTask implements Runnable {

    final SubscribeCallback callback;

    ShowProgressTask(SubscribeCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.screen.progressDialog.show();
        callback.screen.progressDialog.setContentView(R.layout.haf_load_view);
    }
}
