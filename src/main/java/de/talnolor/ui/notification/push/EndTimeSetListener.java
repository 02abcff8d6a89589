/*
 * Receives the time picked for the interval end and writes it into the shared subscription,
 * together with the configured maximum and minimum push interval in minutes, then redraws both
 * time summaries on the fragment.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.app.AppConfig;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.TimeListener;

class EndTimeSetListener implements TimeListener {
    final EndTimeClickListener clickListener;

    EndTimeSetListener(EndTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setTime(TalnolorDateTime time, boolean isPlanDate) {
        clickListener.screen.subscription.setScheduledTime(time, AppConfig.getInstance().getPushMaxIntervalMinutes(),
                AppConfig.getInstance().getPushMinIntervalMinutes());
        clickListener.screen.showTimeSummaries();
    }
}
