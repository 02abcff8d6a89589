/*
 * Action run once the user confirms cancelling: it leaves the edit screen without storing
 * anything.
 */
package de.talnolor.ui.takemethere.viewmodel;

class GoBackRunnable implements Runnable {
    final TakeMeThereItemEditActions actions;

    GoBackRunnable(TakeMeThereItemEditActions editModel) {
        this.actions = editModel;
    }

    @Override
    public void run() {
        actions.goBack();
    }
}
