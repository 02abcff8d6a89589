package de.talnolor.app.startup2;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.AppConfig;
import de.talnolor.app.startup.ResetMapsTask;
import de.talnolor.app.startup.ShowNotificationTask;
import de.talnolor.app.startup.ResetTicketCacheTask;
import de.talnolor.app.startup.OptInTask;
import de.talnolor.app.startup.PermissionCheckTask;
import de.talnolor.app.startup.PermissionTrackingTask;
import de.talnolor.app.startup.PushRegistrationTask;
import de.talnolor.app.startup.RatingTask;
import de.talnolor.app.startup.RssSyncTask;
import de.talnolor.app.startup.ClientUpdateStartupTask;
import de.talnolor.app.startup.SmartReviewTask;
import de.talnolor.app.startup.SplashScreenTask;
import de.talnolor.app.startup.MapScreenTask;
import de.talnolor.app.startup.TicketingTask;
import de.talnolor.app.startup.TutorialTask;
import de.talnolor.app.startup.WearSyncTask;
import de.talnolor.app.startup.WhatsNewTask;
import de.talnolor.app.startup.ShortcutsTask;
import de.talnolor.app.startup.PlanDataCheckTask;
import de.talnolor.app.startup.LocationPrefetchTask;
import de.talnolor.app.startup.ClearMapsTask;
import de.talnolor.app.startup.CrashlyticsTask;
import de.talnolor.app.startup.ConnectionGroupsStartupTask;
import de.talnolor.app.startup.HistoryMigrationTask;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ErrorReportingExecutor;
import de.talnolor.android.CrashReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class is used to control the startup of the App.
 * <ul>
 * <li>Runs serial startup tasks ordered by their {@link StartupPhase}
 * <li>Using the {@link StartupExecutor} the parallel startup tasks are run. While the serial startup tasks runs in a {@link Handler}.
 * <li>Finished tasks can enqueue follow-up {@link StartupTask}s.
 * </ul>
 */
public final class StartupCoordinator {
    private final AppCompatActivity activity;
    private final StartupStep callback;
    private final HandlerThread serialThread;
    private final Handler serialHandler;

    private int pendingCount;
    private boolean finished = false;
    private boolean cancelled = false;

    private final ParallelRunner parallelRunner = new ParallelRunner();
    /**
     * Core and maximum sizes are equal, so the unbounded queue holds any extra tasks and idle
     * threads stay alive.
     */
    private final ThreadPoolExecutor executor = new StartupExecutor(
            defaultPoolSize(),
            defaultPoolSize(),
            30,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());
    private boolean serialBusy;
    private boolean newInstall;
    private boolean versionChanged;

    private final SerialRunner serialRunner = new SerialRunner();
    private final PriorityQueue<StartupTask> taskQueue = new PriorityQueue<>();

    /**
     * Create a new instance.
     *
     * @param activity An activity that can be used to show UI elements.
     * @param callback The callback will be notified when everything in the queue is finished
     *                 and no more task is to execute.
     */
    public StartupCoordinator(AppCompatActivity activity,
                              StartupStep callback) {
        this.activity = activity;
        this.callback = callback;
        // Instantiate the serial execution thread and handler.
        this.serialThread = new HandlerThread("StartupCoordinator.serialExecutionThread");
        this.serialThread.start();
        this.serialHandler = new Handler(serialThread.getLooper());
    }

    private static int defaultPoolSize() {
        // At least 3 threads, otherwise one fewer than the cores; for example, 8 cores give 7 and
        // 2 cores give 3.
        return Math.max(Runtime.getRuntime().availableProcessors() - 1, 3);
    }

    /**
     * Run the sequence in their respective order. Can be cancelled at any time with {@link StartupCoordinator#cancel()}.
     */
    public void start() {
        // Runs first because it clears storage and sets newInstall and versionChanged, which the
        // tasks below receive.
        checkFirstStart();
        queueSerialTasks();
        runParallelTasks();
    }

    /**
     * Ensure that first start routines have run (data version check, crash reporter).
     */
    private void checkFirstStart() {
        if (AppConfig.getInstance().getBooleanOption("CRASH_REPORTER_ACTIVATED", false)) {
            CrashReporter.setApplication(activity.getApplication());
        }

        KeyValueStore store = Storage.open("firststart");
        String dataVersion = AppConfig.getInstance().getStringOption("DATA_VERSION", null);
        // Data version "4" never clears storage; any other version clears it when it differs from
        // the stored one.
        if (!dataVersion.equals("4") && (store.getString("DATA_VERSION") == null
                || !store.getString("DATA_VERSION").equals(dataVersion))) {
            Storage.clearAll(activity);
        }
        // Written after the clear, so it is kept even when clearAll wiped the store.
        store.putString("DATA_VERSION", dataVersion);

        if (store.getString("TIMESTAMP_FIRSTSTART") == null) {
            store.putString("TIMESTAMP_FIRSTSTART", String.valueOf(new TalnolorDateTime().getMillis()));
        }

        String versionString = store.getString("version");
        if (versionString == null || !versionString.equals(AppUtils.getVersionString(true))) {
            // Only a missing stored version counts as a new install; an upgrade sets
            // versionChanged alone.
            newInstall = versionString == null;
            store.putString("version", AppUtils.getVersionString(true));
            versionChanged = true;
        }
    }

