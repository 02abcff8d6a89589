/*
 * Receives the id chosen in the icon picker and passes it to applyInitials, which may also fill an
 * unset name before switching the icon.
 */
package de.talnolor.ui.takemethere.viewmodel;

import de.talnolor.ui.takemethere.screen.TakeMeThereIconPickerScreen;

class InitialsSelectedListener implements TakeMeThereIconPickerScreen.IconSelectionListener {
    final TakeMeThereItemEditActions actions;

    InitialsSelectedListener(TakeMeThereItemEditActions editModel) {
        this.actions = editModel;
    }

    @Override
    public void onIconSelected(String text) {
        actions.model.applyInitials(text);
    }
}
