/*
 * Drives navigation of a FullConnection one part at a time, choosing a NavigationHandler for each
 * part and receiving its events back as the NavigationReporter. Starting or resuming finds the
 * first unfinished part that starts after now. navigateToCurrentSection hands that part to its
 * handler, and once the handler accepts, completeInitialization arms an exact alarm for the start
 * of the following part. That alarm, through NextSectionReceiver, or a DESTINATION_REACHED event
 * from the handler calls advanceToNextSection, which moves sectionIndex forward. Alongside this
 * the class keeps a trip-start alarm and a repeating update broadcast with its push receiver.
 * Pause and stop cancel these, and each receiver and PendingIntent is cancelled before being
 * replaced.
 */
package de.talnolor.navigation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.app.AlarmManagerCompat;

import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.result.ConnectionSection;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationHandler;
import de.talnolor.navigation.manager.NavigationReporter;
import de.talnolor.navigation.realtime.NavigationPushReceiver;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DateTimeUtils;

public class SimpleNavigationManager extends de.talnolor.navigation.manager.NavigationManager implements NavigationReporter {
    private final AlarmManager alarmManager;
    private TripStartReceiver tripStartReceiver;
    /**
     * sectionIndex is the part being navigated and is exposed as getProgress. sectionProgress is
     * the latest value the current handler reported through onProgress and is exposed as
     * getProgressMax.
     */
    private int sectionIndex = 0,
        sectionProgress = 0;
    private BroadcastReceiver nextSectionReceiver;
    private PendingIntent nextSectionIntent;
    private NavigationPushReceiver pushReceiver;
    private PendingIntent updateIntent;
    /**
     * All handlers start as NoOpNavigator, so calls made before checkInitialization do nothing and
     * route requests fail.
     */
    private NavigationHandler transitNavigator = new NoOpNavigator(),
        individualNavigator = new NoOpNavigator(),
        otherNavigator = new NoOpNavigator(),
        specialNavigator = new NoOpNavigator(),
        idleNavigator = new NoOpNavigator(),
        currentNavigator = new NoOpNavigator();
    /**
     * Index of the last part whose handler reported DESTINATION_REACHED, or -1 when none has.
     */
    private int lastReachedIndex = -1;
    private KeyValueStore logger;
    private PendingIntent tripStartIntent;

    SimpleNavigationManager(Context context, FullConnection conn, ConnectionRequest request) {
        super(context, conn, request);

        logger = Storage.open("simplenavigationmanager");
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Without a connection the handlers stay no-op until canContinue calls
        // checkInitialization.
        if (conn != null) {
            checkInitialization();
        }
    }

    protected void checkInitialization() {
        transitNavigator = NavigationManagerFactory.createNavigator(context, getRoute());
        individualNavigator = NavigationManagerFactory.createDefaultNavigator(context, getRoute());
        otherNavigator = NavigationManagerFactory.createFallbackNavigator(context, getRoute());
        specialNavigator = NavigationManagerFactory.createAlarmNavigator(context, getRoute());
    }

    @Override
    protected void resetState() {
        super.resetState();

        sectionIndex = 0;
        sectionProgress = 0;
        lastReachedIndex = -1;
    }

    @Override
    protected boolean onStartNavigation() {
        FullConnection route = getRoute();
        // Navigation fails at once when there is no route or isConnectionOver says its end has
        // passed.
        boolean started = route != null && !NavigationUtil.isConnectionOver(route);

        if (started) {
            sectionIndex = findNextSectionIndex();

            // -1 means no unfinished part starts later than now.
            if (sectionIndex >= 0) {
                // Because of short-circuiting, the route is requested from the handler only after
                // the superclass start succeeds.
                started = super.onStartNavigation() && navigateToCurrentSection();
            } else {
                started = false;
            }

            if (started) {
                // The trip-start alarm is set only for a route that is not outdated, while the
                // update push is scheduled in either case.
                if (!isRouteOutdated()) {
                    persistRoute();
                }

                scheduleUpdatePush();
            }
        }

        return started;
    }

    private void persistRoute() {
        // Cancelling first keeps at most one trip-start receiver and alarm when start and resume
        // both call this.
        cancelTripStart();

        tripStartReceiver = new TripStartReceiver();
        AppUtils.registerOwnReceiver(context, tripStartReceiver, new IntentFilter("de.talnolor.android.actions.TRIP_START"));

        Intent serviceLauncher = new Intent("de.talnolor.android.actions.TRIP_START");

        tripStartIntent = PendingIntent.getBroadcast(context, 0, serviceLauncher, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Type 0 is AlarmManager.RTC_WAKEUP, a wall-clock time that wakes the device, which
        // matches the zoned millis of the first part's time.
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, 0, DateTimeUtils.createDateTime(getRoute(), getRoute().getPartAt(0), true).getZonedMillis(), tripStartIntent);
    }

    private void cancelTripStart() {
        if (tripStartReceiver != null) {
            context.unregisterReceiver(tripStartReceiver);
        }

        tripStartReceiver = null;

        if (tripStartIntent != null) {
            alarmManager.cancel(tripStartIntent);
        }

        tripStartIntent = null;
    }

