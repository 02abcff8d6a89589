/*
 * Opens a time picker for the interval end when its button is clicked, seeding it with the
 * subscription's estimated time and handing the chosen time to an EndTimeSetListener that
 * refreshes the screen.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

import de.talnolor.ui.dialog.TimePickerDialogFragment;

class EndTimeClickListener implements View.OnClickListener {
    final PushIntervalFragment screen;

    EndTimeClickListener(PushIntervalFragment searchContoller) {
        screen = searchContoller;
    }

    @Override
    public void onClick(View v) {
        TimePickerDialogFragment timePicker = new TimePickerDialogFragment(screen.talnolorContext, screen,
                new EndTimeSetListener(this), screen.subscription.getEstimatedTime(), false);
        screen.talnolorContext.getNavigator().push(timePicker);
    }
}
