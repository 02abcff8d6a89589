/*
 * Opens RepeatPushScreen for the fragment's journey, with the fragment as its parent, and keeps
 * the new screen in weekdayDialog before navigating to it.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

class WeekdayClickListener implements View.OnClickListener {

    final PushSubscribeFragment screen;

    WeekdayClickListener(PushSubscribeFragment screen){
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.weekdayDialog = new RepeatPushScreen(
                screen.talnolorContext, screen, screen.journey);
        screen.talnolorContext.getNavigator().replaceAt(screen.weekdayDialog, screen, 7);
    }

}