    private boolean navigateToCurrentSection() {
        // Listeners are notified after the handler switch, so they see the new sectionIndex before
        // the route is requested.
        currentNavigator = getNavigatorFor(sectionIndex);
        notifyProgressChanged();

        // The handler gets this manager as its reporter, so its events return through onEvent and
        // onProgress. The next part's time is null for the last part.
        boolean didRequestRoute = currentNavigator.requestRoute(getRoute().getPartAt(sectionIndex), this, getNextSectionTime());

        if (didRequestRoute) {
            // The next-section alarm is armed only when the handler accepted the part.
            completeInitialization();
        }

        return didRequestRoute;
    }

    private TalnolorDateTime getNextSectionTime() {
        TalnolorDateTime nextTime = null;

        if (sectionIndex < getRoute().getPartCount() - 1) {
            nextTime = DateTimeUtils.createDateTime(getRoute(), getRoute().getPartAt(sectionIndex + 1), true);
        }

        return nextTime;
    }

    private void scheduleUpdatePush() {
        // The same fixed sid is stored, given to the push receiver and attached to the broadcast,
        // so all three refer to the same update channel.
        String sid = "navigate_update_push";
        logger.putString("udpatepushsid", sid);

        // The receiver is created once and reused, but it is registered again on every schedule.
        if (pushReceiver == null) {
            pushReceiver = new NavigationPushReceiver(context, this, sid);
        }

        pushReceiver.register();

        Intent updateSchedule = new Intent("de.talnolor.notification.NotificationAction.UPDATE_DATA", (Uri) null)
            .putExtra("sid", sid);
        updateIntent = PendingIntent.getBroadcast(context, 0, updateSchedule, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The first broadcast fires 180000 ms (3 minutes) from now on the elapsed-time clock, then
        // repeats every 3 minutes and wakes the device; only cancelUpdatePush stops it.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3 * 60 * 1000,
            3 * 60 * 1000, updateIntent);
    }

    @Override
    protected boolean onPauseNavigation() {
        // Pausing clears the next-section and trip-start alarms, while the update push keeps
        // running until stop.
        cancelNextSectionAlarm();
        currentNavigator.isLoaded();
        cancelTripStart();

        return super.onPauseNavigation();
    }

    private void cancelNextSectionAlarm() {
        // The receiver and the intent are set together in completeInitialization, so the
        // receiver's presence decides whether there is an alarm to cancel.
        if (nextSectionReceiver != null) {
            context.unregisterReceiver(nextSectionReceiver);
            alarmManager.cancel(nextSectionIntent);
        }

        nextSectionIntent = null;
        nextSectionReceiver = null;
    }

    @Override
    protected boolean onResumeNavigation() {
        currentNavigator.isCancelled();

        // The search starts at the current sectionIndex, so resuming never steps back to an
        // earlier part.
        int newSection = findNextSectionIndex();

        if (newSection != -1) {
            sectionIndex = newSection;
            navigateToCurrentSection();

            if (!isRouteOutdated()) {
                persistRoute();
            }
        } else {
            // No section left: stop navigation on the main thread.
            new Handler(Looper.getMainLooper()).post(new ResumeNavigationTask(this));
        }

        return super.onResumeNavigation();
    }

    @Override
    protected void onStopNavigation() {
        // Stop tears down the next-section alarm, the handler, the update push and the trip-start
        // alarm before the superclass stops.
        cancelNextSectionAlarm();

        if (currentNavigator != null) {
            currentNavigator.cancel();
        }

        cancelUpdatePush();
        cancelTripStart();

        sectionIndex = 0;

        super.onStopNavigation();
    }

    private void cancelUpdatePush() {
        if (pushReceiver != null) {
            pushReceiver.unregister();
        }

        pushReceiver = null;

        if (updateIntent != null) {
            alarmManager.cancel(updateIntent);
        }

        updateIntent = null;
    }

    @Override
    protected boolean canContinue() {
        // The search restarts from part 0 with freshly created handlers. sectionIndex is then set
        // one below the target because advanceToNextSection pre-increments it: a found index 3
        // sets 2 and the loop lands on 3. A result of -1 sets -2, the increment gives -1, and the
        // loop ends with false.
        currentNavigator.cancel();
        sectionIndex = 0;
        checkInitialization();
        sectionIndex = findNextSectionIndex() - 1;
        return advanceToNextSection();
    }

    @Override
    public int getProgress() {
        return sectionIndex;
    }

    @Override
    public int getProgressMax() {
        return sectionProgress;
    }

    @Override
    public void onEvent(NavigationEvent event) {
        switch (event) {
            case DESTINATION_REACHED:
                // The reached index is recorded before advancing. If no later unfinished part
                // remains, the whole destination is reported as reached.
                lastReachedIndex = sectionIndex;

                if (!advanceToNextSection()) {
                    notifyDestinationReached(true);
                }

                break;
            case ABORTED:
                abortNavigation();
                break;
            default:
                // Events other than reached and aborted are passed on unchanged.
                notifyEvent(event);
        }
    }

