package de.talnolor.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import de.talnolor.MapConfigSource;
import de.talnolor.StandInTimetable;
import de.talnolor.android.TalnolorStarter;
import de.talnolor.main.TalnolorApp;

/**
 * The app started as de.talnolor.RunningApp starts it (launcher intent, TalnolorStarter,
 * TalnolorApp, timetable stand-in), with some config values of the test over the app's config,
 * also for the readers of AppConfig.getInstance().
 */
public final class ShellApp {

    private ShellApp() {
    }

    /** The app's config with the given values over it, for every reader of the config. */
    public static void configure(Map<String, String> values) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StandInTimetable.use(context);
        // AppConfig's constructor is not public, so reflection builds one over a MapConfigSource
        // that lays the test's values over the app's option store.
        Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class,
                de.talnolor.app.config.ConfigSource.class);
        constructor.setAccessible(true);
        AppConfig config = constructor.newInstance(context,
                new MapConfigSource(ConfigOptions.getInstance().optionStore, values));
        // Setting the static field makes AppConfig.getInstance() return this config, so code the
        // test never touches reads the values too. restore() puts the app's own config back.
        Field instance = AppConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, config);
    }

    /** The app's own config again, as a fresh start of the application loads it. */
    public static void restore() {
        AppConfig.init(RuntimeEnvironment.getApplication());
    }

    /** Starts the app with the launcher intent, or with the given intent as another app sends it. */
    public static TalnolorApp start(Intent launch) throws Exception {
        // launch() only begins startup; awaitScreen then waits for the first screen.
        return awaitScreen(launch(launch));
    }

    /** The app as the launcher opens it, its startup tasks just begun. */
    public static TalnolorApp launch(Intent launch) {
        de.talnolor.RunningApp.serveNavigationService();
        TalnolorStarter starter = Robolectric.buildActivity(TalnolorStarter.class, launch).setup().get();
        // The starter hands on through the activity it starts. That intent, not the launch intent,
        // builds TalnolorApp.
        Intent next = shadowOf(starter).getNextStartedActivity();
        return Robolectric.buildActivity(TalnolorApp.class, next).setup().get();
    }

    /** Waits for the startup tasks to show the first screen, refusing the permission request. */
    public static TalnolorApp awaitScreen(TalnolorApp app) throws InterruptedException {
        // Robolectric shows no system permission dialog: the user refuses the start-up request
        boolean[] answered = {false};
        StandInTimetable.await(() -> {
            ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
            // The shadow keeps returning the same last request on every poll. The flag refuses it
            // once, rather than once per poll.
            if (request != null && !answered[0]) {
                answered[0] = true;
                int[] denied = new int[request.requestedPermissions.length];
                Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
            }
            // The screen counts as shown only when there is both a current screen and a top.
            return app.getCurrentScreen(true) != null && app.getTop() != null;
        });
        return app;
    }

    /** The user refuses the permission request the app made last. */
    public static void refusePermissions(TalnolorApp app) {
        // Throws NullPointerException if the app has made no request, so callers check for one
        // first.
        ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
    }

    /**
     * The launcher intent, as a home screen sends it.
     */
    public static TalnolorApp start() throws Exception {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Hands the activity it started to itself (FLAG_ACTIVITY_CLEAR_TOP) as Android does. */
    public static void deliverNext(TalnolorApp app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Nothing started means nothing to deliver, so this can be polled repeatedly.
        if (intent != null) {
            app.onNewIntent(intent);
        }
    }
}
