/*
 * Handles the answer to the location error dialog for the provider reached through its
 * ErrorDialogTask.
 */
package de.talnolor.location3;

import android.content.Intent;

import de.talnolor.main.YesNoListener;

class DialogAnswerListener implements YesNoListener {
    final ErrorDialogTask task;

    DialogAnswerListener(final ErrorDialogTask dialogTask) {
        this.task = dialogTask;
    }

    @Override
    public void setYesOrNo(boolean answer, int requestCode) {
        // Runs for both answers: the navigator call and a null result reported with the provider's
        // update flags happen before the optional settings screen.
        task.provider.context.getNavigator().replaceWithTag(task.provider.settings, task.provider.settings, task.provider.providerName, 9);
        task.provider.callbackHolder.handleResult(null, task.provider.updateFlags);

        if (answer) {
            // Open location settings
            Intent myIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);

            try {
                // Any exception from starting the system location settings screen is caught, so
                // the answer handling ends normally.
                task.provider.context.getContext().startActivity(myIntent);
            } catch (Exception e) {
            }
        }
    }
}
