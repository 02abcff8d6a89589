/*
 * Read-only lookup over a fixed list of alerts, grouped by their time spec and keyed by their
 * title. getItems collects the alerts that share one time spec and sorts them by title. getLabel
 * turns that group into a schedule string through TimeRangeSchedule, but only when the line filter
 * setting is on.
 */
package de.talnolor.notification.push;

import de.talnolor.app.MainConfig;
import de.talnolor.data.Lookup;
import de.talnolor.data.PushAbo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlertSnapshot implements Lookup {

    private final List<PushAbo> alerts;

    public AlertSnapshot(List<PushAbo> alerts) {
        this.alerts = alerts;
    }

    @Override
    public int getCount() {
        return alerts.size();
    }

    @Override
    public List<String> getNames() {
        List<String> names = new ArrayList<>();

        for (PushAbo alert : alerts) {
            // Keeps each time spec once, in the order it is first seen.
            if (!names.contains(alert.getTimeSpec())) {
                names.add(alert.getTimeSpec());
            }
        }

        return names;
    }

    @Override
    public String getName(String key) {
        // Returns the time spec of the first alert whose title equals the key; the key must be
        // non-null because equals is called on it.
        for (PushAbo alert : alerts) {
            if (key.equals(alert.getTitle())) {
                return alert.getTimeSpec();
            }
        }

        return null;
    }

    @Override
    public String getLabel(String key) {
        // With the filter off, no label is produced at all.
        if (!MainConfig.getInstance().isPushLineFilterUsed()) {
            return null;
        }

        TimeRangeSchedule schedule = TimeRangeSchedule.fromAlerts(getItems(key));
        return schedule.serialize();
    }

    @Override
    public String getDescription(String key) {
        throw new RuntimeException("This method is only supported with CMI push!");
    }

    @Override
    public List<PushAbo> getItems(String key) {
        List<PushAbo> platformAlerts = new ArrayList<>();

        for (PushAbo alert : alerts) {
            if (key.equals(alert.getTimeSpec())) {
                platformAlerts.add(alert);
            }
        }

        Collections.sort(platformAlerts, new AlertIdComparator(this));
        return platformAlerts;
    }
}
