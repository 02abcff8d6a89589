/*
 * Base for location backends. Clients register for an id, and removing the last id stops every
 * active provider and sends each unfinished one SERVICE_DISCONNECTED. One-off requests go through
 * runRequest and a CallbackRequest that drops results after cancellation. Continuous requests go
 * through addProvider, which wraps a FilterChain in a subclass-made ProviderHolder and starts it.
 * Holders feed fixes and errors back through onLocation and onError, which lock the service and
 * then the holder, the same order the timeout task uses, and mark the holder done once it has
 * finished.
 */
package de.talnolor.location3;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import de.talnolor.app.permission.FineLocationPermission;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.app.permission.PermissionResultListener;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.CancellableTask;
import de.talnolor.location.request.FilterChain;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DisplayFormatter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Abstrakte Basisklasse aller LocationProvider Dienste.
 */
public abstract class LocationService implements PermissionResultListener {
    /**
     * Static, so ids are unique across all service instances; they start at 0.
     */
    private static final AtomicInteger idCounter = new AtomicInteger();
    private final String tag = "LocationService";

    private FineLocationPermission settings;

    /**
     * Guarded by this object's lock; every method touching it is synchronized or called from one
     * that is.
     */
    private final Set<Integer> activeIds = new HashSet<>();

    /**
     * Scheduler der einen Timeout-Task ausführt, dieser entfernt den jeweiligen Provider aus den aktiven Providern.
     */
    private ScheduledExecutorService scheduler;

    /**
     * A ConcurrentHashMap, whose iterators keep working while stopAll's holders remove themselves
     * during iteration.
     */
    private Map<FilterChain, ProviderHolder> activeProviders = new ConcurrentHashMap<>();


    protected Context context;

    protected LocationService(final Context context) {
        // Only the application context is kept, so a passed activity is not retained by the
        // service.
        this.context = context.getApplicationContext();

        // A single thread runs all scheduled timeout tasks one after another.
        scheduler = Executors.newScheduledThreadPool(1);

        settings = new FineLocationPermission(context);
    }

    public synchronized int register() {
        hasActiveIds();

        final int id = nextId();
        activeIds.add(id);
        return id;
    }

    private boolean hasActiveIds() {
        return !activeIds.isEmpty();
    }

    private synchronized int nextId() {
        return idCounter.getAndIncrement();
    }

    public synchronized int registerWith(PermissionRequestHost permissionHost) {
        permissionHost.registerListener(this);
        return register();
    }

    public synchronized void unregister(final int regId) {
        // An unknown or already removed id is ignored, so a double unregister does not stop
        // providers twice.
        if (!isActive(regId)) {
            return;
        }

        activeIds.remove(regId);
        // Removing the last id stops all providers: with ids 3 and 4 registered, unregister(3)
        // keeps them running and unregister(4) stops them.
        if (!hasActiveIds()) {
            stopAll();
        }
    }

    /**
     * @param id
     * @return true if the given id was acquired by this implementation
     */
    private boolean isActive(int id) {
        return activeIds.contains(id);
    }

    public synchronized void unregisterWith(final int regId, PermissionRequestHost permissionHost) {
        if (!isActive(regId)) {
            return;
        }

        // The id is removed before the permission listener; an unknown id returns early and leaves
        // the listener registered.
        unregister(regId);

        permissionHost.unregisterListener(this);
    }


    /**
     * @return whether location access is granted from the user side
     */
    public boolean isPermissionGranted () {
        return settings.isGranted();
    }

