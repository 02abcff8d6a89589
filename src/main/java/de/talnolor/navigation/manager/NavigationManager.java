package de.talnolor.navigation.manager;

import android.content.Context;
import android.os.Vibrator;

import de.talnolor.app.ActivityResultHost;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.description.DescriptionBuilder;
import de.talnolor.description.VoiceOutputManager;
import de.talnolor.navigation.NavigationConnectionController;
import de.talnolor.navigation.listeners.LoggingNavigationListener;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DateTimeUtils;
import de.talnolor.utils.ErrorMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Die Basisklasse für alle NavigationManager, die eine abzulaufende Route vorgeben. Diese
 * Klasse definiert Abläufe für den Start, Stop und Wiederanlauf von Route Manager
 *
 */
public abstract class NavigationManager {

	protected Context context;
	private Vibrator vibrator;
	private VoiceOutputManager session;
	private ConnectionRequest request;

	FullConnection route;

	private boolean running = false;
	boolean started = false;
	private boolean paused = false;
	private boolean stopped = false;
	private boolean initialized = false;
	private boolean initializing = false;
	private boolean initPending;
	private boolean superStartCalled;
	private boolean superPauseCalled;
	private boolean superResumeCalled;
	private boolean superStopCalled;
	private int retryCount;
	private int pendingCount;

	/**
	 * Copy-on-write list, so UI-thread tasks can iterate it while listeners are added or removed
	 * on other threads.
	 */
	final List<NavigationEventListener> listeners;
	/**
	 * Replaced with a new empty list by reset(); the state notify tasks read this field when they
	 * run, not when they were posted.
	 */
	List<NavigationStateListener> stateListeners;
	InitCallback initCallback;

	/**
	 * Only the application context is kept, so the manager does not hold on to an activity.
	 * reset() must run before the debug listeners are added, or it would remove them again.
	 */
	protected NavigationManager(Context context, FullConnection route, ConnectionRequest request) {
		this.context = context.getApplicationContext();
		this.route = route;
		this.request = request;
		this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		listeners = new CopyOnWriteArrayList<>();
		reset();
		if (AppUtils.isDebugBuild()) {
			addListener(new LoggingNavigationListener());
			addStateListener(new LoggingNavigationListener());
		}
	}

	/**
	 * Aktualisiert die Teilstrecken der Route im Hintergrund. Die Navigation
	 * kann erst gestartet werden, wenn der Callback hier aufgerufen wurde.
	 *
	 * @param callback
	 *            Das Callback Interface, welches über den Init Erfolg des
	 *            {@link NavigationManager} unterrichtet
	 */
	public void initialize(InitCallback callback) {
		// A second call while a run is in progress is ignored, and the first callback stays in
		// place.
		if (initializing)
			return;
		initialized = false;
		initializing = true;
		initCallback = callback;
		// Route parts are refreshed on a background thread; the callback later arrives on the UI
		// thread.
		new Thread(new RouteUpdateTask(this)).start();
	}

	class UpdateListener implements RequestListener {

		@Override
		public void onRequestChanged(RequestError state) {
			reportError(ErrorMessages.getErrorMessage(context, state));
		}

		@Override
		public void onFinished() {
			checkInitialization();
		}

	}

	/**
	 * With the default isReady() of true, initialization completes at once after the batch
	 * finishes. It stays open only when a subclass reports not ready and work is still pending.
	 */
	private synchronized void checkInitialization() {
		retryCount = 0;
		pendingCount = getPendingCount();
		initPending = !isReady() && pendingCount > 0;
		if (!initPending)
			completeInitialization();
	}

	/**
	 * The error goes to initCallback, so it must be set (via initialize) before any request error
	 * can arrive.
	 */
	protected void reportError(String msg) {
		AppUtils.runOnUiThread(new NotifyErrorTask(this, msg));
	}

	/**
	 * The route is persisted before the flags flip, so a caller that sees initialized already has
	 * the refreshed route stored.
	 */
	private void completeInitialization() {
		persistRoute();
		initialized = true;
		initializing = false;
		AppUtils.runOnUiThread(new NotifyInitDoneTask(this));
	}

