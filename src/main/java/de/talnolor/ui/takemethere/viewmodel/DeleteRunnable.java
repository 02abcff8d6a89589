/*
 * Deletes the edited item after confirmation: removes it from the store by its stored name, drops
 * its shortcut, then returns to the opening screen.
 */
package de.talnolor.ui.takemethere.viewmodel;

import de.talnolor.data.takemethere.TakeMeThereStore;

class DeleteRunnable implements Runnable {
    final TakeMeThereItemEditActions actions;

    DeleteRunnable(TakeMeThereItemEditActions editModel) {
        this.actions = editModel;
    }

    @Override
    public void run() {
        // Uses the stored name, not the current one, because the name field may have been edited
        // since the item was saved.
        TakeMeThereStore.getInstance().removeItem(actions.model.getStoredName());
        actions.shortcutManager.removeTakeMeThere(actions.model.getItem());
        actions.goBack();
    }
}
