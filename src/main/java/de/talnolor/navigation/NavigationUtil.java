/*
 * Static helpers used while navigating a FullConnection. showStopDialog builds a yes/no dialog
 * whose buttons are wired to ConfirmClickListener and DismissClickListener. getBannerText turns
 * one part of a connection, and its position among the parts, into a localized notification line.
 * The remaining methods compare section times or stop times against a given TalnolorDateTime, or
 * against the current time, through DateTimeUtils and ConnectionUtils.
 */
package de.talnolor.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.MultiConnection;
import de.talnolor.utils.DateTimeUtils;

public class NavigationUtil {
    /**
     * Shows an AlertDialog asking whether navigation should be stopped.
     *
     * @param replace When true, the message is changed to alter the dialog so it refers to the replacement
     * @param l Listener to call when the user chooses to stop navigation.
     */
    public static void showStopDialog(Context context, boolean replace, StopListener l) {
        // Only the positive button reaches l.onConfirm(), through ConfirmClickListener, while the
        // negative button just closes the dialog.
        new AlertDialog.Builder(context)
				.setTitle(de.talnolor.common.R.string.haf_navigation_stop_title)
                .setMessage(replace ? de.talnolor.common.R.string.haf_navigation_replace_message : de.talnolor.common.R.string.haf_navigation_stop_message)
				.setPositiveButton(R.string.haf_yes, new ConfirmClickListener(l))
				.setNegativeButton(R.string.haf_no, new DismissClickListener(l))
				.show();
    }

    /**
     * Returns a string describing section partIdx of the Connection
     *
     * @param context used to retrieve resources
     * @param conn Connection to describe
     * @param partIdx Index of the relevant part
     * @return A generated string
     */
    public static String getBannerText(Context context, FullConnection conn, int partIdx, int subPartIdx) {
        String bannerText;
        ConSection part = conn.getPartAt(partIdx);
        Resources res = context.getResources();
        // The label of the part's destination stop fills the banner in every branch except the
        // transfer text.
        String destinationName = part.getTo().getOrigin().getLabel();

        if (part instanceof MultiConnection) {
            // The count of sections left is used both to pick the plural form and as the first
            // format argument. With 5 sections, subPartIdx 0 gives 5 - 0 - 1 = 4, and subPartIdx 2
            // gives 3.
            int remaining = ((MultiConnection) part).getSectionCount() - subPartIdx;

            if (subPartIdx == 0) {
                remaining--;
            }

            bannerText = res.getQuantityString(de.talnolor.common.R.plurals.haf_naivgation_banner_notification_journey, remaining, remaining, destinationName);
        } else {
            // Any part that is not a MultiConnection is cast to IvGisStop, so any other ConSection
            // type throws ClassCastException here.
            switch (((IvGisStop) part).getIvGisType()) {
                case TRANSFER:
                case DEVIATION:
                case WALK:
                    String nextBegin = null;

                    // Look ahead only when a later part exists, so that getPartAt(partIdx + 1)
                    // stays in range.
                    if (partIdx < conn.getPartCount() - 1) {
                        ConSection nextPart = conn.getPartAt(partIdx + 1);

                        if (nextPart instanceof LocationInfo) {
                            nextBegin = ((LocationInfo) nextPart).getSignature().getStopFrom();
                        }
                    }

                    // The first part, the last part, or a next part that yields no start stop name
                    // gets the walk text. A walk between two inner parts names the stop where the
                    // next part begins.
                    if (partIdx == 0 || partIdx == conn.getPartCount() - 1 || TextUtils.isEmpty(nextBegin)) {
                        bannerText = res.getString(de.talnolor.common.R.string.haf_navigation_banner_notification_walk, destinationName);
                    } else {
                        bannerText = res.getString(de.talnolor.common.R.string.haf_navigation_banner_notification_transfer, nextBegin);
                    }

                    break;
                case BIKE:
                case CAR:
                case KISSRIDE:
                case PARKRIDE:
                case TAXI:
                    bannerText = res.getString(de.talnolor.common.R.string.haf_navigation_banner_notification_drive, destinationName);
                    break;
                // Types not listed above fall back to the walk text.
                default:
                    bannerText = res.getString(de.talnolor.common.R.string.haf_navigation_banner_notification_walk, destinationName);
                    break;
            }
        }

        return bannerText;
    }

    /**
     * Scans from hintStop, clamped to 0, for the first section of line whose time, built on the
     * connection's start day, is strictly later than time. A section whose time equals time is
     * passed over because the comparison is strict. Returns -1 when no such section exists.
     */
    public static int findStopIndexAfter(FullConnection conn, MultiConnection line, int hintStop, TalnolorDateTime time) {
        int asMinutes = time.getMinutes();

        for (int i = Math.max(0, hintStop); i < line.getSectionCount(); i++) {
            int stopDay = new TalnolorDateTime(conn.getStart().getDayNumber(), ConnectionUtils.getTimeValue(line.getSection(i), false)).getMinutes();

            if (asMinutes < stopDay) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns -1 for a null section. Without seconds it returns the section's planned duration
     * converted to minutes and ignores t. Otherwise it returns compareTimes of the time value of
     * the section's end (getTo) against t's hour and minute.
     */
    public static int getTimeUntilSection(ConSection section, TalnolorDateTime t, boolean compareSeconds) {
        if (section == null) {
            return -1;
        } else if (!compareSeconds) {
            return DateTimeUtils.hhmmToMinutes(section.getPlannedDuration());
        } else {
            return DateTimeUtils.compareTimes(ConnectionUtils.getTimeValue(section.getTo(), false), t.getHourMinute());
        }
    }

    /**
     * Returns -1 for a null section, otherwise compareTimes of the time value of the section's
     * start (getFrom, flag true) against t's hour and minute.
     */
    public static int getTimeToSectionEnd(ConSection section, TalnolorDateTime t) {
        if (section == null) {
            return -1;
        } else {
            return DateTimeUtils.compareTimes(ConnectionUtils.getTimeValue(section.getFrom(), true), t.getHourMinute());
        }
    }

    /**
     * The result is the difference between the day number of the part's time built by
     * createDateTime and the day number of plannedTime, so both on the same day number gives 0.
     */
    public static int getDelayAtSection(FullConnection conn, int stopIdx, TalnolorDateTime plannedTime) {
        ConSection part = conn.getPartAt(stopIdx);
        TalnolorDateTime partTime = DateTimeUtils.createDateTime(conn, part, true);

        return partTime.getDayNumber() - plannedTime.getDayNumber();
    }

    /**
     * Builds a time on the connection's start day from the last part's getMinutesDelay value and
     * returns true once the current time's minutes reach or pass it.
     */
    public static boolean isConnectionOver(FullConnection conn) {
        TalnolorDateTime finalStop = new TalnolorDateTime(conn.getStart().getDayNumber(), conn.getLastPart().getMinutesDelay());
        TalnolorDateTime now = new TalnolorDateTime();

        return now.getMinutes() >= finalStop.getMinutes();
    }

    /**
     * Callback for the stop dialog, invoked only from the positive button.
     */
    public interface StopListener {
        void onConfirm();
    }
}
