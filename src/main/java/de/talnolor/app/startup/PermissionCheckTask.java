/*
 * Startup step that runs the app-start permission request through the hosting activity and
 * continues the chain once the requester reports a result.
 */
package de.talnolor.app.startup;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.permission.AppStartPermissions;
import de.talnolor.app.permission.AppStartRationale;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.app.permission.PermissionRequester;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;

public class PermissionCheckTask extends StartupTask {

    public PermissionCheckTask(TaskCallback callback) {
        super(StartupPhase.PERMISSION_CHECK, callback);
    }

    @Override
    public void run() {

        AppCompatActivity activity = getActivity();
        // A null activity also fails this test, so the step throws rather than skipping.
        if (!(activity instanceof PermissionRequestHost)) {
            throw new IllegalArgumentException("Activity must implement PermissionCheckObservable!");
        }

        // The chain resumes only in PermissionResultListener, so this method itself never calls
        // runTasks.
        new PermissionRequester((PermissionRequestHost) activity,
                new AppStartPermissions(activity),
                new AppStartRationale(activity),
                new PermissionResultListener(this)).start();
    }
}
