/*
 * Selects a route's legs by category bit mask into a new list, kept in route order; a null route
 * yields an empty list.
 */
package de.talnolor.journey.filter;

import de.talnolor.data.Route;
import de.talnolor.data.RouteLeg;

import java.util.ArrayList;
import java.util.List;

public class JourneyFilter {

    public List<RouteLeg> filterByFlags(Route route, int flags) {

        ArrayList<RouteLeg> legs = new ArrayList<>();

        if (route != null) {

            // no flags given: take every leg
            if (flags == 0) {
                for (int i = 0; i < route.getCount(); i++) {

                    RouteLeg leg = route.getLeg(i);
                    legs.add(leg);
                }
            } else {

                for (int i = 0; i < route.getCount(); i++) {

                    RouteLeg leg = route.getLeg(i);
                    // A leg is kept when any bit matches: category 0b0100 with flags 0b0110 ANDs
                    // to 0b0100, so it is kept; with flags 0b0011 it ANDs to 0, so it is dropped.
                    if ((leg.getCategory() & flags) != 0) {
                        legs.add(leg);
                    }
                }
            }

        }

        return legs;
    }
}
