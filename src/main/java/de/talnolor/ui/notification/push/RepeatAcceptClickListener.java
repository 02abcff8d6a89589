/*
 * On accept, reads the weekday checkboxes into the subscription's flags through
 * PushFormHelper.readWeekdays, then replaces the repeat screen with the screen it was opened from.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

class RepeatAcceptClickListener implements View.OnClickListener {
    final RepeatPushScreen owner;

    RepeatAcceptClickListener(RepeatPushScreen repeatPushScreen) {
        this.owner = repeatPushScreen;
    }

    @Override
    public void onClick(View v) {
        owner.connection.setFlags(PushFormHelper.readWeekdays(owner.checkBoxes));

        owner.talnolorContext.getNavigator().replaceAt(owner.previousScreen, owner.previousScreen, 9);
    }
}
