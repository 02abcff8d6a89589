/*
 * Opens the monitor flags sub screen on click, keeping it in the fragment's typePicker and handing
 * it the fragment and the shared subscription, so flag edits land in that subscription.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

class TypeClickListener implements View.OnClickListener {
    final PushIntervalFragment screen;

    TypeClickListener(PushIntervalFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.typePicker = new MonitorFlagsFragment(screen.talnolorContext, screen, screen.subscription);
        screen.talnolorContext.getNavigator().replaceAt(screen.typePicker, screen, 7);
    }
}
