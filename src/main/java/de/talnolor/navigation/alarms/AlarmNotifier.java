/*
 * Turns a navigation route into exact wake-up alarms and turns their broadcasts into progress and
 * destination-reached callbacks on a NavigationReporter. requestRoute registers a new private
 * receiver and stores the route and reporter. For a MultiConnection it schedules an alarm at the
 * next stop; for any other section it schedules one WALK_END alarm at the time taken from the
 * section's destination. Each NEXT_STOP broadcast recomputes the stop index from the current time,
 * reports it and sets the alarm for that stop, so the alarms chain until no stop is left. The
 * handler methods and the receiver share route, listener, dataSource and stopReceiver.
 */
package de.talnolor.navigation.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.app.AlarmManagerCompat;

import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.MultiConnection;
import de.talnolor.navigation.NavigationUtil;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationHandler;
import de.talnolor.navigation.manager.NavigationReporter;
import de.talnolor.utils.AppUtils;

public class AlarmNotifier implements NavigationHandler {
    private final Context context;
    private final AlarmManager alarmManager;

    // currently valid data objects
    private ConSection route;
    /**
     * Set by requestRoute; scheduleNextStop and the WALK_END branch check it for null before
     * calling it.
     */
    private NavigationReporter listener;
    /**
     * Its start day number is combined with each section time to build the absolute date of every
     * alarm.
     */
    private FullConnection dataSource;

    // Receiver for this navigation process
    private StopEventReceiver stopReceiver;


    public AlarmNotifier(Context context, FullConnection dataSource) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.dataSource = dataSource;
    }

    /*
     * Overrides from NavigationHandler
     */

    @Override
    public boolean requestRoute(ConSection route, NavigationReporter callback, TalnolorDateTime starttime) {
        // registerReceiver does nothing while a receiver exists, so unregistering first makes each
        // request register a new receiver instead of keeping the previous one.
        unregisterReceiver();
        registerReceiver();

        this.route = route;
        listener = callback;

        // A MultiConnection gets one alarm per stop, chained by the receiver; any other section
        // gets a single WALK_END alarm.
        if (route instanceof MultiConnection)
            return scheduleNextStop();
        else
            return scheduleWalkEnd();
    }

    /**
     * Registers for both actions at once; the null check means the later calls from the scheduling
     * methods never register a second receiver.
     */
    private void registerReceiver() {
        if (stopReceiver == null) {
            stopReceiver = new StopEventReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("de.talnolor.android.action.NEXT_STOP");
            filter.addAction("de.talnolor.android.action.WALK_END");

            AppUtils.registerOwnReceiver(context, stopReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        if (stopReceiver != null) {
            // Clearing the field afterwards lets a later registerReceiver create and register a
            // new instance.
            context.unregisterReceiver(stopReceiver);
            stopReceiver = null;
        }
    }


    /**
     * Returns false and sets no alarm when computeNextStopIndex gives -1; otherwise it reports the
     * index first and then schedules that stop's alarm.
     */
    private boolean scheduleNextStop() {
        registerReceiver();
        int stopIndex = computeNextStopIndex();
        if (stopIndex == -1)
            return false;

        if (listener != null)
            listener.onProgress(stopIndex);

        scheduleStopAlarm(stopIndex);

        return true;
    }

    /**
     * Every NEXT_STOP alarm uses request code 0 and the same intent, so with FLAG_UPDATE_CURRENT
     * each call reuses one PendingIntent and AlarmManager replaces the previous alarm instead of
     * adding another.
     */
    private void scheduleStopAlarm(int stopIndex) {
        // plan broadcast
        TalnolorDateTime alarmDate = new TalnolorDateTime(dataSource.getStart().getDayNumber(),
                ConnectionUtils.getTimeValue(((MultiConnection) route).getSection(stopIndex), true));

        // schedule the broadcast intent
        Intent i = new Intent("de.talnolor.android.action.NEXT_STOP");
        // RTC_WAKEUP with exact-and-allow-while-idle fires at the wall-clock time even while the
        // device idles.
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, alarmDate.getZonedMillis(),
                PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Uses its own action and request code 1, so it does not replace a pending NEXT_STOP alarm; it
     * always returns true.
     */
    private boolean scheduleWalkEnd() {
        registerReceiver();
        TalnolorDateTime alarmDate = new TalnolorDateTime(dataSource.getStart().getDayNumber(),
                ConnectionUtils.getTimeValue(route.getTo(), false));

        Intent i = new Intent("de.talnolor.android.action.WALK_END");
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, alarmDate.getZonedMillis(),
                PendingIntent.getBroadcast(context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        return true;
    }

    @Override
    public boolean isLoaded() {
        // Only unregisters the receiver; no alarmManager.cancel call is made here.
        unregisterReceiver();
        return true;
    }

    @Override
    public boolean isCancelled() {
        // Repeats the scheduling chosen in requestRoute for the stored route; the result is
        // ignored and true is always returned.
        if (route instanceof MultiConnection)
            scheduleNextStop();
        else
            scheduleWalkEnd();
        return true;
    }

    @Override
    public void cancel() {
        unregisterReceiver();
    }


    /*
     * Handling the Broadcast receiver
     */

    private int computeNextStopIndex() {
        // Sections that are not MultiConnections have no stop list, so they report index 0.
        if (!(route instanceof MultiConnection))
            return 0;

        MultiConnection connection = (MultiConnection) route;

        // figure out at what stop we are right now
        TalnolorDateTime now = new TalnolorDateTime();
        // Searches from section 0 for the first stop after the current time; callers treat -1 as
        // no stop being left.
        return NavigationUtil.findStopIndexAfter(dataSource, connection, 0, now);
    }

    private class StopEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action cannot match either case and are ignored.
            if (intent.getAction() == null)
                return;

            String message = "Received Action " + intent.getAction();

            switch (intent.getAction()) {
                // Example: if the alarm for stop 2 fires and the search now returns 3, the
                // listener gets progress 3 and the next alarm is set at section 3's time; a result
                // of -1 ends the chain with DESTINATION_REACHED.
                case "de.talnolor.android.action.NEXT_STOP":
                    // Figure out the index of the next stop and set it.
                    int stopIndex = computeNextStopIndex();

                    if (stopIndex == -1)
                        listener.onEvent(NavigationEvent.DESTINATION_REACHED);
                    else {
                        listener.onProgress(stopIndex);
                        // schedule the next alarm
                        if (route instanceof MultiConnection)
                            scheduleStopAlarm(stopIndex);
                    }
                    break;

                // The walk has one alarm only, so its broadcast directly reports arrival.
                case "de.talnolor.android.action.WALK_END":
                    if (listener != null)
                        listener.onEvent(NavigationEvent.DESTINATION_REACHED);
                    break;
            }
        }
    }
}
