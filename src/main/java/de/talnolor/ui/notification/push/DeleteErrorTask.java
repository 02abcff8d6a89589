/*
 * After a failed delete, closes the progress dialog and shows the failure message as a short
 * toast, with no navigation.
 */
package de.talnolor.ui.notification.push;

import android.widget.Toast;

class DeleteErrorTask implements Runnable {

    final SubscribeDeleteCallback callback;
    final String message;

    DeleteErrorTask(SubscribeDeleteCallback callback, String message){
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
        Toast.makeText(callback.screen.getContext(), message, Toast.LENGTH_SHORT).show();
    }

}
