/*
 * Builds the app configuration through AppConfig's non-public (Context, ConfigSource) constructor,
 * using an empty map over a HashtableConfig, then waits for RequestProfiles to load its list. It
 * saves and selects a profile whose options carry products field "0011". It then checks that a
 * freshly made ConnectionRequestState starts from that field. Finally it changes the returned
 * request and checks that the active profile still holds "0011" and its own start, so the test
 * only passes if the state hands out a request separate from the profile's stored one.
 */
package de.talnolor.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import de.talnolor.MapConfigSource;
import de.talnolor.app.AppConfig;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.app.config.HashtableConfig;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestState;
import de.talnolor.storage.Storage;

import java.lang.reflect.Constructor;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With profiles on (CONN_OPTIONS_PROFILES), the next trip request the planner starts
 * (ConnectionRequestState, as a new request screen makes it) takes the selected profile's options;
 * changing that request leaves the profile as stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileNextRequestTest {

	@Test
	public void nextRequestTakesTheSelectedProfileWithoutChangingIt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Storage.init(context);
		// The constructor is reached by reflection because it is not accessible from here. The
		// created object is discarded, so only what the constructor itself does affects later
		// calls.
		Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
		constructor.setAccessible(true);
		constructor.newInstance(context, new MapConfigSource(new HashtableConfig(context), Collections.emptyMap()));
		RequestProfileStorageApi profiles = RequestProfiles.getInstance();
		// Up to 500 rounds of draining the main looper and sleeping 10 ms, about five seconds. The
		// loop stops as soon as the profile LiveData has a value; it does not assert if the wait
		// runs out.
		for (int i = 0; i < 500 && profiles.getProfilesLiveData().getValue() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		ConnectionRequest options = new ConnectionRequest(new Place("Central Station"), new Place("West End"), null);
		options.setProductsField("0011");
		RequestProfile profile = new RequestProfile(options).setName("Buses only");
		profiles.saveProfile(profile, false);
		profiles.setActiveProfile(profile);

		ConnectionRequest next = new ConnectionRequestState().getOptions();
		assertEquals("0011", next.getProductsField());

		// the user changes the next request; the profile keeps its own options
		next.setProductsField("1111");
		next.setStartLocation(new Place("Market Square"));
		RequestProfile active = profiles.getActiveProfile();
		assertEquals("0011", active.getRequestParams().getProductsField());
		// Either no start or the profile's own "Central Station" is accepted; the check only rules
		// out "Market Square" having been written back into the profile.
		assertTrue(active.getRequestParams().getStartLocation() == null
				|| "Central Station".equals(active.getRequestParams().getStartLocation().getLabel()));
	}
}
