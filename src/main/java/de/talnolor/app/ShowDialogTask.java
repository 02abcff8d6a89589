/*
 * Shows a view-less fragment as a dialog: records it as the app's dialogScreen, switches it to
 * dialog mode and posts it through postScreen with -1 and true.
 */
package de.talnolor.app;

import de.talnolor.base.NoViewFragment;

class ShowDialogTask implements Runnable {

    final TalnolorBaseApp app;
    final NoViewFragment dialog;

    ShowDialogTask(TalnolorBaseApp app, NoViewFragment dialog) {
        this.app = app;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        app.dialogScreen = dialog;
        dialog.setShowsDialog(true);
        app.postScreen(dialog, -1, true);
    }
}
