/*
 * Starts deletion of the shown subscription when its button is clicked, by calling the fragment's
 * deleteSubscription.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final PushIntervalFragment screen;

    DeleteClickListener(PushIntervalFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.deleteSubscription();
    }
}
