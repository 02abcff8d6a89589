/*
 * Button listener for the version dialog that resumes startup by running the client update task's
 * follow-up tasks when any button is pressed.
 */
package de.talnolor.app.startup;

import android.content.DialogInterface;

class ClientUpdateDismissListener
    implements DialogInterface.OnClickListener {
    final ClientUpdateStartupTask task;

    ClientUpdateDismissListener(ClientUpdateStartupTask task) {
        this.task = (task);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.runTasks();
    }
}
