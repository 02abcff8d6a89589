/*
 * A background thread that fetches a ticket's URL once and stores the body as HTML content with a
 * LOADED or FAILED state. It then writes the ticket back to TicketStore and sends a local
 * TICKET_FETCH_RESULT broadcast.
 */
package de.talnolor.ticketing.web;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.utils.StringTools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the content of a ticket in the background.
 */
public class TicketFetcher extends Thread {
	
	private Ticket ticket;
        private Context context;
	
	public TicketFetcher(Ticket ticket, Context context) {
		this.ticket = ticket;
                this.context = context;
	}
	
	@Override
	public void run() {
		if (ticket != null) {
			// A null or empty URL skips the download but still updates the store and broadcasts,
			// and the state stays unchanged.
			if (ticket.getUrl() != null && !ticket.getUrl().isEmpty()) {
				
				int responseCode = 200;
				InputStream inputstream;
				HttpURLConnection urlConnection;
				Ticket.State state = ticket.getState();
				try {
					URL url = new URL(ticket.getUrl());
					urlConnection = (HttpURLConnection) url.openConnection();
					// Any status other than 200 yields FAILED, and the code is still recorded; an
					// exception skips setResponseCode.
					responseCode = urlConnection.getResponseCode();
					if (responseCode == HttpURLConnection.HTTP_OK) {
						inputstream = urlConnection.getInputStream();


						ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];

						int c;
						// Reads the whole body into memory in 1024-byte chunks until read returns
						// -1.
						while ((c = inputstream.read(buffer)) != -1) {
							bufferStream.write(buffer, 0, c);
						}

						byte[] inputBuffer = bufferStream.toByteArray();
						// check if decoding also works with utf 8
						String decoded = StringTools.toUtf8String(inputBuffer);

						ticket.setContent(decoded);
						ticket.setTicketType(Ticket.TicketType.HTML);
						state = Ticket.State.LOADED;
					} else {
						state = Ticket.State.FAILED;
					}
					ticket.setResponseCode(responseCode);
				} catch (Exception e) {
					state = Ticket.State.FAILED;
				} finally {
					ticket.setState(state);
				}
			}

			// updateTicket only replaces an entry with the same id, so a ticket that is not in the
			// store is not added here.
			TicketStore.getInstance().updateTicket(ticket);
			Intent i = new Intent();
			i.setAction("TICKET_FETCH_RESULT");
			LocalBroadcastManager.getInstance(context).sendBroadcast(i);
		}
	}
}