    @Override
    public void onProgress(int progress) {
        // Listeners are notified only when the value actually changes.
        if (progress != sectionProgress) {
            sectionProgress = progress;
            notifyProgressChanged();
        }
    }

    /**
     * Reached from NextSectionReceiver, from onEvent and from canContinue, and synchronized so
     * that these calls do not overlap on the same manager.
     */
    private synchronized boolean advanceToNextSection() {
        currentNavigator.cancel();

        if (getRoute() == null) {
            return false;
        }

        sectionProgress = 0;

        // The pre-increment moves past the current part, and parts whose start and end stops are
        // equal are skipped. From sectionIndex 1, with part 2 finished and part 3 not, part 3 is
        // navigated. Past the last part, sectionIndex is left equal to the part count and the
        // result is false.
        while (++sectionIndex >= 0 && sectionIndex < getRoute().getPartCount()) {
            if (!isSectionFinished(getRoute().getPartAt(sectionIndex))) {
                return navigateToCurrentSection();
            }
        }

        return false;
    }

    protected boolean completeInitialization() {
        // Any alarm for an earlier part is cancelled before a new one is armed.
        cancelNextSectionAlarm();

        // The last part has no following part, so nothing is scheduled and false is returned.
        boolean registered = sectionIndex < getRoute().getPartCount() - 1;

        if (registered) {
            nextSectionReceiver = new NextSectionReceiver();

            AppUtils.registerOwnReceiver(context, nextSectionReceiver, new IntentFilter("de.talnolor.android.actions.START_NEXT_SECTION"));

            // The alarm fires one second after the next part's time.
            long timeInMillis = DateTimeUtils.createDateTime(getRoute(), getRoute().getPartAt(sectionIndex + 1),
                true).getZonedMillis() + 1000;
            // The extra records which part was current when the alarm was set, and
            // NextSectionReceiver compares it with lastReachedIndex.
            Intent serviceLauncher = new Intent("de.talnolor.android.actions.START_NEXT_SECTION")
                .putExtra("de.talnolor.android.extras.NEXT_SECTION_INDEX", sectionIndex);
            nextSectionIntent = PendingIntent.getBroadcast(context, 0, serviceLauncher, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, 0, timeInMillis, nextSectionIntent);
        }

        return registered;
    }

    private int findNextSectionIndex() {
        TalnolorDateTime now = new TalnolorDateTime();

        // The scan starts at the current index, never below 0, and skips finished parts. It
        // returns the first part whose start time (createDateTime flag false) is strictly later
        // than now, so a part that has already begun is skipped as well.
        for (int i = Math.max(0, sectionIndex); i < getRoute().getPartCount(); i++) {
            ConSection nextSection = getRoute().getPartAt(i);

            if (isSectionFinished(nextSection)) {
                continue;
            }

            TalnolorDateTime start = DateTimeUtils.createDateTime(getRoute(), nextSection, false);

            if (now.getMinutes() < start.getMinutes()) {
                return i;
            }
        }

        return -1;
    }

    private boolean isSectionFinished(ConSection part) {
        // A part that starts where it ends (same stop on both sides) leaves nothing to navigate.
        return part.getFrom().getOrigin().equals(part.getTo().getOrigin());
    }

    @Override
    public boolean isRouteOutdated() {
        return super.isRouteOutdated();
    }

    /**
     * MultiConnection goes to the transit handler. A public IvGisStop goes to the special handler
     * when it is a closed ConnectionSection and to the individual handler otherwise. A non-public
     * IvGisStop goes to the other handler, and any other part type throws.
     */
    protected NavigationHandler getNavigatorFor(int sectionIndex) {
        NavigationHandler handler;
        ConSection part = getRoute().getPartAt(sectionIndex);

        if (part instanceof MultiConnection) {
            handler = transitNavigator;
        } else if (part instanceof IvGisStop) {
            if (((IvGisStop) part).isPublic()) {
                if (part instanceof ConnectionSection && ((ConnectionSection) part).isClosed()) {
                    handler = specialNavigator;
                } else {
                    handler = individualNavigator;
                }
            } else {
                handler = otherNavigator;
            }
        } else {
            throw new IllegalArgumentException("Ungültiger ConSection-Typ: " + part);
        }

        return handler;
    }

    @Override
    protected boolean requiresTracking() {
        return false;
    }

    /**
     * Placeholder handler that refuses every route request, so navigateToCurrentSection returns
     * false and arms no alarm.
     */
    private class NoOpNavigator implements NavigationHandler {
        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public boolean requestRoute(ConSection part, NavigationReporter callback, TalnolorDateTime nextPartTime) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public void cancel() {

        }
    }

    private class TripStartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyTripStart();
        }
    }

    private class NextSectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent event) {
            // A missing extra yields -1, which is never greater than lastReachedIndex (at least
            // -1), so such a broadcast is ignored.
            int srcIndex = event.getIntExtra("de.talnolor.android.extras.NEXT_SECTION_INDEX", -1);

            // The receiver advances only if the part the alarm was set for has not already been
            // reported reached, which would already have advanced past it.
            if (srcIndex > lastReachedIndex) {
                advanceToNextSection();
            }
        }
    }
}
