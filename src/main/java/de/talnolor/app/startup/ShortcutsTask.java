/*
 * Lets startup continue right away, then refreshes the app shortcuts on the UI thread if an
 * activity is available.
 */
package de.talnolor.app.startup;

import android.app.Activity;

import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.shortcuts.ShortcutTasks;

public class ShortcutsTask extends StartupTask {

    public ShortcutsTask(TaskCallback callback) {
        super(StartupPhase.LOW, callback);
    }

    @Override
    public void run() {
        // Called first, so the rest of startup does not wait for the shortcut refresh.
        runTasks();

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        ShortcutTasks shortcuts = new ShortcutTasks(activity);
        activity.runOnUiThread(shortcuts::refreshShortcuts);
    }
}