    @Override
    public synchronized void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final List<String> permissionList = Arrays.asList(permissions);
        if (permissionList.contains(android.Manifest.permission.ACCESS_FINE_LOCATION) && hasActiveIds()) {
            isPermissionGranted();
        }
    }


    /**
     * Führt einen Request an den LocationService durch. LocationInfo wird sobald sie vorliegt übergeben.
     */
    public CancellableTask runRequest(LocationCallback callback) {
        // The request runs on the calling thread before it is returned, so a subclass that
        // delivers synchronously calls the callback before the caller holds the CancellableTask.
        CallbackRequest request = createRequest(callback);
        request.run();
        return request;
    }

    public synchronized void addProvider(FilterChain provider) {
        // A FilterChain that is already active is ignored, so one chain has at most one holder;
        // the holder is stored before start, so a callback during start finds it in the map.
        if (!activeProviders.containsKey(provider)) {
            ProviderHolder holder = createProvider(provider);
            activeProviders.put(provider, holder);
            holder.start();
        }
    }

    public synchronized boolean isLocationModeOn() {
        try {
            final int setting = Settings.Secure.getInt(
                    context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            // Any mode other than LOCATION_MODE_OFF counts as on.
            return setting != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            if (AppUtils.isDebugBuild()) {
                Log.e(tag, "", e);
            }
            // A missing setting counts as off; the exception is logged only in debug builds.
            return false;
        }
    }

    public synchronized void removeProvider(FilterChain provider) {
        ProviderHolder holder = activeProviders.get(provider);
        if (holder != null) {
            // The holder is stopped before it leaves the map; an unknown chain is a no-op.
            holder.stop();
            activeProviders.remove(provider);
        }
    }

    /**
     * Stoppt alle aktiven Provider, meldet ihnen SERVICE_DISCONNECTED und leert die Liste der aktiven Provider.
     */
    private synchronized void stopAll() {
        Iterator<FilterChain> it = activeProviders.keySet().iterator();

        while (it.hasNext()) {
            FilterChain provider = it.next();

            ProviderHolder holder = activeProviders.get(provider);
            // Each holder is stopped first; onError then reaches only holders not yet done,
            // removes them and informs their listener.
            holder.stop();

            holder.onError(LocationServiceListener.LocationError.SERVICE_DISCONNECTED);
        }

        activeProviders.clear();
    }

    private void schedule(final long delay, final Runnable task) {
        // A negative delay schedules nothing.
        if (delay < 0) {
            return;
        }

        scheduler.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    private boolean historyEnabled = false;
    private Vector<String> history = new Vector<>();
    private TalnolorDateTime lastTimestamp;
    private int lastLongitude = 0;
    private int lastLatitude = 0;

    /**
     * Keeps up to 50 text entries of the form longitude#latitude#accuracy#time#date#time#date,
     * pairing the time of the last movement with the current time; does nothing while
     * historyEnabled is false or the fix is null.
     */
    protected void addToHistory(LocationInfo locationInfo) {

        if (historyEnabled && locationInfo != null) {
            int longitude = locationInfo.getLongitudeE6();
            int latitude = locationInfo.getLatitudeE6();
            TalnolorDateTime systemTime = new TalnolorDateTime();

            // A zero pair marks the first fix, which then counts as no movement.
            if (lastLongitude == 0 && lastLatitude == 0) {
                lastLongitude = longitude;
                lastLatitude = latitude;
            }

            String element = longitude + "#" + latitude + "#" + locationInfo.getAccuracy() + "#" + DisplayFormatter.formatTimeOnly(
                    context, lastTimestamp) + "#" + formatDate(lastTimestamp) + "#" + DisplayFormatter.formatTimeOnly(
                    context, systemTime) + "#" + formatDate(systemTime);

            // Drops the oldest entries so that adding one keeps the size at most 50.
            while (history.size() >= 50) {
                history.removeElementAt(0);
            }
            history.addElement(element);

            // E6 coordinates are compared against the accuracy value: with accuracy 20, a
            // longitude move from 13400000 to 13400015 and no latitude change replaces the
            // previous entry, so a stationary run collapses into its newest entry and
            // lastTimestamp keeps the time it began.
            if (Math.abs(longitude - lastLongitude) <= locationInfo.getAccuracy() && Math.abs(
                    latitude - lastLatitude) <= locationInfo.getAccuracy() && history.size() > 1) {
                history.removeElementAt(history.size() - 2);
            } else {
                // A move beyond the accuracy starts a new run at the current time.
                lastTimestamp = systemTime;
            }

            lastLongitude = longitude;
            lastLatitude = latitude;
        }
    }

    /**
     * Builds yyyyMMdd; Calendar months are zero-based, so month field 2 is written as 03, and a
     * day of 5 as 05.
     */
    private String formatDate(final TalnolorDateTime time) {
        StringBuilder sb = new StringBuilder();

        sb.append(time.getField(Calendar.YEAR));
        if (time.getField(Calendar.MONTH) + 1 < 10) {
            sb.append("0");
        }
        sb.append(time.getField(Calendar.MONTH) + 1);

        if (time.getField(Calendar.DAY_OF_MONTH) < 10) {
            sb.append("0");
        }
        sb.append(time.getField(Calendar.DAY_OF_MONTH));

        return sb.toString();
    }

    /**
     * Instanziiert einen Request. Liefert die ermittelte LocationInfo über die Callbackfunktion zurück.
     *
     * @param callback
     */
    protected abstract CallbackRequest createRequest(final LocationCallback callback);

    public abstract boolean isAvailable();

    protected abstract ProviderHolder createProvider(FilterChain provider);

    /**
     * Wraps one FilterChain while a subclass delivers fixes for it through its own start and stop.
     */
    public abstract class ProviderHolder {
        public FilterChain provider;

        public ProviderHolder(final FilterChain provider) {
            this.provider = provider;

            // A timeout is only scheduled for chains with no positive limit, the same chains that
            // finish after their first accepted fix; a timeout of 0 or less means no timeout.
            if (provider.getLimit() <= 0 && provider.getTimeout() > 0) {
                schedule(provider.getTimeout(), new TimeoutTask());
            }
        }

        /**
         * Set once the holder has finished by timeout, first accepted fix or error; after that it
         * ignores locations, errors and timeouts. Guarded by the holder's lock.
         */
        protected boolean done;

        /**
         * Führt einen Timeout durch. Der Provider wird entfernt, wenn er bis dahin nicht abgeschlossen ist.
         */
        private class TimeoutTask implements Runnable {
            @Override
            public void run() {
                // Locks the service, then the holder, in the same order as onLocation and onError,
                // so a timeout cannot interleave with delivery.
                synchronized (LocationService.this) {
                    synchronized (ProviderHolder.this) {
                        // A holder already done keeps its listener from hearing a late disconnect.
                        if (!done) {
                            LocationService.this.removeProvider(provider);
                            provider.getListener().onDisconnect();
                        }

                        done = true;
                    }
                }
            }
        }

        /**
         * Bietet eine LocationInfo dem Provider an.
         * return true wenn der Anbieter die LocationInfo akzeptiert hat
         */
        public boolean onLocation(LocationInfo locationInfo) {
            synchronized (LocationService.this) {
                synchronized (this) {
                    // Each offered fix is recorded in the history, also when the holder is done or
                    // the filter rejects it.
                    addToHistory(locationInfo);

                    if (done) {
                        return false;
                    }

                    if (!provider.accepts(locationInfo)) {
                        return false;
                    }

                    // With no positive limit the holder finishes on this fix; it is removed and
                    // marked done before the listener runs, so a listener that re-adds the same
                    // chain gets a new holder.
                    if (provider.getLimit() <= 0) {
                        LocationService.this.removeProvider(provider);
                        done = true;
                    }

                    // The listener runs while both locks are held, so timeouts and other
                    // deliveries wait until it returns.
                    provider.getListener().onLocationChanged(locationInfo);
                    return true;
                }
            }
        }

        /**
         * Bietet einen Fehler an den Anbieter an und setzt den Provider zurück.
         */
        public boolean onError(LocationServiceListener.LocationError error) {
            synchronized (LocationService.this) {
                synchronized (this) {
                    if (done) {
                        return false;
                    }

                    LocationService.this.removeProvider(provider);

                    provider.getListener().onError(error);
                    done = true;

                    return true;
                }
            }
        }

        public abstract void start();

        public abstract void stop();
    }

    public abstract static class CallbackRequest extends CancellableTask implements LocationCallback {
        private final LocationCallback callback;

        public CallbackRequest(final LocationCallback callback) {
            this.callback = callback;
        }

        @Override
        public synchronized void set(LocationInfo location) {
            // Results arriving after cancellation are dropped instead of reaching the wrapped
            // callback.
            if (!isCancelled()) {
                callback.set(location);
            }
        }
    }

    public interface LocationCallback {
        /**
         * Übergibt die ermittelte LocationInfo an den aufrufenden Callback.
         */
        void set(LocationInfo location);
    }
}
