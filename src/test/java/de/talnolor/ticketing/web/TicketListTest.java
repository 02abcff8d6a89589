package de.talnolor.ticketing.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import de.talnolor.storage.Storage;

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
		ticket.setTitle("Day ticket " + id);
		ticket.setState(Ticket.State.LOADING);
		ticket.setUrl(url);
		return ticket;
	}

	private static void fetch(Ticket ticket, Context context) throws InterruptedException {
		TicketFetcher fetcher = new TicketFetcher(ticket, context);
		fetcher.start();
		fetcher.join();
	}

	@Test
	public void storedTicketsAreFetchedListedAndDeleted() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Storage.init(context);
		StubServer server = StubServer.start(0);
		try {
			TicketStore store = TicketStore.getInstance();
			store.addTicket(ticket("t-1", server.url("/pages/info.html")));
			store.addTicket(ticket("t-2", server.url("/pages/none.html")));
			try {
				store.addTicket(ticket("t-1", null));
				fail("a second ticket under the same id must be refused");
			} catch (IllegalArgumentException expected) {
			}

			fetch(store.getTicket("t-1"), context);
			fetch(store.getTicket("t-2"), context);

			assertEquals(2, store.getTickets().size());
			Ticket shown = store.getTicket("t-1");
			assertEquals(Ticket.State.LOADED, shown.getState());
			assertEquals(Ticket.TicketType.HTML, shown.getTicketType());
			assertTrue(shown.getContent().contains("<html"));
			Ticket failed = store.getTicket("t-2");
			assertEquals(Ticket.State.FAILED, failed.getState());
			assertEquals(404, failed.getErrorStatus());

			store.removeTicket("t-1");
			assertNull(store.getTicket("t-1"));
			assertEquals(1, store.getTickets().size());
		} finally {
			server.stop();
		}
	}
}
