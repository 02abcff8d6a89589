/*
 * Shows any screen as a dialog. It turns dialog mode on and instance retention off, stores the
 * screen as dialogScreen and posts it through postScreen the same way ShowDialogTask does.
 */
package de.talnolor.app;

import de.talnolor.base.BaseFragment;

class ShowFragmentTask implements Runnable {

    final TalnolorBaseApp app;
    final BaseFragment fragment;

    ShowFragmentTask(TalnolorBaseApp app, BaseFragment fragment) {
        this.app = app;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setShowsDialog(true);
        fragment.setRetainInstance(false);
        app.dialogScreen = fragment;
        app.postScreen(fragment, -1, true);
    }
}
