/*
 * A fragment that hosts the ticket shop page in a WebView and exposes a JavaScript bridge named
 * WebViewTicketing to it. Through the bridge the page stores key-value data in WebsiteDataStore,
 * reads the shop context and reconstruction key, shows dialogs and opens the ticket list. It also
 * registers tickets, which are added to TicketStore and downloaded by a TicketFetcher. Incoming
 * VIEW intents that carry a code query parameter are passed into the page through setAuthCode. The
 * back action either leaves directly or asks first, depending on confirmLeave.
 */
package de.talnolor.ticketing.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.IntentHandler;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.ticketing.TicketSystem;
import de.talnolor.ticketing.TicketingProvider;

import java.util.List;

public class TicketWebScreen extends BaseFragment implements IntentHandler {
	
	private WebView webView;
	private BaseFragment parent;
	/**
	 * Package-private because TicketWebViewClient compares link hosts against this start URL.
	 */
	String url;
	private boolean confirmLeave;
	private WebsiteDataStore storage;
	private String shopContext;
	private String reconstructionKey;
	
	/**
	 * Used by TicketWebViewClient to open links on other hosts.
	 */
	ExternalBrowser browserManager;
		
	public TicketWebScreen(AppAccessor accessor, String url, String shopContext, String reconstructionKey, BaseFragment parent, boolean confirmLeave) {
		super(accessor);
		this.parent = parent;
		this.url = url;
		this.shopContext = shopContext;
		this.reconstructionKey = reconstructionKey;
		this.storage = new WebsiteDataStore();
		this.confirmLeave = confirmLeave;
		this.browserManager = BrowserManagerFactory.createManager();
	}
	
	@Override
	public void onAttach(Context context) {		
		super.onAttach(context);
        // Hands this IntentHandler to the message sink for ACTION_VIEW; onDetach passes the same
        // action to handleMessage.
        talnolorContext.getMessageSink().handleAction(this, Intent.ACTION_VIEW);
        Context c = getContext();
		requestMenuSetup();
		// Overrides back navigation so that confirmLeave decides between showing a dialog and
		// leaving at once.
		setBackAction( () -> leaveShop());
	}

	private void leaveShop() {
		if (this.confirmLeave) {
			showLeaveConfirmDialog();
		} else {
			getViewNavigator().replaceAt(parent, null, 9);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		talnolorContext.getMessageSink().handleMessage(Intent.ACTION_VIEW);
		Context c = getContext();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup contentFrame,
			Bundle savedInstanceState) {
		View result = inflater.inflate(de.talnolor.android.R.layout.haf_screen_ticket_web, contentFrame, false);
		
		webView = (WebView) result.findViewById(de.talnolor.common.R.id.ticket_web_content);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsBridge(), "WebViewTicketing");
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new TicketWebViewClient(this, getContext()));
		webView.loadUrl(url);
		
		return result;
	}
	
	/**
	 * webView is set in onCreateView, so this must not run before the view exists.
	 */
	public void injectAuthCode(String authCode) {
	    // quote the code as a JavaScript string literal so it cannot break out of the call
	    webView.loadUrl("javascript:setAuthCode(" + JSONObject.quote(authCode) + ")");
    }
	
	/**
	 * The page's JavaScript invokes these methods on a thread other than the UI thread, so UI work
	 * is posted to the WebView.
	 */
	private class JsBridge {

		@JavascriptInterface
		public void putValue(String key, String value) {
			storage.putValue(key, value);
		}

		@JavascriptInterface
		public String getValue(String key) {
			return storage.getValue(key);
		}

		@JavascriptInterface
		public String getReconstructionKey() {
			return reconstructionKey;
		}

		@JavascriptInterface
		public String getShopContext() {
			return shopContext;
		}

		@JavascriptInterface
		public void showDialog(String caption, String message, String buttonTitle) {
			webView.post(() -> new AlertDialog.Builder(getContext())
					.setTitle(caption)
					.setMessage(message)
					.setPositiveButton(buttonTitle, null)
					.setCancelable(true)
					.show());
		}
		
		@JavascriptInterface
		public void showTicketList() {

			// The navigator call runs before onResult(1), which in TicketingWebProvider replaces
			// the screen with the ticket overview.
			TicketSystem ticketSystem = TicketingProvider.create(TicketSystem.class, talnolorContext.getNavigator());
			if (ticketSystem != null) {
			    talnolorContext.getNavigator().indexOfScreen(parent, parent, talnolorContext.getNavigator().getPreviousTag(), 9);
				ticketSystem.onResult(1);
			}
		}

		@JavascriptInterface
		public void fetchTicket(String type, String name, String id, String title, String ticketPrice, String currency, String createdString, String validFromString, String validToString) {
			// Every Z is removed from each date before ISO parsing; a null or unparsable string is
			// caught and leaves the value at 0.
			long validFrom = 0;
			try {
				validFrom = TalnolorDateTime.parseIso(validFromString.replace("Z", "")).getMillis();
			}
			catch (Exception e) {
				// ignore, invalid date
			}
			long validTo = 0;
			try {
				validTo = TalnolorDateTime.parseIso(validToString.replace("Z", "")).getMillis();
			}
			catch (Exception e) {
				// ignore, invalid date
			}

			long created = 0;
			try {
				created = TalnolorDateTime.parseIso(createdString.replace("Z", "")).getMillis();
			}
			catch (Exception e) {
				// ignore, invalid date
			}

			Ticket ticket = new Ticket();
			ticket.setId(id);
			ticket.setTitle(title);
			ticket.setType(type);
			ticket.setName(name);
			ticket.setPrice(ticketPrice);
			ticket.setCurrency(currency);
			ticket.setCreated(created);
			// LOADING marks the ticket until TicketFetcher sets LOADED or FAILED.
			ticket.setState(Ticket.State.LOADING);
			ticket.setValidFrom(validFrom);
			ticket.setValidTo(validTo);

			TicketStore dbmgr = TicketStore.getInstance();
			try {
				dbmgr.addTicket(ticket);
			}
			catch (IllegalArgumentException e) {
				// a ticket with this id is already stored, so do nothing
			}

			// The fetch starts even for a duplicate id, and when it finishes, updateTicket
			// replaces the stored ticket with this new object.
			new TicketFetcher(ticket, getContext()).start();
		}
	}
	
	@Override
	public void handleIntent(Intent intent) {
		// Only the presence of a first path segment is checked, so any intent with a path and a
		// code parameter injects that code.
		if (intent.getData() != null) {
			Uri uri = intent.getData();
			List<String> segments = uri.getPathSegments();
			String host = null;
			if (segments != null && segments.size() > 0) {
				host = segments.get(0);
			}
			String authCode = uri.getQueryParameter("code");
			if (authCode != null && host != null) {
				injectAuthCode(authCode);
			}
		}
	}

	private void showLeaveConfirmDialog() {
		new AlertDialog.Builder(getContext())
				.setTitle(this.title)
				.setMessage(getString(de.talnolor.common.R.string.haf_ticket_leave_dialog_question))
				.setPositiveButton(getString(de.talnolor.android.R.string.haf_yes), (dialog, which) -> {
					onLeaveConfirmed(dialog, which);
				})
				.setNegativeButton(getString(de.talnolor.android.R.string.haf_no), null)
				.setCancelable(true)
				.show();
	}
	/**
	 * Leaves to parent the same way as the unconfirmed back action.
	 */
	private void onLeaveConfirmed(DialogInterface dialog, int id) {
		getViewNavigator().replaceAt(parent, null, 9);
	}

}
