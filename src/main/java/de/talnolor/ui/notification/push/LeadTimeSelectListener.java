/*
 * Applies a lead-time choice by showing its text on the lead-time button and storing the matching
 * minutes on the journey, then closes the list.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

class LeadTimeSelectListener implements DialogInterface.OnClickListener {

    final LeadTimeClickListener leadTimeListener;

    LeadTimeSelectListener(LeadTimeClickListener leadTimeListener){
        this.leadTimeListener = leadTimeListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes both leadTimeTexts and leadTimeMinutes; choosing position 0 shows
        // leadTimeTexts[0] and stores leadTimeMinutes[0].
        leadTimeListener.screen.leadTimeButton.setSummaryText(leadTimeListener.screen.leadTimeTexts[which]);
        // The choice is written through setPriority, while initSections reads it back from
        // getIndex.
        leadTimeListener.screen.journey.setPriority(leadTimeListener.screen.leadTimeMinutes[which]);
        dialog.dismiss();
    }

}
