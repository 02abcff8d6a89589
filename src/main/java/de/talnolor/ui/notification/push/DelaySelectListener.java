/*
 * Applies a delay choice: it shows the choice's text on the delay button, stores the matching
 * minute value on the journey and closes the list.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

class DelaySelectListener implements DialogInterface.OnClickListener {
    final DelayClickListener delayListener;

    DelaySelectListener(DelayClickListener delayListener){
        this.delayListener = delayListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes both arrays, so position 2 shows delayTexts[2] and stores delayMinutes[2].
        delayListener.screen.delayButton.setSummaryText(delayListener.screen.delayTexts[which]);
        // Written through setTrackNumber, while initSections reads it back from getStopIndex.
        delayListener.screen.journey.setTrackNumber(delayListener.screen.delayMinutes[which]);
        dialog.dismiss();
    }
}
