/*
 * Opens a time picker for the interval begin when its button is clicked, seeding it with the
 * subscription's scheduled time and handing the chosen time to a BeginTimeSetListener that
 * refreshes the screen.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

import de.talnolor.ui.dialog.TimePickerDialogFragment;

class BeginTimeClickListener implements View.OnClickListener {
    final PushIntervalFragment screen;

    BeginTimeClickListener(PushIntervalFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialogFragment timePicker = new TimePickerDialogFragment(screen.talnolorContext, screen,
                new BeginTimeSetListener(this), screen.subscription.getScheduledTime(), false);
        screen.talnolorContext.getNavigator().push(timePicker);
    }
}
