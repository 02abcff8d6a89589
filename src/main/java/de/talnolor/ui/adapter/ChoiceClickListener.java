/*
 * Handles a dialog pick: which indexes the values array, so items and values arrays must share
 * length and order; then refreshes the summary and closes.
 */
package de.talnolor.ui.adapter;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {
    final ChoiceButtonHandler owner;

    ChoiceClickListener(ChoiceButtonHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.setSelectedValue(owner.context.getResources().getIntArray(owner.valuesResId)[which]);
        owner.updateSummary();
        dialog.dismiss();
    }
}
