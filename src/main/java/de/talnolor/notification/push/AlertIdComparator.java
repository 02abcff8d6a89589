/*
 * Orders PushAbo objects by comparing their titles as strings, so sorting with it gives
 * alphabetical title order; the stored snapshot takes no part in the comparison.
 */
package de.talnolor.notification.push;

import de.talnolor.data.PushAbo;

import java.util.Comparator;

class AlertIdComparator implements Comparator {
    final AlertSnapshot alertSnapshot;

    AlertIdComparator(AlertSnapshot alertsdata) {
        alertSnapshot = alertsdata;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareIds((PushAbo) obj, (PushAbo) obj1);
    }

    public int compareIds(PushAbo push1, PushAbo push2) {
        return push1.getTitle().compareTo(push2.getTitle());
    }
}
