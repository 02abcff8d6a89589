/*
 * Opens the repeat sub screen on click, keeping it in the fragment's repeatPicker and handing it
 * the shared subscription; the fragment's onShow redraws the weekday summary from that
 * subscription.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

class RepeatClickListener implements View.OnClickListener {
    final PushIntervalFragment screen;

    RepeatClickListener(PushIntervalFragment searchContoller) {
        screen = searchContoller;
    }

    @Override
    public void onClick(View v) {
        screen.repeatPicker = new RepeatPushScreen(screen.talnolorContext, screen, screen.subscription);
        screen.talnolorContext.getNavigator().replaceAt(screen.repeatPicker, screen, 7);
    }
}
