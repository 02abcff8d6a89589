package de.talnolor.ui.feedback;

import android.content.DialogInterface;

/**
 * Handles the category dialog's negative button; unlike PositiveClickListener, it reports no
 * category to the listener.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {

    final CategoryChoiceDialog dialog;

    NegativeClickListener(CategoryChoiceDialog myDialog) {
        dialog = myDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CategoryChoiceDialog.CategorySelectListener listener = this.dialog.listener;
    }
}
