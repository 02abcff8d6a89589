package de.talnolor.ui.dialog;

import de.talnolor.MapConfigSource;
import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.base.BaseFragment;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppPreferences;
import de.talnolor.storage.Storage;
import de.talnolor.app.ConfigOptions;
import de.talnolor.app.MainConfig;
import de.talnolor.app.config.ConfigSource;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.Map;

/** Opening the running app's screens, and config values a flavour of the app would set. */
public final class Screens {

    private Screens() {
    }

    /** Opens a stack as the drawer does and waits until its first screen has its view. */
    public static <T extends BaseFragment> T open(RunningApp running, String stack) throws Exception {
        BaseFragment screen = running.open(stack);
        // The stack's first screen gets its view only after the main looper runs.
        StandInTimetable.await(() -> screen.getView() != null);
        return (T) screen;
    }

    /** Waits until the app shows a screen of the given class with its view, and returns it. */
    public static <T extends BaseFragment> T shown(RunningApp running, Class<T> type) throws Exception {
        // The current screen is read again on each round, as it changes while the stack's screens
        // are replaced.
        StandInTimetable.await(() -> type.isInstance(running.app.getCurrentScreen(true))
                && running.app.getCurrentScreen(true).getView() != null);
        return type.cast(running.app.getCurrentScreen(true));
    }

    /** Runs the main looper, letting its clock go on so delayed UI work runs too, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 s of wall time; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 15000;
        // A condition that already holds returns at once, without idling.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not shown in time");
            }
            // idleFor moves the looper's clock by 100 ms, so posted and delayed work comes due;
            // the sleep lets other threads deliver results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The first child of the list (a row) that shows the given text in one of its text views, else null. */
    public static View row(ViewGroup list, String text) {
        // Only direct children are matched, so a nested view is returned as the row that holds it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Picks the first location the shown location search lists for the typed text. */
    public static void pick(RunningApp running, String typed, String shown) throws Exception {
        LocationSearchFragment search = shown(running, LocationSearchFragment.class);
        // The field is set directly, with no typing involved, so key listeners do not run.
        search.inputField.setText(typed);
        androidx.recyclerview.widget.RecyclerView list = search.getView().findViewById(de.talnolor.common.R.id.list_location_results);
        await(() -> row(list, shown) != null);
        row(list, shown).performClick();
    }

    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The visible text view within the view that shows the given text, else null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            // A substring match: "RE 5" also matches "RE 50", and an empty text matches any
            // visible text view.
            return String.valueOf(((TextView) view).getText()).contains(text) ? (TextView) view : null;
        }
        // A hidden group is not searched, so text under GONE or INVISIBLE views never counts.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE ...) of the dialog shown last. */
    public static void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Two AlertDialog types exist; any other dialog type fails the cast, and with no dialog
        // shown this throws a NullPointerException.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(button).performClick();
        }
        // The button's handler is posted, so the looper is idled before callers check its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's stores as a freshly started process has them: in this test's app data, not in
     * the data of an earlier test of the same run (Storage and AppPreferences keep them statically).
     */
    static void freshStorage() throws Exception {
        Field context = Storage.class.getDeclaredField("context");
        context.setAccessible(true);
        // The context is cleared first so Storage.init binds to this test's application.
        context.set(null, null);
        Storage.init(RuntimeEnvironment.getApplication());
        Field preferences = AppPreferences.class.getDeclaredField("instance");
        preferences.setAccessible(true);
        // A null instance makes AppPreferences build again on next use, from the new stores.
        preferences.set(null, null);
    }

    /** Lays config values over the running app's config, as a flavour's haf_config would. */
    public static void config(Context context, String... keysAndValues) throws Exception {
        Map<String, String> values = new HashMap<>();
        // Arguments are key, value pairs; an odd count throws on the missing value, and a repeated
        // key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Field field = ConfigOptions.class.getDeclaredField("optionStore");
        field.setAccessible(true);
        // The current config source is wrapped, so the keys given here are laid over its values.
        ConfigSource current = (ConfigSource) field.get(MainConfig.getInstance());
        Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
        constructor.setAccessible(true);
        AppConfig config = constructor.newInstance(context, new MapConfigSource(current, values));
        Field instance = AppConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The replaced AppConfig instance is what the app reads from then on.
        instance.set(null, config);
    }

    /** The device at the given position, with the location permission granted, as a located user's phone. */
    public static void devicePosition(double latitude, double longitude) {
        Context context = RuntimeEnvironment.getApplication();
        // The permission is granted on the application the running app uses, so start must come
        // after this call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        org.robolectric.shadows.ShadowLocationManager device =
                shadowOf((android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        device.setLocationEnabled(true);
        device.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        device.setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    }
}
