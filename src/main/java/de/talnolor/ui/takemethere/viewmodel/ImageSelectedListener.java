/*
 * Receives the text entered on the initials screen and applies it as the item's icon text, which
 * clears any photo or preset icon.
 */
package de.talnolor.ui.takemethere.viewmodel;

import de.talnolor.ui.takemethere.screen.TakeMeThereInitialsScreen;

class ImageSelectedListener implements TakeMeThereInitialsScreen.InitialsListener {
    final TakeMeThereItemEditActions actions;

    ImageSelectedListener(TakeMeThereItemEditActions editModel) {
        this.actions = editModel;
    }

    @Override
    public void onInitialsChanged(String text) {
        actions.model.setInitialsText(text);
    }
}
