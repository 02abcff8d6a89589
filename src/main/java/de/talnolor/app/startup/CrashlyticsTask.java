/*
 * Startup step in the crash-reporting phase that may ask the user about crash logging. It loads a
 * reporter when it is built. On run, for a new install or a disabled reporter, it posts a prompt
 * to the UI thread. The chain continues in the same call on every path, without waiting for the
 * prompt.
 */
package de.talnolor.app.startup;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.AppPreferences;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.crashreport.CrashReporter;
import de.talnolor.crashreport.CrashReporterLoader;
import de.talnolor.utils.AppUtils;

public class CrashlyticsTask extends StartupTask {

    private final boolean newInstall;
    CrashReporter reporter;

    public CrashlyticsTask(TaskCallback callback, boolean newInstall) {
        super(StartupPhase.CRASHLYTICS, callback);
        this.newInstall = newInstall;
        // The loader may yield null, in which case run shows no prompt.
        reporter = CrashReporterLoader.create();
    }

    @Override
    public void run() {

        AppCompatActivity activity = getActivity();
        // Without an activity no prompt can be shown, so the step only continues.
        if (activity == null) {
            runTasks();
            return;
        }

        if (reporter != null && (newInstall || !reporter.isEnabled())) {
            setActivity(activity);
        } else if (reporter != null) {
            AppPreferences.getInstance().isCrashlyticsEnabled();
        }
        runTasks();
    }

    private void setActivity(final Activity activity) {
        AppUtils.runOnUiThread(new CrashLogPromptRunnable(this, activity));
    }
}
