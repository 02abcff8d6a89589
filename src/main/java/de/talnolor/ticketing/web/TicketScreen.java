/*
 * A fragment that shows one stored ticket and renders its content as HTML in a JavaScript-enabled
 * WebView.
 */
package de.talnolor.ticketing.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;

public class TicketScreen extends BaseFragment {
		
	private Ticket ticket;
		
	/**
	 * The title is read here, so ticket must be non-null even though onCreateView checks it again;
	 * back navigation returns to parent.
	 */
	public TicketScreen(AppAccessor accessor, BaseFragment parent, Ticket ticket) {
		super(accessor);
				
		this.ticket = ticket;

		setTitle(ticket.getTitle());
		requestMenuSetup();
		setBackTarget(parent);
		
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup contentFrame,
			Bundle savedInstanceState) {
		View result = inflater.inflate(de.talnolor.android.R.layout.haf_screen_ticket, contentFrame, false);
		
		WebView ticketContent = (WebView) result.findViewById(de.talnolor.common.R.id.ticket_web_content);
		ticketContent.getSettings().setJavaScriptEnabled(true);
		ticketContent.setWebChromeClient(new WebChromeClient());
		// Only HTML tickets with content are loaded; any other type, or a ticket whose content is
		// still null, leaves the WebView blank.
		if (ticket != null && ticket.getTicketType() != null && ticket.getContent() != null) {
			if (ticket.getTicketType().equals(Ticket.TicketType.HTML)) {
				ticketContent.loadDataWithBaseURL(null, ticket.getContent(),"text/html", "utf-8", null);
			}
		}

		return result;
	}

}
