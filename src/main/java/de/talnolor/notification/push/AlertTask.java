/*
 * Keeps server-side timed alerts for a key in step with a schedule string. fetchData loads all
 * server subscriptions, keeps those of capacity 5 as alerts, re-subscribes the near-term ones and
 * wraps the rest in an AlertSnapshot. register and unregister read the alerts for a key from the
 * inherited data and turn them into subscribe and unsubscribe calls.
 */
package de.talnolor.notification.push;

import android.content.Context;

import de.talnolor.app.CodedException;
import de.talnolor.app.NetworkException;
import de.talnolor.data.ConnectionSearchResult;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Lookup;
import de.talnolor.data.PushAbo;
import de.talnolor.data.PushSubscription;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.PushManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AlertTask extends PushSyncBase {

    protected AlertTask(Context c, PushSyncCallback handler) {
        super(c, handler);
    }

    @Override
    protected int register(String key, String value) throws NetworkException, CodedException, JSONException {
        TimeRangeSchedule schedule = TimeRangeSchedule.fromString(value);
        List<PushAbo> alarms = data.getItems(key);

        List<PushAbo> toBeReplaced = new ArrayList<>();
        List<PushAbo> toBeCancelled = new ArrayList<>();
        // distributeAlerts reuses existing server alerts for the parsed ranges, creates new ones
        // where too few exist, and puts surplus alerts in toBeCancelled; the lists passed here
        // must be empty, since it starts cancelling at the size of toBeReplaced.
        schedule.distributeAlerts(key, alarms, toBeReplaced, toBeCancelled);

        for (PushSubscription alert : toBeReplaced) {
            PushManager.subscribe(context, HttpTransportFactory.create(context), alert);
        }

        for (PushSubscription forRemoval : toBeCancelled) {
            PushManager.unsubscribe(context, HttpTransportFactory.create(context),
                    PushRegistrationHandler.getInstance().getUserId(context), forRemoval.getTitle(), forRemoval.getCapacity());
        }

        // Reports how many alerts were created or updated, not how many were cancelled.
        return toBeReplaced.size();
    }

    @Override
    protected int unregister(String key) throws NetworkException, CodedException, JSONException {
        List<PushAbo> alerts = data.getItems(key);

        for (PushAbo alarm : alerts) {
            PushManager.unsubscribe(context, HttpTransportFactory.create(context),
                    PushRegistrationHandler.getInstance().getUserId(context), alarm.getTitle(), alarm.getCapacity());
        }

        return alerts.size();
    }

    @Override
    protected Lookup fetchData() throws Exception {
        List<String> ids = PushManager.getSubscriptionIds(context,
                PushRegistrationHandler.getInstance().getUserId(context), HttpTransportFactory.create(context));
        ConnectionSearchResult result = PushManager.getSubscriptionsByIds(context,
                PushRegistrationHandler.getInstance().getUserId(context), ids);

        List<PushAbo> alerts = new ArrayList<>();
        List<PushSubscription> trips = result.getSections();
        for (PushSubscription trip : trips) {
            // Only capacity-5 entries are kept, and each one is cast to PushAbo.
            if (trip.getCapacity() == 5) {
                PushAbo alert = (PushAbo) trip;
                alerts.add(alert);
            }
        }

        scheduleAlerts(alerts);
        return new AlertSnapshot(alerts);
    }

    private void scheduleAlerts(List<PushAbo> alerts) throws NetworkException, CodedException, JSONException {
        for (PushAbo alert : alerts) {
            if (alert.getStartTime() == null)
                continue;
            // Day difference between the alert start and today: a start 90 days ahead gives 90 and
            // is re-subscribed, 110 days ahead is skipped, and past starts give negative values,
            // which also pass.
            int daysToAlarmDate = alert.getStartTime().getDayNumber() - new TalnolorDateTime().getDayNumber();
            if (daysToAlarmDate < 100) {
                PushManager.subscribe(context, HttpTransportFactory.create(context), alert);
            }
        }
    }
}
