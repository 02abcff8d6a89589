/*
 * Loads the stored client info and checks its version state. When the state is not OK, it shows a
 * version dialog and holds back the rest of startup until a button is pressed. When the state is
 * OK, startup continues at once.
 */
package de.talnolor.app.startup;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.data.clientinfo.ClientInfo;
import de.talnolor.data.clientinfo.ClientInfoStore;
import de.talnolor.utils.VersionDialogHelper;

/**
 * Startup-Task that checks the state of the current installed
 * app version.
 * <p>
 * Shows the regarding dialog if necessary, or continues regularly.
 */
public class ClientUpdateStartupTask extends StartupTask {

    public ClientUpdateStartupTask(TaskCallback callback) {
        super(StartupPhase.CLIENTUPDATE, callback);
    }

    @Override
    public void run() {
        AppCompatActivity activity = getActivity();
        // Without an activity no dialog can be shown, so startup simply continues.
        if (activity == null) {
            runTasks();
            return;
        }

        ClientInfo clientInfo = ClientInfoStore.loadClientInfo(activity);
        if (clientInfo.getVersionState() != ClientInfo.VersionState.OK) {
            // runTasks is not called on this path. ClientUpdateDismissListener calls it on click,
            // so the startup chain waits for the user.
            VersionDialogHelper.showVersionDialog(activity, ClientInfo.VersionState.ANNOTATED, new ClientUpdateDismissListener(this));
        } else {
            runTasks();
        }
    }
}
