package de.talnolor.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;

import androidx.core.content.ContextCompat;

import de.talnolor.app.MainConfig;
import de.talnolor.data.TalnolorDateTime;

import java.util.Locale;

/**
 * Texts of a stop's times. A time is an int hhmm plus 2400 for each day after the journey's start
 * day, -1 when unknown; the realtime of a stop is the same kind of int. The "delay mode" is the day
 * number of that start day, which countdowns count from.
 */
public class StopTimeFormatter {

    private final Context context;
    /**
     * Today's day number, taken when the formatter is created, unless setDelayMode is called.
     */
    private int startDay = new TalnolorDateTime().getDayNumber();
    private String styleKey = "default";
    private int realtimeIcon;
    private boolean showCancelation;
    /**
     * Read from the config once; later config changes reach this formatter only through
     * setDisplayMode.
     */
    private MainConfig.DelayedTimeFormat displayMode;

    public StopTimeFormatter(Context context) {
        this.context = context;
        this.displayMode = MainConfig.getInstance().getDelayedTimeFormat();
    }

    public void setDelayMode(int startDay) {
        this.startDay = startDay;
    }

    public void setStyleKey(String styleKey) {
        this.styleKey = styleKey;
    }

    /**
     * A drawable put after a realtime in the REAL_ICON display mode; 0 for none.
     */
    public void setRealtimeIcon(int drawableRes) {
        this.realtimeIcon = drawableRes;
    }

    public void setShowCancelation(boolean showCancelation) {
        this.showCancelation = showCancelation;
    }

    public void setDisplayMode(MainConfig.DelayedTimeFormat displayMode) {
        this.displayMode = displayMode;
    }

    private static int toMinutes(int time) {
        // Each 2400 counts as one day, e.g. 2515 (01:15 next day) is 1440 + 60 + 15 = 1515
        // minutes.
        return (time / 2400) * 1440 + ((time % 2400) / 100) * 60 + time % 100;
    }

    private static int delayOf(int time, int realTime) {
        // Either time unknown gives a delay of 0. Across midnight: planned 2350, real 2405 gives
        // 1445 - 1430 = 15.
        return realTime < 0 || time < 0 ? 0 : toMinutes(realTime) - toMinutes(time);
    }

    /**
     * "hh:mm", or "h:mm am/pm" when the app uses 12-hour times; later days add " (+n)".
     */
    public String formatTime(int time) {
        // The clock time comes from time % 2400 and the day count from time / 2400, e.g. 2615 is
        // "02:15 (+1)".
        int hours = (time % 2400) / 100;
        int minutes = time % 100;
        String text;
        if (MainConfig.getInstance().isTwentyFourHourTime()) {
            // Locale.ROOT keeps ASCII digits whatever the device locale.
            text = String.format(Locale.ROOT, "%02d:%02d", hours, minutes);
        } else {
            // Hours 0 and 12 both show as 12: 0005 is "12:05 am", 1230 is "12:30 pm".
            text = String.format(Locale.ROOT, "%d:%02d %s", hours % 12 == 0 ? 12 : hours % 12, minutes, hours < 12 ? "am" : "pm");
        }
        int days = time / 2400;
        return days > 0 ? text + " (+" + days + ")" : text;
    }

    /**
     * "+5" or "-2" minutes; "~" in front when the realtime is only estimated. No delay gives "+0".
     */
    public String formatDelayText(int delayMinutes, boolean approximate) {
        // A negative delay brings its own minus sign, so only zero and above get "+".
        return (approximate ? "~" : "") + (delayMinutes < 0 ? "" : "+") + delayMinutes;
    }

    public String formatDelayTextFromTimes(int realTime, int plannedTime, boolean cancelled) {
        if (cancelled) {
            return context.getString(de.talnolor.common.R.string.haf_ov_rt_cancelled);
        }
        // Cancelled wins over any realtime; with no realtime the text is empty.
        return realTime < 0 ? "" : formatDelayText(delayOf(plannedTime, realTime), false);
    }

    /**
     * Red from the configured number of minutes late on (option DELAY_THRESHOLD_&lt;style&gt;,
     * else DELAY_THRESHOLD, 5 by default), green before; the realtime status is not told apart.
     */
    public int getDelayColor(int status, int delayMinutes, String style) {
        MainConfig config = MainConfig.getInstance();
        // The style-specific option wins over the general one. With the default of 5, delays up to
        // 4 minutes and early stops are green.
        int threshold = config.getIntOption("DELAY_THRESHOLD_" + style.toUpperCase(Locale.ROOT), config.getIntOption("DELAY_THRESHOLD", 5));
        return ContextCompat.getColor(context, delayMinutes >= threshold ? de.talnolor.android.R.color.haf_rt_delay : de.talnolor.android.R.color.haf_rt_on_time);
    }

