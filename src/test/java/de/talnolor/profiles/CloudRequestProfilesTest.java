/*
 * Runs ProfileRepository against StubServer's /cloud path. The test installs a config pointing the
 * cloud host at the server, logs in, and saves a profile, waiting until it is both listed and
 * stored in the cloud. A second repository, as after a restart, then reads it back from the cloud,
 * applies it to a new request and drops it on logout. CloudService holds static state, so
 * resetCloudService clears it by reflection before initialisation and again in tearDown. await
 * idles the main looper between polls so LiveData updates are delivered.
 */
package de.talnolor.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.app.config.HashtableConfig;
import de.talnolor.cloud.CloudService;
import de.talnolor.cloud.support.TypedListener;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.storage.Storage;
import de.talnolor.utils.StringTools;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/** The cloud path of request profiles (CLOUD_PROFILES_ENABLED: ProfileRepository), against the /cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudRequestProfilesTest {

	private StubServer server;

	/**
	 * CloudService is app-wide static state, kept across the test classes of one sandbox: start and
	 * leave it uninitialised, without listeners, as at an app start.
	 */
	private static void resetCloudService() throws Exception {
		// Logout runs only when the service is initialised and logged in, and before the fields
		// are cleared, while the service still holds its current state.
		if (CloudService.isInitialized() && CloudService.isLoggedIn()) {
			CloudService.logout(true);
		}
		// The three static fields are looked up by name: initialized is set to false and the other
		// two to null. A renamed field makes getDeclaredField throw NoSuchFieldException.
		for (String name : new String[] {"initialized", "listeners", "client"}) {
			java.lang.reflect.Field field = CloudService.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, name.equals("initialized") ? (Object) false : null);
		}
	}

	@After
	public void tearDown() throws Exception {
		resetCloudService();
		server.stop();
	}

	private static void await(String what, java.util.function.BooleanSupplier done) throws Exception {
		// Polls at most 1000 times with a 10 ms sleep each, about ten seconds plus idle time. It
		// then checks once more, so a condition that never holds fails with the given message.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(what, done.getAsBoolean());
	}

	private static boolean holds(LiveData<List<RequestProfile>> profiles, String name) {
		// A null value means the repository has not published a list yet, which counts as not
		// holding the name.
		if (profiles.getValue() == null) {
			return false;
		}
		for (RequestProfile p : profiles.getValue()) {
			if (name.equals(p.getName())) {
				return true;
			}
		}
		return false;
	}

	/** What the cloud stand-in holds under the profiles' key. */
	private static String cloudData() {
		// onValue stores the value, mapping null to an empty result, and only onIntValue releases
		// the latch.
		final String[] value = {""};
		final CountDownLatch done = new CountDownLatch(1);
		try {
			CloudService.readDataAsync("hfsMobilityProfiles", new TypedListener<String>() {
				public void onValue(String name, String v) { value[0] = v == null ? "" : v; }
				public void onIntValue(String name, int code) { done.countDown(); }
			});
			// Waits at most 5 seconds without checking whether the latch was released, and then
			// returns the current value; the caller's await simply polls again.
			done.await(5, TimeUnit.SECONDS);
		} catch (Exception e) {
			// Checked exceptions are rethrown unchecked so that cloudData can be used inside a
			// BooleanSupplier.
			throw new RuntimeException(e);
		}
		return value[0];
	}

	private static ProfileRepository repository() {
		ProfileRepository repository = new ProfileRepository();
		// the profile list screen observes it
		repository.getProfilesLiveData().observeForever(list -> { });
		repository.getActiveProfileLiveData().observeForever(p -> { });
		return repository;
	}

	@Test
	public void profileSavedInTheCloudComesBackAfterARestartAndIsAppliedToTheNextRequest() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Storage.init(context);
		server = StubServer.start(0);
		final HashtableConfig base = new HashtableConfig(context);
		final Map<String, String> set = new HashMap<>();
		// The cloud host is given as the server's full URL for the /cloud path.
		set.put("URL_CLOUD_HOST", server.url("/cloud"));
		set.put("GETPARAMS", "cloudInterface");
		// Only hasKey and getString consult the overrides; every other getter goes straight to
		// base.
		ConfigSource source = new ConfigSource() {
			public boolean hasKey(String key) { return set.containsKey(key) || base.hasKey(key); }
			public String getString(String key, String def) { return set.containsKey(key) ? set.get(key) : base.getString(key, def); }
			public int getInt(String key, int def) { return base.getInt(key, def); }
			public long getLong(String key, long def) { return base.getLong(key, def); }
			public boolean getBoolean(String key, boolean def) { return base.getBoolean(key, def); }
			public double getDouble(String key, double def) { return base.getDouble(key, def); }
			public String[] getStringArray(String key, String def) { return base.getStringArray(key, def); }
		};
		Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
		constructor.setAccessible(true);
		constructor.newInstance(context, source);
		// The reset comes right before initialize, because another test class in the same sandbox
		// may have left the service initialised or logged in.
		resetCloudService();
		CloudService.initialize(context);
		// A login code of 0 is required here because the restarted repository reads from the cloud
		// only while logged in.
		assertEquals(0, CloudService.loginCode("traveller@example.org", "journey2026"));

		ProfileRepository storage = repository();
		ConnectionRequest options = new ConnectionRequest(new Place("Central Station"), new Place("West End"), null);
		options.setProductsField("0110");
		RequestProfile profile = new RequestProfile(options).setName("Trams only");
		storage.saveProfile(profile, false);
		await("profile listed", () -> holds(storage.getProfilesLiveData(), "Trams only"));
		// A profile can be listed before it is uploaded, so the cloud's stored data is polled
		// separately for its name.
		await("profile uploaded to the cloud", () -> cloudData().contains("Trams only"));

		// a restart while logged in reads the profile back from the cloud, not from the device
		ProfileRepository restarted = repository();
		await("profile read back from the cloud", () -> holds(restarted.getProfilesLiveData(), "Trams only"));
		// Index 0 is used because the test expects this profile to be the only one read back.
		RequestProfile stored = restarted.getProfilesLiveData().getValue().get(0);
		restarted.setActiveProfile(stored);
		RequestProfile active = restarted.getActiveProfile();
		assertEquals("Trams only", active.getName());

		ConnectionRequest next = new ConnectionRequest(new Place("Market Square"), new Place("East Park"), null);
		// The assertions show that the places come from next while the products come from the
		// profile.
		ConnectionRequest applied = active.copyParams(next);
		assertEquals("Market Square", applied.getStartLocation().getLabel());
		// the cloud keeps the products as a number: the same products, without the trailing zero
		assertEquals(StringTools.parseReversedBinary("0110"), StringTools.parseReversedBinary(applied.getProductsField()));

		// on logout the cloud's profiles and selection are dropped
		CloudService.logout(true);
		// Both the listed profile and the active selection must clear; the await polls until the
		// logout has reached the LiveData.
		await("cloud profiles dropped", () -> !holds(restarted.getProfilesLiveData(), "Trams only")
				&& restarted.getActiveProfile() == null);
	}
}
