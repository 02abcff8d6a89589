/*
 * Checks that values written through Storage.open survive opening the same name again and that a
 * store under another name does not share keys. It also writes through EncodedKeyValueStore and
 * reads back the plain text only through it. Read through Storage under the same name, the stored
 * value differs.
 */
package de.talnolor.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	@Test
	public void valuesSurviveReopening() {
		Storage.init(RuntimeEnvironment.getApplication());
		KeyValueStore store = Storage.open("trips");
		store.putString("name", "Central Station");
		store.putBytes("blob", new byte[] {0, 1, (byte) 0xff});
		// Removing a key that was never set must not fail, and the key stays absent.
		store.remove("gone");

		KeyValueStore reopened = Storage.open("trips");
		assertEquals("Central Station", reopened.getString("name"));
		assertArrayEquals(new byte[] {0, 1, (byte) 0xff}, reopened.getBytes("blob"));
		assertFalse(reopened.contains("gone"));
		// A different store name gives a separate key space, and a missing key reads as null.
		assertNull(Storage.open("other").getString("name"));
	}

	@Test
	public void encodedStoreKeepsValuesReadableOnlyThroughIt() {
		Context context = RuntimeEnvironment.getApplication();
		Storage.init(context);
		EncodedKeyValueStore.open("secrets").putString("token", "abc äöü");

		assertEquals("abc äöü", EncodedKeyValueStore.open("secrets").getString("token"));
		// The same name opened through plain Storage shows the raw stored form, not the decoded
		// text.
		String stored = Storage.open("secrets").getString("token");
		assertFalse("abc äöü".equals(stored));
	}
}
