/*
 * The web-based ticket system, enabled when TICKETING_WEB_SETTING_URL is configured. It opens that
 * settings page through reset and the shop page through finish, and on request shows the ticket
 * overview or a stored ticket. Buying through buy is not supported and always returns false.
 */
package de.talnolor.ticketing.web;

import de.talnolor.app.AppConfig;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ticketing.TicketSystem;
import de.talnolor.ticketing.web.ui.TicketWebOverviewFragment;

public class TicketingWebProvider extends TicketSystem {

	private TalnolorApp app;

	public TicketingWebProvider(TalnolorApp app){
		super(app);
		this.app=app;
	}
	
	@Override
	public SystemType getType() {
		return SystemType.WEB;
	}

	@Override
	public boolean buy(String product, String option) {
		return false;
	}

	/**
	 * Opens the web shop with the shop context and reconstruction key
	 * passed by the webpage.
	 */
	@Override
	public void finish(Object... args) {
		// Needs at least two String arguments, the shop context and then the reconstruction key;
		// otherwise nothing opens.
		if (args != null && args.length >= 2 && args[0] instanceof String && args[1] instanceof String) {
			String shopContext = (String) args[0];
			String reconstructionKey = (String) args[1];
			// confirmLeave is true here, so leaving the shop asks first; reset passes false and
			// empty context values.
			TicketWebScreen wv = new TicketWebScreen(app,
					AppConfig.getInstance().getString("TICKETING_WEB_SHOP_URL", ""), shopContext, reconstructionKey,
					app.getCurrentScreen(true), true);
			app.replaceAt(wv, null, 7);
		}       
	}
	
	@Override
	public boolean isEnabled() {
		return AppConfig.getInstance().getString("TICKETING_WEB_SETTING_URL", "").length() > 0;
	}

	@Override
	public void reset() {
		TicketWebScreen webView = new TicketWebScreen(app,
				AppConfig.getInstance().getString("TICKETING_WEB_SETTING_URL", ""), "", "", app.getCurrentScreen(true), false);
		app.replaceAt(webView, app.getCurrentScreen(true), 7);
	}

	@Override
	public void onResult(int result) {
		// Only result 1 is handled; other values are ignored.
		if (result==1) {
			TicketWebOverviewFragment overview = new TicketWebOverviewFragment(app, null);
            app.replaceWithTag(overview, null, "ticket_shop", 12);
		}
	}
	
	public void openTicket(Object... args){
		if (args != null && args.length >= 1 && args[0] instanceof String) {
			TicketStore dbManager = TicketStore.getInstance();
			// An unknown id yields null, and no screen opens.
			Ticket ticket = dbManager.getTicket(args[0].toString());
			if (ticket != null) {
                TicketScreen screen = new TicketScreen(app, app.getCurrentScreen(true), ticket);
				app.replaceAt(screen, null, 7);
			}
		}
	}
}
