/*
 * Keeps the ticket list in memory as a lazily created singleton and persists it as one JSON array
 * under ticketData in the encoded tickets store. Every instance method is synchronized and loads
 * the list on first use, and each change rewrites the whole array.
 */
package de.talnolor.ticketing.web;

import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;
import de.talnolor.storage.EncodedKeyValueStore;
import de.talnolor.storage.KeyValueStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Storage for tickets
 */
public class TicketStore {

    private static TicketStore instance;
    /**
     * Built once from TicketListTypeToken so Gson can restore List<Ticket> with its element type.
     */
    private static final Type ticketListType = new TicketListTypeToken().getType();
    private final KeyValueStore storage;
    private final Gson gson;
    private List<Ticket> tickets;

    public static TicketStore getInstance() {
        if (instance == null) {
            instance = new TicketStore();
        }
        return instance;
    }

    private TicketStore() {
        storage = EncodedKeyValueStore.open("tickets");
        gson = new GsonBuilder().create();
    }

    private synchronized void loadTickets() {
        if (tickets == null) {
            if (storage.contains("ticketData")) {
                tickets = gson.fromJson(storage.getString("ticketData"), ticketListType);
            } else {
                tickets = new ArrayList<Ticket>();
            }

        }
    }

    private synchronized void saveTickets() {
        if (tickets != null) {
            storage.putString("ticketData", gson.toJson(tickets));
        }
    }

    public synchronized List<Ticket> getTickets() {
        loadTickets();
        return new ArrayList<Ticket>(tickets); // return new list instance to not break immutability
    }

    public synchronized Ticket getTicket(String ticketId) {
        loadTickets();

        for (Ticket t : tickets) {
            // The comparison uses ticketId.equals, so a null id throws NullPointerException; the
            // first match is returned.
            if (ticketId.equals(t.getId())) {
                return t;
            }
        }

        return null;
    }

    public synchronized void removeTicket(String ticketId) {
        loadTickets();

        Iterator<Ticket> it = tickets.iterator();
        while (it.hasNext()) {
            Ticket ticket = it.next();
            if (ticketId.equals(ticket.getId())) {
                // Removes every entry with this id, not just the first, and saves even when
                // nothing matched.
                it.remove();
            }
        }

        saveTickets();
    }

    public synchronized void updateTicket(Ticket newDbTicket) {
        loadTickets();

        for (int i = 0; i < tickets.size(); i++) {
            if (newDbTicket.getId().equals(tickets.get(i).getId())) {
                // An unknown id changes nothing and skips the save.
                tickets.set(i, newDbTicket);

                saveTickets();
                return;
            }
        }
    }

    public synchronized void addTicket(Ticket newDbTicket) {
        loadTickets();

        // getTicket re-enters this object's lock, which Java monitors allow.
        Ticket conflicting = getTicket(newDbTicket.getId());

        if (conflicting != null) {
            // The shop bridge catches this exception to ignore repeated ids.
            throw new IllegalArgumentException("Duplicate id " + newDbTicket.getId());
        }

        tickets.add(newDbTicket);
        saveTickets();
    }

}
