/*
 * Checks a favourite store end to end on the Robolectric application: favourites go in as text
 * fragments, are read back through fresh stores, one is opened for its ticket text and data, then
 * one is removed and all are cleared. A second test checks that an incomplete favourite is
 * refused. Each test first initialises Storage and builds a host that answers only getContext, and
 * every store is created from that host.
 */
package de.talnolor.ticketing.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import de.talnolor.app.AppAccessor;
import de.talnolor.storage.Storage;

import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TicketFavoritesTest {

	/** The screen host as the favourite store uses it: only its context. */
	private static AppAccessor host(Context context) {
		// Any host method other than getContext throws UnsupportedOperationException with the
		// method's name, so a store that starts needing more of the host fails here instead of
		// getting null.
		return (AppAccessor) Proxy.newProxyInstance(AppAccessor.class.getClassLoader(), new Class<?>[] {AppAccessor.class},
				(proxy, method, args) -> {
					if (method.getName().equals("getContext")) {
						return context;
					}
					throw new UnsupportedOperationException(method.getName());
				});
	}

	/** The favourite part of a ticket answer, as TicketResponse.saveTicket hands it on. */
	private static String favourite(String code, String from, String to, String text, String data) {
		// Values are joined in without escaping, so test values must hold no quote, less-than or
		// ampersand signs.
		return "<favdata code=\"" + code + "\"><mainline>" + from + "</mainline><subline>" + to
				+ "</subline><textview>" + text + "</textview><intdata>" + data + "</intdata></favdata>";
	}

	private static Vector<String> names(Vector<TicketFavorite> favs) {
		Vector<String> names = new Vector<>();
		for (TicketFavorite f : favs) {
			names.add(f.getName());
		}
		return names;
	}

	@Test
	public void favouritesAreStoredListedByUseAndDeleted() {
		Context context = RuntimeEnvironment.getApplication();
		Storage.init(context);
		AppAccessor app = host(context);
		FavoriteStore store = FavoriteStore.create(app);

		store.addFavorite(favourite("DAY-A", "Central Station", "West End", "Day ticket zone A", "zone=A"));
		store.addFavorite(favourite("SGL-B", "Market Square", "East Park", "Single ticket zone B", "zone=B"));
		// The same favourite is added a second time. The listing below still holds two entries and
		// puts SGL-B first, so a repeat counts as more use, not as a new entry.
		store.addFavorite(favourite("SGL-B", "Market Square", "East Park", "Single ticket zone B", "zone=B"));

		// a new store (as each screen makes one) lists them, the more used first
		Vector<TicketFavorite> listed = FavoriteStore.create(app).getFavorites();
		assertEquals(java.util.Arrays.asList("SGL-B", "DAY-A"), names(listed));
		assertEquals("Market Square", listed.get(0).getOrigin());
		assertEquals("East Park", listed.get(0).getDestination());

		// opening one (list click) reads its ticket text and data back
		TicketFavorite opened = listed.get(1);
		// Loading with the host fills the payload getters: the ticket text comes back as A and the
		// data as B.
		opened.load(app, true);
		assertEquals("Day ticket zone A", opened.getPayloadA());
		assertEquals("zone=A", opened.getPayloadB());

		store.removeFavorite("DAY-A");
		assertEquals(java.util.Collections.singletonList("SGL-B"), names(FavoriteStore.create(app).getFavorites()));
		try {
			// The favourite object still exists, but loading it after its removal must throw.
			opened.load(app, true);
			fail("a deleted favourite keeps no ticket data");
		} catch (RuntimeException expected) {
		}

		store.clearFavorites();
		assertTrue(FavoriteStore.create(app).getFavorites().isEmpty());
	}

	@Test
	public void incompleteFavouriteIsRefusedAndTheListKept() {
		Context context = RuntimeEnvironment.getApplication();
		Storage.init(context);
		AppAccessor app = host(context);
		FavoriteStore store = FavoriteStore.create(app);
		store.addFavorite(favourite("DAY-A", "Central Station", "West End", "Day ticket zone A", "zone=A"));
		try {
			// no ticket text
			store.addFavorite(favourite("SGL-C", "Market Square", "East Park", "", "zone=C"));
			fail("an incomplete favourite must be refused");
		} catch (RuntimeException expected) {
			assertEquals("The favourite is incomplete.", expected.getMessage());
		}
		// The same store instance still lists only the earlier favourite after the refused add.
		assertEquals(java.util.Collections.singletonList("DAY-A"), names(store.getFavorites()));
	}
}
