package de.talnolor.ui.feedback;

import android.content.DialogInterface;

/**
 * Stores the text of the tapped row in the dialog's selectedItem so the positive button can report
 * it later; every item must be a String for the cast to succeed.
 */
class ItemSelectClickListener implements DialogInterface.OnClickListener {

    final CategoryChoiceDialog dialog;

    ItemSelectClickListener(CategoryChoiceDialog myDialog) {
        dialog = myDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.selectedItem = (String) this.dialog.items[which];
    }
}
