/*
 * Runnable that, when run, asks PushChannelActions to show the delete confirmation for one channel
 * view model.
 */
package de.talnolor.ui.notification.viewmodel;

class PushChannelActionRunnable implements Runnable {
    final PushChannelActions actions;
    final PushChannelViewModel model;

    PushChannelActionRunnable(PushChannelActions actions, PushChannelViewModel model) {
        this.actions = actions;
        this.model = model;
    }

    @Override
    public void run() {
        actions.showDeleteConfirmation(model);
    }
}