	/**
	 * Startet die Navigation. Wirft eine {@link NotInitializedException},
	 * wenn vorher nicht erfolgreich initialisiert wurde.
	 */
	public final synchronized void startNavigation(ActivityResultHost state) {
		// The checks run in this order: not initialized throws, while already started or running
		// returns quietly.
		if (!initialized)
			throw new NotInitializedException();

		if (started || running)
			return;

		stopped = false;

		// The voice session is only created for tracking managers and is reused across restarts
		// until stopNavigation clears it.
		if (requiresTracking() && session == null)
			session = VoiceOutputManager.getInstance(context, state);

		persistRoute();

		boolean result = false;
		if (route != null) {
			superStartCalled = false;
			// Subclass overrides must call super; this is only checked when they return true, and
			// a false result skips the check.
			result = onStartNavigation();

			// check if super.onStartNavigation() was correctly called
			if (result && !superStartCalled)
				throw new NavigationStateException("super.onStartNavigation() wurde nicht aufgerufen!");
		}

		if (!result) {
			// A missing route or a refused start notifies state listeners only; event listeners
			// receive nothing.
			AppUtils.runOnUiThread(new NotifyNotStartedTask(this));
		} else {
			started = true;
			running = true;
			if (session != null) {
				// The whole connection is read out once when following it starts.
				session.speak(DescriptionBuilder.describeConnection(context, route), 1, -1);
			}
			synchronized (listeners) {
				for (NavigationEventListener li : listeners)
					AppUtils.runOnUiThread(new NotifyStartedTask(this, li));
			}
		}
	}

	private void persistRoute() {
		if (route != null)
			new NavigationConnectionController(context).setActiveConnectionWithParams(route,
					request);
	}

	/**
	 * Wird von {@link #startNavigation(ActivityResultHost)} aufgerufen. Jede
	 * Implementierung muss die super Methode aufrufen.
	 *
	 */
	protected boolean onStartNavigation() {
		superStartCalled = true;
		return true;
	}

	/**
	 * Hält die Navigation an.
	 */
	public final synchronized void pauseNavigation() {

		if (!running)
			return;

		if (session != null)
			session.clearQueue();

		superPauseCalled = false;
		// Queued voice output was cleared before the subclass hook runs.
		boolean result = onPauseNavigation();

		// check if super.onPauseNavigation() was correctly called
		if (!superPauseCalled) {
			// A hook that skips super also stops navigation before throwing, so the manager is not
			// left half-paused.
			stopNavigation(false);
			throw new NavigationStateException("super.onPauseNavigation() wurde nicht aufgerufen!");
		}

		// A refused pause leaves navigation running. When isPausable() is true, a refused pause is
		// treated as paused anyway.
		if (!result && !isPausable()) {
			AppUtils.runOnUiThread(new NotifyNotPausedTask(this));
		} else {
			paused = true;
			running = false;
			synchronized (listeners) {
				for (NavigationEventListener li : listeners) {
					AppUtils.runOnUiThread(new NotifyPausedTask(this, li));
				}
			}
		}
	}

	/**
	 * Wird von pauseNavigation() aufgerufen. Jede Implementierung muss die
	 * super Methode aufrufen.
	 *
	 */
	protected boolean onPauseNavigation() {
		superPauseCalled = true;
		return true;
	}

	/**
	 * Setzt die Navigation fort, sofern diese erfolgreich pausiert wurde. Ein
	 * Fortsetzen ist nicht erlaubt, wenn die Navigation vorher gestoppt wurde.
	 */
	public final synchronized void resumeNavigation() {
		// Resume only works after a pause and never after a stop, because stopped stays true until
		// the next start.
		if (!paused || running || stopped) {
			return;
		}
		superResumeCalled = false;
		boolean result = onResumeNavigation();

		// check if super.onResumeNavigation() was correctly called
		if (!superResumeCalled) {
			stopNavigation(false);
			throw new NavigationStateException("super.onResumeNavigation() wurde nicht aufgerufen!");
		}

		// Same rule as pause: a pausable manager resumes even if the hook returns false.
		if (!result && !isPausable()) {
			AppUtils.runOnUiThread(new NotifyNotResumedTask(this));
		} else {
			running = true;
			paused = false;
			AppUtils.runOnUiThread(new NotifyResumedTask(this));
		}
	}

