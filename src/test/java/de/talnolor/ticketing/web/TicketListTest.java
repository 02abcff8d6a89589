/*
 * Exercises tickets against a StubServer shop. An order is opened by a POST, and a ticket for it
 * is added to the TicketStore singleton and fetched on a TicketFetcher thread. The fetch is first
 * refused while the order is unpaid, then shows HTML once the order is marked paid, and the ticket
 * is then removed. Each fetch waits for the thread to end, so the assertions see the ticket's
 * final state. The server is stopped in finally even when an assertion fails.
 */
package de.talnolor.ticketing.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import de.talnolor.storage.Storage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TicketListTest {

	private static Ticket ticket(String id, String url) {
		Ticket ticket = new Ticket();
		ticket.setId(id);
		ticket.setTitle("Day ticket");
		// A ticket starts as LOADING with just its URL; the fetch decides its later state.
		ticket.setState(Ticket.State.LOADING);
		ticket.setUrl(url);
		return ticket;
	}

	private static void fetch(Ticket ticket, Context context) throws InterruptedException {
		TicketFetcher fetcher = new TicketFetcher(ticket, context);
		fetcher.start();
		fetcher.join();
	}

	/** What the shop page does on "buy": opens an order; answers its number, asserting the shop's status. */
	private static int order(StubServer server, String product, int expectedStatus) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url("/shop/order?product=" + product)).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		// Closing the empty output stream sends the POST with no body.
		c.getOutputStream().close();
		assertEquals(expectedStatus, c.getResponseCode());
		// For an error status such as 402 the body comes from the error stream, otherwise from the
		// input stream.
		try (InputStream in = c.getErrorStream() != null ? c.getErrorStream() : c.getInputStream()) {
			// For a body holding "order":17 the group is 17, and the ticket id then becomes t-17.
			Matcher m = Pattern.compile("\"order\":(\\d+)").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			assertTrue(m.find());
			return Integer.parseInt(m.group(1));
		}
	}

	@Test
	public void unpaidTicketIsRefusedPaidOneIsShownListedAndDeleted() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Storage.init(context);
		StubServer server = StubServer.start(0);
		try {
			int order = order(server, "day", 402);
			TicketStore store = TicketStore.getInstance();
			store.addTicket(ticket("t-" + order, server.url("/shop/ticket/" + order + ".html")));
			try {
				// Same id, no URL: the store refuses it as a duplicate before the URL matters.
				store.addTicket(ticket("t-" + order, null));
				fail("a second ticket under the same id must be refused");
			} catch (IllegalArgumentException expected) {
			}

			// the shop answers an unpaid order without a ticket
			fetch(store.getTicket("t-" + order), context);
			Ticket refused = store.getTicket("t-" + order);
			assertEquals(Ticket.State.FAILED, refused.getState());
			assertEquals(402, refused.getErrorStatus());
			assertNull(refused.getContent());

			// only the test's own call marks it paid
			server.shop().markPaid(order);
			// The same ticket object is fetched again. The store still holds one ticket
			// afterwards, so a fetch updates it in place.
			fetch(refused, context);
			assertEquals(1, store.getTickets().size());
			Ticket shown = store.getTicket("t-" + order);
			assertEquals(Ticket.State.LOADED, shown.getState());
			assertEquals(Ticket.TicketType.HTML, shown.getTicketType());
			assertTrue(shown.getContent().contains("Day ticket"));

			store.removeTicket("t-" + order);
			assertNull(store.getTicket("t-" + order));
			assertEquals(0, store.getTickets().size());
		} finally {
			server.stop();
		}
	}
}
