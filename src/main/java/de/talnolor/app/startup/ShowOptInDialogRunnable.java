/*
 * Builds and shows the opt-in dialog on the thread it runs on; the opt-in task posts it to the UI
 * thread.
 */
package de.talnolor.app.startup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.common.R;

class ShowOptInDialogRunnable implements Runnable {

    final OptInTask task;

    ShowOptInDialogRunnable(OptInTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AppCompatActivity activity = task.getActivity();
        if (activity != null) {
            // Back presses and outside taps don't close it; the accept button does, and then
            // resumes the chain.
            AlertDialog builder = new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(R.string.haf_optin_title)
                    .create();
            // The view is set after create so its accept listener can hold this dialog.
            builder.setView(task.createDialogView(activity, builder));
            builder.show();
        }
    }
}
