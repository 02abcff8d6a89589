/*
 * Opens ReminderScreen for one reminder and pushes it above the parent screen under the "push"
 * tag. It navigates through the fragment's getViewNavigator() and passes no app context to the
 * screen.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.notification.subscription.ReminderSettings;

class ShowPushConnectionTask implements Runnable {

    final SubscriptionsFragment fragment;
    final ReminderSettings reminder;


    ShowPushConnectionTask(SubscriptionsFragment fragment, ReminderSettings reminder) {
        this.fragment = fragment;
        this.reminder = reminder;
    }


    @Override
    public void run() {
        ReminderScreen screen = new ReminderScreen(
                fragment.parentScreen,
                reminder);

        fragment.getViewNavigator().pushWithTag(
                screen,
                fragment.parentScreen,
                "push",
                7,
                false);
    }
}