    /**
     * Queues the {@link StartupTask}s that run one after another on the serial thread.
     */
    private void queueSerialTasks() {
        // order is defined by StartupPhase
        taskQueue.offer(new OptInTask(serialRunner));
        taskQueue.offer(new TutorialTask(serialRunner, newInstall));
        taskQueue.offer(new PermissionCheckTask(serialRunner));
        taskQueue.offer(new HistoryMigrationTask(serialRunner, versionChanged));
        taskQueue.offer(new SmartReviewTask(serialRunner));
        taskQueue.offer(new RatingTask(serialRunner));
        taskQueue.offer(new WhatsNewTask(serialRunner, newInstall));
        taskQueue.offer(new LocationPrefetchTask(serialRunner, newInstall, versionChanged));
        taskQueue.offer(new ClientUpdateStartupTask(serialRunner));
        taskQueue.add(new RssSyncTask(serialRunner));
        taskQueue.add(new CrashlyticsTask(serialRunner, newInstall));

        // Starts the first serial task; finishIfDone fails here because pendingCount is still 0
        // but serialBusy is true.
        runNextSerial();
    }

    /**
     * Submits all tasks that run concurrently in the background.
     * Each of them gets access to the activity.
     */
    private void runParallelTasks() {
        List<StartupTask> tasks = new ArrayList<>();
        tasks.add(new SplashScreenTask(parallelRunner));
        tasks.add(new ClearMapsTask(parallelRunner, versionChanged));
        tasks.add(new PlanDataCheckTask(parallelRunner, versionChanged));
        tasks.add(new TicketingTask(parallelRunner));
        tasks.add(new WearSyncTask(parallelRunner));
        tasks.add(new ResetTicketCacheTask(parallelRunner));
        tasks.add(new PermissionTrackingTask(parallelRunner));
        tasks.add(new ResetMapsTask(parallelRunner));
        tasks.add(new ConnectionGroupsStartupTask(parallelRunner));
        tasks.add(new ShowNotificationTask(parallelRunner));
        tasks.add(new PushRegistrationTask(parallelRunner, versionChanged));
        tasks.add(new MapScreenTask(parallelRunner));
        tasks.add(new ShortcutsTask(parallelRunner));

        // Set before any submit, so a quick task cannot push the count to zero early.
        pendingCount = tasks.size();
        for (StartupTask task : tasks) {
            task.setActivity(activity);
            executor.submit(task);
        }
    }

    /**
     * After cancel, follow-ups are dropped silently.
     */
    private synchronized void enqueue(StartupTask... tasks) {
        if (!cancelled) {
            for (StartupTask task : tasks) {
                // ensure the follow up tasks are connected
                // to the SerialRunner after their creating task
                task.setCallback(serialRunner);
                // Queue the new one inside the prioQueue
                taskQueue.offer(task);
            }
        }
    }

    private synchronized void runNextSerial() {
        // Only one serial task is in flight at a time; serialBusy is cleared only in
        // SerialRunner.onDone.
        if (!cancelled && !serialBusy && !taskQueue.isEmpty()) {
            serialBusy = true;
            StartupTask next = taskQueue.poll();
            next.setActivity(activity);
            // execute tasks on the serial background thread
            serialHandler.post(next);
        } else if (!cancelled) {
            // Reached when busy or empty; finishIfDone itself checks that both sides are done.
            finishIfDone();
        }
    }

    /**
     * Finishes if both executors are done.
     */
    private synchronized void finishIfDone() {
        // finished guards against running the callback twice when both sides complete at nearly
        // the same time.
        if (!cancelled && !finished && serialDone() && parallelDone()) {
            callback.execute();
            finished = true;
            // The serial thread is stopped only after the callback, so nothing can be posted to it
            // later.
            serialThread.quit();
        }

    }

    private boolean parallelDone() {
        return pendingCount == 0;
    }

    private boolean serialDone() {
        return !serialBusy && taskQueue.isEmpty();
    }

    /**
     * Register a finished parallel task.
     */
    private synchronized void onParallelTaskDone() {
        --pendingCount;
        // Uses <= 0 so that extra completions still finish; the executor is shut down because
        // nothing more is submitted.
        if (pendingCount <= 0) {
            executor.shutdown();
            finishIfDone();
        }
    }

    /**
     * Cancels any activity that is currently running or in queue.
     * This will NOT run the callback at the end.
     */
    public synchronized void cancel() {
        cancelled = true;
        taskQueue.clear();
        serialThread.quit();
        // Running parallel tasks are interrupted; runTasks then ignores their completion because
        // Thread.interrupted is true.
        executor.shutdownNow();
    }

    /**
     * Clears busy before queueing follow-ups, so the next task, possibly one of them, can start.
     */
    private class SerialRunner implements TaskCallback {
        @Override
        public void onDone(StartupTask... tasks) {
            synchronized (StartupCoordinator.this) {
                serialBusy = false;
            }
            enqueue(tasks);
            runNextSerial();
        }
    }

    private class ParallelRunner implements TaskCallback {
        @Override
        public void onDone(StartupTask... tasks) {
            // Follow-ups are queued before the count drops, so finishIfDone never sees an empty
            // queue too early.
            enqueue(tasks);
            runNextSerial();
            onParallelTaskDone();
        }
    }

    /**
     * Thread pool that rethrows failures of {@link StartupTask}s.
     */
    private static class StartupExecutor extends ErrorReportingExecutor {
        public StartupExecutor(int poolSize,
                               int maxPoolSize,
                               long keepAliveTime,
                               TimeUnit unit,
                               BlockingQueue<Runnable> queue) {
            super(poolSize, maxPoolSize, keepAliveTime, unit, queue);
        }


        @Override
        protected void reportFailure(Runnable task, Throwable error) {
            // A failing task fails the whole startup instead of being skipped.
            throw new RuntimeException("StartupTask "
                    + task.getClass().getSimpleName() + " failed with error!",
                    error);
        }
    }
}