    /**
     * The scheduled time and, when known, the realtime as the display mode says: scheduled time
     * with the delay, scheduled and real time, or the real time with the realtime icon.
     */
    public Spannable buildTimeSpannable(int time, int realTime, boolean approximate, boolean cancelled, int status) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // In REAL_ICON mode with a known realtime the scheduled time is left out.
        if (realTime < 0 || displayMode != MainConfig.DelayedTimeFormat.REAL_ICON) {
            sb.append(formatTime(time));
        }
        if (realTime >= 0) {
            int delay = delayOf(time, realTime);
            // The colour starts after the scheduled time, so only the realtime part is coloured;
            // in REAL_ICON mode that is the whole text.
            int start = sb.length();
            if (displayMode == MainConfig.DelayedTimeFormat.SCHEDULED_DELAY) {
                sb.append(" ").append(formatDelayText(delay, approximate));
            } else if (displayMode == MainConfig.DelayedTimeFormat.SCHEDULED_REAL) {
                sb.append(" ").append(approximate ? "~" : "").append(formatTime(realTime));
            } else {
                sb.append(approximate ? "~" : "").append(formatTime(realTime));
                if (realtimeIcon != 0) {
                    sb.append(" ");
                    // The space is added only to carry the image span, which draws the icon in its
                    // place.
                    sb.setSpan(new ImageSpan(context, realtimeIcon), sb.length() - 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The colour span also covers the icon and the leading space.
            sb.setSpan(new ForegroundColorSpan(getDelayColor(status, delay, styleKey)), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The strike-through covers the whole text and is added only when showCancelation is set.
        markCancelled(sb, cancelled);
        return sb;
    }

    /**
     * The scheduled time, followed by the coloured delay when showDelay is set and a realtime is
     * known.
     */
    public Spannable buildDelaySpannable(int time, int realTime, boolean approximate, boolean showDelay, int status) {
        SpannableStringBuilder sb = new SpannableStringBuilder(formatTime(time));
        if (showDelay && realTime >= 0) {
            int delay = delayOf(time, realTime);
            int start = sb.length();
            sb.append(" ").append(formatDelayText(delay, approximate));
            sb.setSpan(new ForegroundColorSpan(getDelayColor(status, delay, styleKey)), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Minutes from now until the stop (its realtime if known) on the start day; beyond
     * MAX_COUNTDOWN_TIME minutes (20 by default) the time itself is shown.
     */
    public Spannable buildCountdownSpannable(int time, int realTime, boolean approximate, boolean cancelled, int status) {
        int effective = realTime >= 0 ? realTime : time;
        // The stop's time is placed on the start day, so a time with days added counts from that
        // day.
        int minutes = new TalnolorDateTime(startDay, effective).getMinutes() - new TalnolorDateTime().getMinutes();
        // The limit holds both ways: with 20, times from 20 minutes past to 20 minutes ahead count
        // down.
        if (Math.abs(minutes) > MainConfig.getInstance().getIntOption("MAX_COUNTDOWN_TIME", 20)) {
            return buildTimeSpannable(time, realTime, approximate, cancelled, status);
        }
        SpannableStringBuilder sb = buildCountdownLabel(minutes, realTime >= 0, approximate);
        // Only a realtime is coloured; a countdown from the scheduled time stays plain.
        if (realTime >= 0) {
            sb.setSpan(new ForegroundColorSpan(getDelayColor(status, delayOf(time, realTime), styleKey)), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        markCancelled(sb, cancelled);
        return sb;
    }

    /**
     * "now" or "n min" ("-n min" once passed), "~" in front of an estimated realtime.
     */
    public SpannableStringBuilder buildCountdownLabel(int minutes, boolean realtime, boolean approximate) {
        // Exactly 0 is "now"; other values go into the minutes string with their sign.
        String text = minutes == 0 ? context.getString(de.talnolor.android.R.string.haf_stoptime_countdown_now)
                : context.getString(de.talnolor.android.R.string.haf_stoptime_countdown_minutes, minutes);
        // "~" only marks an estimated realtime, never a scheduled time.
        return new SpannableStringBuilder(realtime && approximate ? "~" + text : text);
    }

    /**
     * The scheduled time, the realtime and the delay as whole words for screen readers.
     */
    public String getAccessibilityDescription(int time, int realTime) {
        // An equal realtime reads as a single time with no delay.
        if (realTime < 0 || realTime == time) {
            return context.getString(de.talnolor.android.R.string.haf_descr_stoptime, formatTime(time));
        }
        return context.getString(de.talnolor.android.R.string.haf_descr_stoptime_realtime, formatTime(time), formatTime(realTime),
                delayOf(time, realTime));
    }

    /**
     * As {@link #getAccessibilityDescription(int, int)}, in the station board's countdown: minutes
     * from now.
     */
    public String getStationTableDescription(int time, int realTime) {
        int effective = realTime >= 0 ? realTime : time;
        int minutes = new TalnolorDateTime(startDay, effective).getMinutes() - new TalnolorDateTime().getMinutes();
        // Unlike buildCountdownSpannable, the minutes are given at any distance, and 0 is not read
        // as "now".
        return getAccessibilityDescription(time, realTime) + ", "
                + context.getString(de.talnolor.android.R.string.haf_stoptime_countdown_minutes, minutes);
    }

    /**
     * Scheduled time, realtime and the days each lies after the start day, as one text.
     */
    public CharSequence format(int time, int realTime, int dayOffset, int realTimeDayOffset, int status) {
        // Each day offset adds 2400 to its time; an unknown realtime stays -1 whatever its offset.
        // Time 830, offset 1 becomes 3230, "08:30 (+1)". Never estimated and never struck through.
        return buildTimeSpannable(time + 2400 * dayOffset, realTime < 0 ? -1 : realTime + 2400 * realTimeDayOffset, false, false, status);
    }

    private void markCancelled(SpannableStringBuilder sb, boolean cancelled) {
        if (cancelled && showCancelation) {
            sb.setSpan(new StrikethroughSpan(), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
