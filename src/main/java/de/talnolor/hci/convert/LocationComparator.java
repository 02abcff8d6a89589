/*
 * Casts both arguments to Place and orders them by the integer difference of their source ids; the
 * converter sorts geo-position matches with it.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.Place;

import java.util.Comparator;

// orders locations by ascending source id
class LocationComparator implements Comparator
{
    final HciResultConverter outer;

    LocationComparator(HciResultConverter hciresultconverter) {
        outer = hciresultconverter;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        Place lb = (Place) obj;
        Place la = (Place) obj1;
        return compareByIndex(lb, la);
    }

    /**
     * Negative when lb has the smaller source id, e.g. ids 3 and 7 give -4.
     */
    public int compareByIndex(Place lb, Place la) {
        return lb.getSourceId() - la.getSourceId();
    }
}
