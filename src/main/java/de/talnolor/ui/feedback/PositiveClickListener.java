package de.talnolor.ui.feedback;

import android.content.DialogInterface;

/**
 * Reports the dialog's selectedItem to its listener when the positive button is pressed; the value
 * is null if no row was tapped.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {

    final CategoryChoiceDialog dialog;

    PositiveClickListener(CategoryChoiceDialog myDialog) {
        dialog = myDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.listener.onCategorySelected(this.dialog.selectedItem);
    }
}
