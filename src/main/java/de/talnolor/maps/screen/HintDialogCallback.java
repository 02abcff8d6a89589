/*
 * Receives the hint dialog's answer; a negative answer records in storage that the live map hint
 * should stop appearing.
 */
package de.talnolor.maps.screen;

import de.talnolor.main.YesNoTarget;

class HintDialogCallback implements YesNoTarget {

    final LiveMapHintDialog owner;

    HintDialogCallback(LiveMapHintDialog owner) {
        this.owner = owner;
    }

    @Override
    public void setYesOrNo(boolean ok, int requestCode) {
        if (!ok) {
            owner.setHintHidden();
        }
    }
}
