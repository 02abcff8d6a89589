/*
 * Helpers for a station board of RouteLeg entries: picking the next entry still due, checking
 * whether an entry falls on a given day, building attribute icons, and sorting legs or aggregated
 * entries by time. Times come from a leg's start day number plus a minutes value read from its
 * part. For that value, -1 marks an absent alternative, and getDepartureMinutes and
 * getTimeInMillis both fall back when they see it.
 */
package de.talnolor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import de.talnolor.EntryAggregator.EntryAggregation;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Describable;
import de.talnolor.data.RouteLeg;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class StationBoardUtils {

    public static Spanned getRealtimeHint(Context context) {
        // The hint string is HTML whose images are resolved by the image getter; no tag handler is
        // passed.
        return Html.fromHtml(context.getString(R.string.haf_has_realtime_html), new DrawableUtils.ContextImageGetter(context), null);
    }

    public static int findNextDepartureIndex(List<RouteLeg> legs, boolean arrival) {
        TalnolorDateTime currentDateTime = new TalnolorDateTime();
        // Seconds and milliseconds are cleared, so a leg due within the current minute still
        // counts as upcoming.
        currentDateTime.setField(Calendar.SECOND, 0);
        currentDateTime.setField(Calendar.MILLISECOND, 0);

        long currentTime = currentDateTime.getMillis();

        for (int i = 0; i < legs.size(); i++) {
            RouteLeg leg = legs.get(i);
            TalnolorDateTime time = new TalnolorDateTime(
                    leg.getStart().getDayNumber(),
                    getDepartureMinutes(leg, arrival)
            );

            // Returns the first index whose time is not before now and which is not skipped. It
            // returns -1 when none qualifies, including for an empty list. The list is scanned in
            // its given order and is not sorted here.
            if (time.getMillis() >= currentTime && !isSkipped(leg, arrival))
                return i;
        }

        return -1;
    }

    public static int getDepartureMinutes(RouteLeg leg, boolean arrival) {
        // The first getter of each pair wins unless it returns -1. For example, with arrival
        // false, an index of -1 and a duration of 615 give 615.
        return arrival ?
                (leg.getPart().getCapacity() != -1 ? leg.getPart().getCapacity() : leg.getPart().getMinutesDelay()) :
                (leg.getPart().getIndex() != -1 ? leg.getPart().getIndex() : leg.getPart().getDuration());
    }

    public static boolean isSkipped(RouteLeg leg, boolean arrival) {
        // Arrival boards skip terminal parts and departure boards skip interchange parts; a
        // cancelled leg is skipped on both.
        return (arrival ? leg.getPart().isTerminal() : leg.getPart().isInterchange())
                || leg.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL;
    }

    /**
     * The minutes value divided by 2400 adds whole days to the start day. For example, start day d
     * with duration 2530 on a departure board gives d + 1, which is compared with refDate's day,
     * or with today's day when refDate is null.
     */
    public static boolean isSameDepartureTime(RouteLeg leg, TalnolorDateTime refDate, boolean arrival) {
        // time of day is ignored
        return (leg.getStart().getDayNumber() + (!arrival ?
                (leg.getPart().getDuration() / 2400) : (leg.getPart().getMinutesDelay() / 2400)))
                == (refDate != null ? refDate.getDayNumber() : (new TalnolorDateTime()).getDayNumber());
    }

    public static String getDayOfSearchNote(Context context) {
        return context.getString(R.string.haf_note_symbol_day_of_search);
    }

    public static int getRealtimeIconHeight(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.haf_rt_stboard).getIntrinsicHeight();
    }

    /**
     * Only the attribute coded b_ gets an icon, one per matching entry. A leg without attributes
     * yields an empty list.
     */
    public static List<Drawable> getAttributeIcons(RouteLeg leg, Context context) {
        List<Drawable> sd = new ArrayList<>();
        IndexedList<Describable> attrs = leg.getAttributes();
        if (attrs != null) {
            for (int i = 0; i < attrs.size(); i++) {
                // "b_" is the attribute code for "no wheel chair access"
                if ("b_".equals(attrs.get(i).getValue().getName())) {
                    sd.add(ContextCompat.getDrawable(context, R.drawable.haf_attr_no_wchair));
                }
            }
        }
        return sd;
    }

    public static Spannable createAttributeSpan(RouteLeg leg, Context context, int iconSize) {
        SpannableString returner = null;

        // Each pass creates a new two-space string, so the result carries only the last drawable's
        // icon, and the result is null when there are no icons. The span covers only the first
        // space, with the icon sized iconSize by iconSize.
        for (Drawable d : getAttributeIcons(leg, context)) {
            // add two spaces, the first of which is replaced with the icon
            returner = new SpannableString("  ");
            d.setBounds(0, 0, iconSize, iconSize);
            returner.setSpan(new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE), 0, returner.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return returner;
    }


    public static class JourneyTimeComparator implements Comparator {
        private boolean arrival;
        private boolean realtime;

        @Override
        public int compare(Object left, Object right) {
            return compareJourneys((RouteLeg) left, (RouteLeg) right);
        }

        public int compareJourneys(RouteLeg left, RouteLeg right) {
            return Long.valueOf(getTimeInMillis(left, realtime, arrival)).
                    compareTo(Long.valueOf(getTimeInMillis(right, realtime, arrival)));
        }

        public void setArrival(boolean arrival) {
            this.arrival = arrival;
        }

        public void setRealtime(boolean realtime) {
            this.realtime = realtime;
        }
    }

    public static class ProductTimeComparator implements Comparator {
        private boolean arrival;
        private boolean realtime;

        @Override
        public int compare(Object left, Object right) {
            return compareEntries((EntryAggregation) left, (EntryAggregation) right);
        }

        public int compareEntries(EntryAggregation left, EntryAggregation right) {
            // A missing left entry sorts first and is checked before the right one, so two missing
            // entries compare as -1.
            if (left == null || left.getFirst() == null) {
                return -1;
            } else if (right == null || right.getFirst() == null) {
                return 1;
            }
            return Long.valueOf(getTimeInMillis(left.getFirst(), realtime, arrival)).
                    compareTo(Long.valueOf(getTimeInMillis(right.getFirst(), realtime, arrival)));
        }

        public void setArrival(boolean arrival) {
            this.arrival = arrival;
        }

        public void setRealtime(boolean realtime) {
            this.realtime = realtime;
        }
    }

    /**
     * Realtime replaces the scheduled minutes only when the part reports a value other than -1.
     * Arrival reads getMinutesDelay and then getCapacity; departure reads getDuration and then
     * getIndex.
     */
    private static long getTimeInMillis(RouteLeg leg, boolean arrival, boolean realtime) {
        int minutes;
        if (arrival) {
            minutes = leg.getPart().getMinutesDelay();
            if (realtime && leg.getPart().getCapacity() != -1) {
                minutes = leg.getPart().getCapacity();
            }
        } else {
            minutes = leg.getPart().getDuration();
            if (realtime && leg.getPart().getIndex() != -1) {
                minutes = leg.getPart().getIndex();
            }
        }
        return TalnolorDateTime.fromDayAndTime(leg.getStart().getDayNumber(), minutes).getMillis();
    }
}
