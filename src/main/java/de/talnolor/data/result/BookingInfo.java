/*
 * Looks up the booking object for one named part of a booking result and reports whether it can be
 * booked. The constructor walks down nested booking object groups. At each level it follows the
 * child whose P value is a prefix of the part name, then searches that group's object list for an
 * exact name match. isAvailable reads the FF flag of whatever was found.
 */
package de.talnolor.data.result;

import de.talnolor.data.Availability;
import de.talnolor.hci.model.HCIBookingObj;
import de.talnolor.hci.model.HCIBookingObjGroup;
import de.talnolor.hci.model.HCIBookingResult;
import de.talnolor.hci.model.HCIFareCommon;

import java.util.List;

public class BookingInfo implements Availability {
    private String context;
    private HCIFareCommon common;
    private HCIBookingObj bookingObj;

    BookingInfo(HCIBookingResult bookingResult, String partName, String context) {
        HCIBookingObjGroup group = bookingResult.getBOG();
        List<HCIBookingObjGroup> bogl;

        this.context = context;
        common = bookingResult.getCommon();

        // Descends while the current group has children; e.g. part "ab" with a child whose P is
        // "a" moves into that child, while a child whose P equals "ab" ends construction with no
        // booking object.
        while (group != null && group.getBOGL() != null) {
            bogl = group.getBOGL();

            int i;
            for (i = 0; i < bogl.size(); i++) {
                String p = bogl.get(i).getP();

                if (p != null && partName.startsWith(p)) {
                    if (p.equals(partName)) {
                        return;
                    }

                    group = bogl.get(i);
                    break;
                }
            }

            // No child matched, so the exact-name search below runs on the current group.
            if (i == bogl.size()) {
                break;
            }
        }

        if (group != null && group.getBOL() != null) {
            List<HCIBookingObj> bol = group.getBOL();

            for (int i = 0; i < bol.size(); i++) {
                if (partName.equals(bol.get(i).getP())) {
                    bookingObj = bol.get(i);
                    return;
                }
            }
        }
    }

    @Override
    public boolean isAvailable() {
        // False whenever no booking object matched the part name.
        return bookingObj != null && bookingObj.getFF();
    }
}
