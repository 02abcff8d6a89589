/*
 * Static conversions between the native library's date, time, string and location handles and the
 * app's date, string and place types. It also has helpers that turn single-stop attributes into
 * station messages. fromLibString releases every non-null handle it is given, so that handle must
 * not be used again. Options from MainConfig set the offline station icon and decide whether
 * station messages are made.
 */
package de.talnolor.data.connection;

import de.talnolor.app.MainConfig;
import de.talnolor.data.Describable;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.Message;
import de.talnolor.data.Validity;
import de.talnolor.data.impl.MessageImpl.MessageBuilder;
import de.talnolor.jni.HLibDate;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibString;
import de.talnolor.jni.HLibTime;
import de.talnolor.utils.GeoUtils;

import java.util.GregorianCalendar;
import java.util.List;

public class LibConverter {

    public static TalnolorDateTime fromLibDate(HLibDate d) {
        if (d == null || !d.isValid()) {
            return null;
        } else {
            TalnolorDateTime result = new TalnolorDateTime();
            result.setField(GregorianCalendar.DAY_OF_MONTH, d.getDay());
            // The library month is 1-based and the calendar field is zero-based, which matches the
            // + 1 in toLibDate.
            result.setField(GregorianCalendar.MONTH, d.getMonth() - 1);
            result.setField(GregorianCalendar.YEAR, d.getYear());
            return result;
        }
    }

    /**
     * Packs the time as hours * 100 + minutes, plus 2400 per day; 1 day, 14 h and 5 min give 2400
     * + 1400 + 5 = 3805. Null or invalid input gives -1.
     */
    public static int timeToInt(HLibTime t) {
        if (t == null || !t.isValid()) {
            return -1;
        }
        int time = t.getHours() * 100;
        time += t.getMinutes();
        time += t.getDays() * 2400;
        return time;
    }


    /**
     * An invalid string yields null, but the handle is released in both cases.
     */
    public static String fromLibString(HLibString ls) {
        if (ls == null) {
            return null;
        }
        String result = null;
        if (ls.isValid()) {
            result = ls.getValue(-2);
        }

        ls.release();
        return result;
    }

    public static HLibString toLibString(String s) {
        return new HLibString(s, -2);
    }

    /**
     * Packs day * 1000000 + month * 10000 + year with a 1-based month, so day 5 of the third month
     * gives 5030000 + year.
     */
    public static HLibDate toLibDate(TalnolorDateTime d) {
        long jd = d.getField(GregorianCalendar.DAY_OF_MONTH) * 1000000
            + (d.getField(GregorianCalendar.MONTH) + 1) * 10000
            + d.getField(GregorianCalendar.YEAR);
        return new HLibDate(jd);
    }

    public static HLibTime toLibTime(TalnolorDateTime d) {
        return new HLibTime(d.getHourMinute() * 100);
    }

    /**
     * Only places of type 1 are looked up. The offline station at the place's sub index is
     * accepted when its name equals the place label, or else when the two points lie within 20
     * meters; otherwise the result is null.
     */
    public static HLibLocation toLibLocation(Place loc) {
        if (loc == null) {
            return null;
        }
        if (loc.getType() != 1) {
            return null;
        }
        HLibLocation sl = new HLibLocation(loc.getSubIndex());
        if (loc.getLabel().equals(LibConverter.fromLibString(sl.getStationName()))) {
            return sl;
        } else if (GeoUtils.distanceMeters(new GeoPoint(loc.getCoordY(), loc.getCoordX()), new GeoPoint((int) sl.getY(), (int) sl.getX())) <= 20) {
            return sl;
        }
        String msg = "Offline station match for " + loc.getSubIndex() + " failed. Original: " + loc.getLabel() + " (" + loc.getCoordY() + ", " + loc.getCoordX() + ")";

        msg += "; offline: " + LibConverter.fromLibString(sl.getStationName()) + " (" + sl.getY() + ", " + sl.getX() + ")";
        return null;
    }

    /**
     * Creates a Place item from an offline HLibLocation
     *
     * @return an instance of Place with the station type
     */
    public static Place fromLibLocation(HLibLocation sl) {
        // The place gets type 1, which toLibLocation accepts. A negative match quality leaves the
        // score unset, and the icon comment is set only when the option is non-empty.
        HLibString ls = sl.getName();
        Place loc = new Place(
            LibConverter.fromLibString(ls),
            (int) sl.getId(),
            (int) sl.getX(),
            (int) sl.getY());
        loc.setType(1);
        int quality = sl.getMatchQuality();
        if (quality >= 0) {
            loc.setMatchScore(quality);
        }
        // set the icon resource id as comment, if set
        String icon = MainConfig.getInstance().getStringOption("OFFLINE_STATION_ICON_ID", "");
        if (icon.length() > 0) {
            loc.setComment(icon);
        }
        return loc;
    }

    /**
     * True only for a range of exactly one stop at a non-negative index, and only while the
     * station message tag option is non-empty.
     */
    static boolean isStationMessageRange(Validity v) {
        return v != null
            && v.getStart() >= 0
            && v.getEnd() == v.getStart()
            && !MainConfig.getInstance().getStringOption("KERNEL_STATION_MESSAGE_TAG", "").isEmpty();
    }

    /**
     * Builds one message and adds it to every stop from start to end inclusive. The indices must
     * be valid for the list, which createAttributeInfo ensures for journey sections.
     */
    static void addStationMessages(List<TrainStop> stops, Describable describable, Validity validity) {
        Message msg = new MessageBuilder()
            .setKey(describable.getName())
            .setTitle(describable.getName().trim())
            .setSubject(describable.getCode())
            .addTag(MainConfig.getInstance().getStringOrNull("KERNEL_STATION_MESSAGE_TAG"))
            .build();
        for (int i = validity.getStart(); i <= validity.getEnd(); i++) {
            stops.get(i).addSection(msg);
        }
    }
}
