/*
 * Timer that, once its countdown ends, clears the app's backExitPending flag and drops its
 * backToast reference; the individual ticks do nothing.
 */
package de.talnolor.app;

import android.os.CountDownTimer;

class CountdownResetTimer extends CountDownTimer {
    final TalnolorBaseApp app;

    CountdownResetTimer(TalnolorBaseApp app, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.app = app;
    }

    @Override
    public void onFinish() {
        app.backExitPending = false;
        app.backToast = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
