package de.talnolor.data.request.connection;

import android.util.Log;

import de.talnolor.data.FullConnection;
import de.talnolor.data.DataView;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.RequestError;
import de.talnolor.utils.AppUtils;

/**
 * Verwendet zwei Services: "primary" und "secondary". Alle Anfragen werden an
 * den gerade aktiven Service weitergeleitet; Benachrichtigungen werden nur vom
 * aktiven Service durchgereicht.
 * 
 */
public class CombinedConnectionService extends AbstractConnectionRequest {

	private final AbstractConnectionRequest primaryService;
	private final AbstractConnectionRequest secondaryService;
	private AbstractConnectionRequest activeService;

	/**
	 * Forwards a service's notifications only while that service is the active one, so the
	 * inactive service stays silent.
	 */
	class ActiveCheckListener extends ConnectionListenerForwarder {

		private final AbstractConnectionRequest service;

		ActiveCheckListener(AbstractConnectionRequest service) {
			this.service = service;
		}

		@Override
		protected boolean isDispatchEnabled() {
			return service == activeService;
		}
	}

	public CombinedConnectionService(AbstractConnectionRequest primaryService, AbstractConnectionRequest secondaryService) {
		this.primaryService = primaryService;
		this.secondaryService = secondaryService;
		activeService = primaryService;

		primaryService.addListener(new ActiveCheckListener(primaryService));
		secondaryService.addListener(new ActiveCheckListener(secondaryService));
	}

	/**
	 * Gibt den Status des Secondary-Services zurück
	 */
	public boolean isSecondaryAvailable() {
		return secondaryService.getError().isNone();
	}

	/**
	 * Gibt TRUE zurück, wenn der Secondary im Moment aktiv ist. Gibt nicht den
	 * Status des Services zurück
	 */
	public boolean isSecondaryInUse() {
		return activeService == secondaryService;
	}

	/**
	 * Wechselt beide Services && Returnt den Fehler, welcher den Wechsel
	 * verhinder. Wenn der Fehler none ist, konnte der Wechsel erfolgreich
	 * durchgeführt werden.
	 * 
	 * @param toSecondary
	 *            Wenn true, wird versucht auf Secondary umzuschalten
	 * @return Fehler, welcher zurückgegeben wurde
	 */
	public synchronized RequestError switchService(boolean toSecondary) {

		AbstractConnectionRequest service = toSecondary ? secondaryService : primaryService;
		// The target's error is checked first; a failing target leaves the active service
		// unchanged.
		RequestError error = service.getError();

		if (error.isError()) {
			return error;
		}
		// Switching to the service that is already active returns the none error and cancels
		// nothing.
		if (toSecondary == isSecondaryInUse()) {
			return error;
		}

		// Service wechseln
		activeService.cancel();
		activeService = toSecondary ? secondaryService : primaryService;

		return error;
	}

	/*
	 * Standard-Implementierungen, welche anhand des Zustandes (Primary oder
	 * Secondary) die Implementierung auswählt
	 */
	@Override
	public void requestSearch() {
		activeService.requestSearch();
	}

	@Override
	public void loadConnections(FullConnection connection) {
		activeService.loadConnections(connection);
	}

	@Override
	public void loadConnectionsAt(FullConnection connection, TalnolorDateTime time) {
		activeService.loadConnectionsAt(connection, time);
	}

	@Override
	public void loadConnectionsAtWithFilter(FullConnection connection,
			TalnolorDateTime time, DataView dataView) {
		// The data view is ignored here; the call falls back to loadConnectionsAt.
		Log.e("NotYetImplemented",
				"refreshConnection(Connection, MyCalendar, DataView) not yet implemented for this ConnectionRequestService-implementation! Instead executing refreshConnection(Connection, MyCalendar).");
		loadConnectionsAt(connection, time);
	}

	@Override
	public void requestRefresh() {

		/*
		 * Beim Refresh zurück auf den Primary-Service schalten
		 */
		if (isSecondaryInUse()) {
			RequestError error = switchService(false);
			// If the primary cannot be reached, the failure is reported on the UI thread as a
			// REFRESH_ALL error and no refresh is started.
			if (error.isError() == true) {
				// Notifien
				AppUtils.runOnUiThread(new RefreshAllRunnable(this, error));
				return;
			}
		}
		activeService.requestRefresh();
	}

	@Override
	public void requestScrollUp() {
		activeService.requestScrollUp();
	}

	@Override
	public void requestScrollDown() {
		activeService.requestScrollDown();
	}

	@Override
	public void requestSearchFirst() {
		activeService.requestSearchFirst();
	}

	@Override
	public void requestSearchLast() {
		activeService.requestSearchLast();
	}

	/**
	 * beim Errorcheck wird nach dem Fehler des aktuellen Services gefragt
	 */
	@Override
	public RequestError getError() {
		return activeService.getError();
	}

}
