/*
 * Runs a stub server on a free port, points the app's cloud config at it and drives the login
 * screen through a failed sign-in, a successful one and a sign-out. Each action is followed by a
 * wait on a visible change, because the screen updates once the server has answered. pointCloudAt
 * swaps in a new AppConfig and resets CloudService's initialized flag through reflection on
 * private fields; LogoutDialogTest and PushChannelsTest reuse it.
 */
package de.talnolor.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import de.talnolor.MapConfigSource;
import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.ConfigOptions;
import de.talnolor.app.MainConfig;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.cloud.CloudService;
import stubs.StubServer;

/** The "login" stack signs in to the cloud stand-in, shows the signed-in state and signs out. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /**
     * Set inside the test and stopped in tearDown.
     */
    private StubServer cloud;

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    @Test
    public void logInAndOutAgainstTheCloud() throws Exception {
        RunningApp running = RunningApp.start();
        // Port 0 lets the system pick a free port; url builds addresses on whatever port was
        // chosen.
        cloud = StubServer.start(0);
        pointCloudAt(running.app, cloud.url("/cloud"));
        LoginScreen login = (LoginScreen) running.open("login");
        // The screen's view is created after open returns, so the test waits for it.
        StandInTimetable.await(() -> login.getView() != null);
        View root = login.getView();
        TextView status = root.findViewById(R.id.text_login_status);
        assertEquals(running.app.getString(R.string.haf_login_logged_out), status.getText().toString());

        ((EditText) root.findViewById(R.id.input_login_user)).setText("traveller@example.org");
        ((EditText) root.findViewById(R.id.input_login_password)).setText("wrong");
        root.findViewById(R.id.button_login).performClick();
        // The login button being enabled again is the sign that the failed attempt has finished.
        StandInTimetable.await(() -> root.findViewById(R.id.button_login).isEnabled());
        assertFalse(CloudService.isLoggedIn());
        // The failure text carries the code 201, which the stub server returns for the wrong
        // password.
        assertEquals(running.app.getString(R.string.haf_login_failed, 201), status.getText().toString());

        ((EditText) root.findViewById(R.id.input_login_password)).setText("journey2026");
        root.findViewById(R.id.button_login).performClick();
        // The logout button becoming visible marks a successful sign-in.
        StandInTimetable.await(() -> root.findViewById(R.id.button_logout).getVisibility() == View.VISIBLE);
        assertTrue(CloudService.isLoggedIn());
        assertEquals(running.app.getString(R.string.haf_login_logged_in), status.getText().toString());
        // Once signed in, the user input is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.input_login_user).getVisibility());

        root.findViewById(R.id.button_logout).performClick();
        // The login button showing again marks the end of the sign-out.
        StandInTimetable.await(() -> root.findViewById(R.id.button_login).getVisibility() == View.VISIBLE);
        assertFalse(CloudService.isLoggedIn());
        assertEquals(running.app.getString(R.string.haf_login_logged_out), status.getText().toString());
    }

    /** The app's config with its cloud host at the stand-in, and the cloud client not yet started, as in a fresh app. */
    public static void pointCloudAt(Context context, String url) throws Exception {
        Map<String, String> values = new HashMap<>();
        // URL_CLOUD_HOST is set to the address the caller passes, here the stub server's "/cloud"
        // path.
        values.put("URL_CLOUD_HOST", url);
        // the stand-in reads the request from the query string
        values.put("GETPARAMS", "cloudInterface");
        Field store = ConfigOptions.class.getDeclaredField("optionStore");
        store.setAccessible(true);
        // The current option source is read from the private optionStore field of the MainConfig
        // singleton and passed, together with the two overrides, to MapConfigSource.
        ConfigSource current = (ConfigSource) store.get(MainConfig.getInstance());
        // AppConfig's constructor is not public, so it is opened through reflection.
        Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
        constructor.setAccessible(true);
        AppConfig config = constructor.newInstance(context, new MapConfigSource(current, values));
        Field instance = AppConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The new config replaces AppConfig's static instance field.
        instance.set(null, config);
        Field initialized = CloudService.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // Clearing CloudService's static initialized flag makes the client count as not started,
        // so it starts afresh against the new host.
        initialized.set(null, false);
    }
}
