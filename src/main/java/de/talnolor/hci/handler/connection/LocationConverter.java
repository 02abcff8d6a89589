/*
 * Converts Place objects into HCI locations. createLocation chooses among three forms: an id form
 * when the place has a primary name, a wildcard station when it has only a full name, and
 * otherwise a named location with a type, coordinates and a sub index. createEteLocation pairs an
 * ete id with a track's primary name.
 */
package de.talnolor.hci.handler.connection;

import android.text.TextUtils;

import de.talnolor.data.Place;
import de.talnolor.hci.model.HCICoord;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCILocationType;

/**
 * Converts Place objects into HCI locations for requests.
 */
public class LocationConverter {
    public static HCILocation createEteLocation(String eteId, Place track) {
        // Returns null unless the track exists and both the id and the primary name are non-empty.
        if (track == null || TextUtils.isEmpty(eteId) || TextUtils.isEmpty(track.getPrimaryName())) {
            return null;
        }

        HCILocation talnolorLocation = new HCILocation();
        talnolorLocation.setEteId(eteId);
        talnolorLocation.setLid(track.getPrimaryName());
        return talnolorLocation;
    }

    public static HCILocation createLocation(Place loc) {
        if (loc == null) {
            return null;
        }

        HCILocation talnolorLocation = new HCILocation();

        // The primary name takes precedence, so a place with both names is sent by id and its full
        // name is ignored.
        if (loc.getPrimaryName() != null) {
            talnolorLocation.setLid(loc.getPrimaryName());
            talnolorLocation.setEteId(loc.getKey());
        } else if (loc.getFullName() != null) {
            // sent as a wildcard station
            talnolorLocation.setName("*");
            talnolorLocation.setType(HCILocationType.S);
        } else {
            talnolorLocation.setName(loc.getDisplayName());
            talnolorLocation.setType(toLocationType(loc));
            // Coordinates are sent unless both are zero. For example, (0, 5) is sent, while (0, 0)
            // leaves crd unset.
            if (loc.getCoordX() != 0 || loc.getCoordY() != 0) {
                HCICoord coord = new HCICoord();
                coord.setX(loc.getCoordX());
                coord.setY(loc.getCoordY());
                talnolorLocation.setCrd(coord);
            }
            // A sub index of 0 leaves extId unset; any other value is sent as its decimal string.
            if (loc.getSubIndex() != 0) {
                talnolorLocation.setExtId(String.valueOf(loc.getSubIndex()));
            }
        }

        return talnolorLocation;
    }

    /**
     * The type codes 1 to 4 map to S, A, P and C. Every other code, and a null place, gives ALL.
     */
    private static HCILocationType toLocationType(Place loc) {
        HCILocationType type = HCILocationType.ALL;
        if (loc == null) {
            return type;
        }
        switch (loc.getType()) {
            case 1:
                type = HCILocationType.S;
                break;

            case 2:
                type = HCILocationType.A;
                break;

            case 3:
                type = HCILocationType.P;
                break;

            case 4:
                type = HCILocationType.C;
                break;

            default:
                type = HCILocationType.ALL;
                break;
        }

        return type;
    }
}