	/**
	 * Wird von {@link #resumeNavigation()} aufgerufen.
	 *
	 * @return True wenn Aktionen erfolgreich abgeschlossen wurden und die
	 *         Navigation fortgesetzt werden kann
	 *
	 */
	protected boolean onResumeNavigation() {
		superResumeCalled = true;
		return true;
	}

	/**
	 * Beendet das Tracking der Route. Ein Fortsetzen der Navigation ist
	 * danach nicht mehr möglich.
	 *
	 * @param clearActiveRoute true, wenn zusätzlich die aktive Route verworfen werden soll
	 */
	public final synchronized void stopNavigation(boolean clearActiveRoute) {
		// No state guard, so this runs and notifies even when navigation was never started.
		if (session != null) {
			session.stop(true);
			session = null;
		}
		superStopCalled = false;
		onStopNavigation();

		if (!superStopCalled)
			throw new NavigationStateException("super.onStopNavigation wurde nicht aufgerufen!");

		running = false;
		started = false;
		stopped = true;

		// Clearing drops both the stored connection and the in-memory route, so a later start
		// produces NOT_STARTED until a restart supplies a new route.
		if (clearActiveRoute) {
			new NavigationConnectionController(context).clearActiveConnection();
			this.route = null;
			this.request = null;
		}

		synchronized (listeners) {
			AppUtils.runOnUiThread(new NotifyStoppedTask(this));
		}
	}

	/** Wird aufgerufen, wenn die finale Destination erreicht wurde */
	protected final void notifyDestinationReached(boolean stopNow) {
		// Runs on the UI thread; with stopNow it also stops navigation and clears the route after
		// the listeners are notified.
		AppUtils.runOnUiThread(new NotifyDestinationTask(this, stopNow));
	}

	/** Wird aufgerufen, wenn die Navigation unwiderruflich abgebrochen wurde */
	protected final void abortNavigation() {
		// ABORTED is posted before the stop, so listeners get it before NAVIGATION_STOPPED.
		synchronized (listeners) {
			for (NavigationEventListener li : listeners) {
				AppUtils.runOnUiThread(new NotifyAbortedTask(this, li));
			}
		}

		stopNavigation(false);
	}

	/** Wird aufgerufen, wenn sich der Fortschritt in der Navigation geändert hat */
	protected final void notifyProgressChanged() {
		synchronized (listeners) {
			for (NavigationEventListener li : listeners) {
				AppUtils.runOnUiThread(new NotifyProgressTask(this, li));
			}
		}
		announceSection(getProgress());
	}

	/**
	 * Speaks the section the progress has reached (the progress is the section index). It goes
	 * before a pending connection text and is dropped unspoken after two minutes.
	 */
	private void announceSection(int sectionIndex) {
		if (session != null && running && route != null && sectionIndex >= 0 && sectionIndex < route.getPartCount()) {
			String text = DescriptionBuilder.describeSectionText(context, route.getPartAt(sectionIndex));
			session.speak(text, 0, new TalnolorDateTime().getZonedMillis() + 2 * 60 * 1000L);
		}
	}

	protected final void notifyTripStart() {
		notifyEvent(NavigationEvent.TRIP_START);
	}

	/**
	 * Wird von {@link #stopNavigation(boolean)} aufgerufen. Jede
	 * Implementierung muss die super Methode aufrufen.
	 */
	protected void onStopNavigation() {
		superStopCalled = true;
	}

	/**
	 * Unlike addListener this is not synchronized, and the list is a plain ArrayList.
	 */
	public final void addStateListener(NavigationStateListener li) {
		if (!stateListeners.contains(li))
			stateListeners.add(li);
	}

