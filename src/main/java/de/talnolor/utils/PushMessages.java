/*
 * Builds short display text for a push subscription's schedule, maps its capacity to a priority
 * value, and shows a missing-data error as a toast or a dialog. describeSchedule picks a first-run
 * time, labels the weekday flags, and appends the time with either a period end or a product id.
 * It ends with the channel names, which are empty unless channel management is enabled and the
 * subscription has notes.
 */
package de.talnolor.utils;

import android.content.Context;
import android.widget.Toast;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.PushChannel;
import de.talnolor.data.PushSubscription;
import de.talnolor.notification.storage.ChannelStorage;

import java.util.List;

public class PushMessages {

    public static String describeSchedule(Context ctx, PushSubscription info) {
        TalnolorDateTime firstRun;
        // Departure time takes precedence over the request time. With neither present, only the
        // channel text is returned.
        if (info.getDepartureTime() != null) {
            firstRun = info.getDepartureTime();
        } else if (info.getRequest() != null) {
            firstRun = info.getRequest().getTime();
        } else {
            return channelNames(ctx, info);
        }

        // Flag index i lines up with weekdays[i] and with entry i of both patterns below.
        boolean[] wd = info.getFlags();

        String[] weekdays = ctx.getResources().getStringArray(R.array.haf_push_weekdays_text_short_array);
        String result = "";
        boolean[] monToFri = { true, true, true, true, true, false, false };
        boolean[] everyday = { true, true, true, true, true, true, true };
        // Exact patterns are tried first. True at indexes 0–4 only gives the Monday-to-Friday
        // label, and all seven give the every-day label. Any other mix lists the short day names
        // joined by ", ", and no flags at all fall back to the formatted date of the first run.
        result += matchDays(monToFri, wd, ctx.getResources().getString(R.string.haf_push_repeat_short_monday_to_friday));
        if (result.length() == 0) {
            result += matchDays(everyday, wd, ctx.getResources().getString(R.string.haf_push_repeat_short_every_day));
        }
        if (result.length() == 0) {
            for (int i=0; i < wd.length; ++i) {
                if (wd[i]) {
                    result += (result.length() == 0 ? "" : ", ") + weekdays[i];
                }
            }
        }
        if (result.length() == 0) {
            result = DisplayFormatter.formatDateWithStyle(ctx, firstRun, true, DisplayFormatter.DateStyle.NORMAL);
        }
        result += ", " + DisplayFormatter.formatTimeOnly(ctx, firstRun);
        // A positive request period adds a range end, built from the first run's minutes plus the
        // period. Otherwise the product id is appended when there is a product.
        if (info.getRequest() != null && info.getRequest().getPeriod() > 0) {
            result += "-" + DisplayFormatter.formatTimeOnly(ctx, new TalnolorDateTime(firstRun.getMinutes() + info.getRequest().getPeriod()));
        } else if (info.getProduct() != null) {
            result += ", " + info.getProduct().getId();
        }

        return result + channelNames(ctx, info);
    }

    private static String channelNames(Context ctx, PushSubscription info) {
        if (MainConfig.getInstance().isPushChannelManagementEnabled() && info.getNotes() != null && info.getNotes().size() > 0) {
            List<PushChannel> channels = ChannelStorage.getChannelsByIds(ctx, info.getNotes());
            String names = "";

            for (int i = 0; i < channels.size(); ++i) {
                names += (i == 0 ? "" : ", ") + channels.get(i).getBody();
            }
            return ctx.getResources().getString(R.string.haf_push_active_channel, names);
        }
        return "";
    }

    /**
     * daysActual needs at least as many entries as the pattern, which is seven. The first mismatch
     * returns "".
     */
    private static String matchDays(boolean[] daysPattern, boolean[] daysActual, String label) {
        for (int i = 0; i < daysPattern.length; ++i) {
            if (daysPattern[i] != daysActual[i]) {
                return "";
            }
        }

        return label;
    }

    /**
     * Capacity 4, 3, 2 and 1 map to 8, 2, 1 and 4, each a single-bit value. A null trip, 0 and any
     * other capacity give 0.
     */
    public static int priorityOf(PushSubscription trip) {
        if (trip == null) {
            return 0;
        }
        switch (trip.getCapacity()) {
            case 4:
                return 8;
            case 3:
                return 2;
            case 2:
                return 1;
            case 1:
                return 4;
            case 0:
            default:
                return 0;
        }
    }

    public static void showMissingDataError(Context context, boolean asToast) {
        int text = R.string.haf_error_push_missing_data;
        if (asToast) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setMessage(text)
                    .setPositiveButton(R.string.haf_ok, null)
                    .show();
        }
    }
}
