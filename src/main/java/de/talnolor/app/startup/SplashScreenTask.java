/*
 * Keeps the splash screen up for a configured minimum time, measured from the moment the task was
 * constructed. The wait is skipped when splash is enabled and the launching intent carries the
 * ACTION_GET_STOP action.
 */
package de.talnolor.app.startup;

import android.app.Activity;
import android.content.Intent;

import de.talnolor.app.AppConfig;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.utils.Clock;

public class SplashScreenTask extends StartupTask {
    /**
     * Taken at construction, so time spent before run counts toward the minimum splash time.
     */
    private final long startTime;

    public SplashScreenTask(TaskCallback callback) {
        super(StartupPhase.HIGH, callback);
        startTime = Clock.getInstance().currentMillis();
    }

    @Override
    public void run() {
        // Remaining wait. For example, a minimum of 2000 ms with 500 ms already elapsed gives 1500
        // ms. A zero or negative result means no wait.
        long sleepTime = AppConfig.getInstance().getLongOption("SHOW_SPLASH_MIN_MILLISEC", 0L)
                - (Clock.getInstance().currentMillis() - startTime);

        Activity activity = getActivity();
        boolean takeMeThere = false;

        if (AppConfig.getInstance().getBooleanOption("SHOW_SPLASH", false) &&
                activity != null) {
            Intent intent = activity.getIntent();

            // The intent action is only checked when SHOW_SPLASH is set; otherwise takeMeThere
            // stays false.
            takeMeThere = intent != null && "de.talnolor.android.ACTION_GET_STOP".equals(intent.getAction());
        }

        if (!takeMeThere && sleepTime > 0) {
            try {
                // The wait is split into ten slices. With 1500 ms each slice is 150 ms, and
                // integer division drops up to 9 ms in total. An interrupt ends the wait early and
                // is swallowed.
                for (int j = 0; j < 10; j++) {
                    Thread.sleep(sleepTime / 10);
                }
            } catch (Exception ignore) {
            }
        }

        runTasks();
    }
}
