/*
 * Applies the train position mode picked in the dialog to the live map settings, notifies
 * listeners and updates the button summary.
 */
package de.talnolor.maps.screen;

import android.content.DialogInterface;

import de.talnolor.data.TalnolorDataTypes;

class TrainPosModeListener implements DialogInterface.OnClickListener {

    final LiveMapSettingsScreen owner;

    TrainPosModeListener(LiveMapSettingsScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TalnolorDataTypes.ZugPosMode[] trainPosModes = owner.liveMapOptions.getZugPosModes();
        // which indexes the same array the labels were built from; a missing array or an
        // out-of-range index leaves the settings unchanged.
        if (trainPosModes == null || which >= trainPosModes.length) {
            return;
        }

        owner.liveMapOptions.setZugPosMode(trainPosModes[which]);
        owner.liveMapOptions.notifyChanged();
        if (owner.trainPosButton != null) {
            owner.trainPosButton.setSummaryText(owner.trainPosLabel(trainPosModes[which]));
        }
    }
}
