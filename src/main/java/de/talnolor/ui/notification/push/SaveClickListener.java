/*
 * On click, wraps a SaveRunnable in PushManager.runIfUserHasAgreed, which decides whether and when
 * sendSubscription is reached.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

import de.talnolor.request.PushManager;

class SaveClickListener implements View.OnClickListener {
    final PushIntervalFragment screen;

    SaveClickListener(PushIntervalFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        PushManager.runIfUserHasAgreed(screen.getContext(),
                new SaveRunnable(this));
    }
}
