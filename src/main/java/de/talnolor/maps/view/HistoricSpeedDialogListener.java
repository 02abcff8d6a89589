/*
 * Applies a pick from the speed dialog: the item index becomes the speed index, the map request is
 * renewed at that multiplier and the button label changes; the tick delay follows from the next
 * scheduled tick.
 */
package de.talnolor.maps.view;

import android.content.DialogInterface;

class HistoricSpeedDialogListener implements DialogInterface.OnClickListener {
    final HistoricPlaybackController owner;

    HistoricSpeedDialogListener(HistoricPlaybackController controller) {
        super();
        this.owner = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.speedIndex = which;
        this.owner.mapManager.setRequest(this.owner.time, this.owner.speeds[this.owner.speedIndex], true);
        this.owner.updateSpeedLabel();
    }
}
