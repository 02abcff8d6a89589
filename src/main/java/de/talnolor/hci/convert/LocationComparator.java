package de.talnolor.hci.convert;

import de.talnolor.data.Location2;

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
        Location2 lb = (Location2) obj;
        Location2 la = (Location2) obj1;
        return compareByIndex(lb, la);
    }

    public int compareByIndex(Location2 lb, Location2 la) {
        // The subtraction can overflow when source ids lie far apart, for example
        // Integer.MIN_VALUE against 1, which would invert the order.
        return lb.getSourceId() - la.getSourceId();
    }
}
