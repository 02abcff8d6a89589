/*
 * Captures the generic List<Ticket> type so Gson can deserialize stored tickets.
 */
package de.talnolor.ticketing.web;

import de.talnolor.gson.reflect.TypeToken;

import java.util.List;

final class TicketListTypeToken extends TypeToken<List<Ticket>> {}
