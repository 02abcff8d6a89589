package de.talnolor.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesKeyValueStoreTest {

	@Test
	public void valuesSurviveReopeningAndOnlyFirstOpenIsFresh() {
		Context context = RuntimeEnvironment.getApplication();
		PreferencesKeyValueStore store = new PreferencesKeyValueStore(context, "trips");
		assertTrue(store.isFresh());
		store.putString("name", "Hauptbahnhof");
		store.putBytes("blob", new byte[] {0, 1, (byte) 0xff});

		PreferencesKeyValueStore reopened = new PreferencesKeyValueStore(context, "trips");
		assertFalse(reopened.isFresh());
		assertEquals("Hauptbahnhof", reopened.getString("name"));
		assertArrayEquals(new byte[] {0, 1, (byte) 0xff}, reopened.getBytes("blob"));
	}
}
