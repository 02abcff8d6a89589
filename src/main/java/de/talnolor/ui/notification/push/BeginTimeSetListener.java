/*
 * Receives the time picked for the interval begin and writes it into the shared subscription,
 * together with the configured maximum and minimum push interval in minutes, then redraws both
 * time summaries.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.app.AppConfig;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.TimeListener;

class BeginTimeSetListener implements TimeListener {
    final BeginTimeClickListener clickListener;

    BeginTimeSetListener(BeginTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setTime(TalnolorDateTime time, boolean isPlanDate) {
        clickListener.screen.subscription.setEstimatedTime(time,
                AppConfig.getInstance().getPushMaxIntervalMinutes(),
                AppConfig.getInstance().getPushMinIntervalMinutes());
        clickListener.screen.showTimeSummaries();
    }
}