	/**
	 * Fügt einen neuen Listener hinzu. Ein Listener kann nur einmal
	 * hinzugefügt werden
	 */
	public final void addListener(NavigationEventListener li) {
		synchronized (listeners) {
			if (!listeners.contains(li)) {
				listeners.add(li);
			}
		}
	}

	/** Entfernt einen Listener. Gibt true zurück, wenn dieser enthalten war. */
	public final boolean removeListener(NavigationEventListener li) {
		synchronized (listeners) {
			return listeners.remove(li);
		}
	}

	/** Entfernt alle Listener */
	public final void reset() {
		synchronized (listeners) {
			listeners.clear();
		}
		stateListeners = new ArrayList<>();
	}

	public final boolean removeStateListener(NavigationStateListener li) {
		return stateListeners.remove(li);
	}

	/**
	 * Wird nach der Aktualisierung der Route geprüft. Liefert diese Methode
	 * false und gibt es ausstehende Anfragen ({@link #getPendingCount()}),
	 * wird die Initialisierung noch nicht abgeschlossen.
	 */
	protected boolean isReady() {
		return true;
	}

	protected int getPendingCount() {
		return 0;
	}

	/**
	 * Wird nach einem Neustart der Navigation geprüft.
	 *
	 * @return true, wenn die Navigation fortgesetzt werden kann, sonst wird sie beendet.
	 */
	protected abstract boolean canContinue();

	public abstract int getProgress();

	public abstract int getProgressMax();

	protected abstract boolean requiresTracking();

	public final boolean isRunning() {
		return running;
	}

	public final boolean isPaused() {
		return paused;
	}

	public final boolean isStarted() {
		return started;
	}

	public boolean isPausable() {
		return false;
	}

	public FullConnection getRoute() {
		return route;
	}

	protected final void notifyEvent(NavigationEvent e) {
		synchronized (listeners) {
			for (NavigationEventListener li : listeners) {
				AppUtils.runOnUiThread(new NotifyEventTask(this, li, e));
			}
		}
	}

	/**
	 * Flags are reset first so initialize() runs even if a previous initialization never finished.
	 * The new route is persisted before the refresh.
	 */
	public final void restartNavigation(FullConnection connection, ConnectionRequest request, final ActivityResultHost state) {
		resetState();
		this.route = connection;
		this.request = request;
		persistRoute();
		initialize(new RestartCallback(this, state));
	}

	protected void resetState() {
		// We need to reset our internal variables in order to restart
		// navigation.
		initPending = false;
		initialized = false;
		initializing = false;
		pendingCount = 0;
		retryCount = 0;
	}


	public static class NotInitializedException extends RuntimeException {

	}

	public static class NavigationStateException extends RuntimeException {

		public NavigationStateException(String detailMessage) {
			super(detailMessage);
		}

	}

	public interface InitCallback {

		void onSuccess();

		void onError(String msg);

	}

	public boolean isRouteSaved(FullConnection connection, ConnectionRequest request) {
		NavigationConnectionController controller = new NavigationConnectionController(context);
		return controller.isAlertEligible(connection, request);
	}

	public ConnectionRequest getRequest() {
		return request;
	}

	/**
	 * True when the first part's time has been reached on the same day number. A route from
	 * an earlier day gives true. For example, a route at 08:00 checked at 08:30 on the same day
	 * gives true; the same route checked at 07:59 gives false.
	 */
	public boolean isRouteOutdated() {
		FullConnection current = route;
		if (current == null)
			return false;

		// Assumes the route has at least part 0.
		TalnolorDateTime routeDateTime = DateTimeUtils.createDateTime(current, current.getPartAt(0), true);
		TalnolorDateTime currentDateTime = new TalnolorDateTime();

		int dayDiff = currentDateTime.getDayNumber() - routeDateTime.getDayNumber();

		return dayDiff > 0 || (dayDiff == 0 && routeDateTime.getMinutes() <= currentDateTime.getMinutes());
	}
}
