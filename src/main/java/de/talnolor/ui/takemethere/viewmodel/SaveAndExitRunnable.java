/*
 * Runs after the user confirms overwriting an item with the same name: it stores over that entry,
 * cleans up shortcuts and leaves the screen.
 */
package de.talnolor.ui.takemethere.viewmodel;

class SaveAndExitRunnable implements Runnable {
    final TakeMeThereItemEditActions actions;

    SaveAndExitRunnable(TakeMeThereItemEditActions editModel) {
        this.actions = editModel;
    }

    @Override
    public void run() {
        actions.model.storeItem(actions.model.getName());
        actions.shortcutManager.cleanUp();
        actions.goBack();
    }
}
