/*
 * Handles a tap in the option list shown by ChoiceItem. The tapped position becomes the selection,
 * its label is shown as the sub-label at once, and the dialog closes.
 */
package de.talnolor.ticketing.dialogitems;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {

    final ChoiceItem item;

    ChoiceClickListener(ChoiceItem item) {
        this.item = item;
    }

    /**
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        item.selectedIndex = which;
        item.setValue(DialogItem.Key.SubLabel, item.labels[item.selectedIndex]);
        item.updateSubLabel();
        dialog.dismiss();
    }

}
