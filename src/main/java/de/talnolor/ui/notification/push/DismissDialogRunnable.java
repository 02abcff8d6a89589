/*
 * Closes the screen's shared progress dialog if one is open and clears the field, so a repeated
 * run does nothing.
 */
package de.talnolor.ui.notification.push;

class DismissDialogRunnable implements Runnable {
    final ProgressScreen screen;

    DismissDialogRunnable(ProgressScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.progressDialog != null) {
            screen.progressDialog.dismiss();
            screen.progressDialog = null;
        }
    }
}
