/*
 * Applies a pick from the mode dialog: the item index selects the mode from the same list the
 * dialog labels were built from, and that mode goes to the mode manager before the dialog closes.
 */
package de.talnolor.maps.view;

import android.content.DialogInterface;

import de.talnolor.maps.pojo.MapMode;

class ModeSelectionListener implements DialogInterface.OnClickListener {
    final ModeImageButton owner;

    ModeSelectionListener(ModeImageButton button) {
        super();
        this.owner = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MapMode mode = this.owner.modes.getModes().get(which);
        this.owner.modeManager.setMapMode(mode);
        dialog.dismiss();
    }
}
