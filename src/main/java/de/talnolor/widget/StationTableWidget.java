/*
 * Station-board widget. fillViews stamps the request with the current time, gets a Route either
 * from the per-widget cache or from a blocking request through WidgetResultListener, and then
 * draws up to maxEntries upcoming rows, padded with blank rows, or an error text. The cache lives
 * in store "widgetentries" under the widget id and is written by the listener. It is read only
 * while "lastonline" in prefs "prefer", plus five minutes, lies in the future and HCI is enabled.
 * fillViews also lowers nextUpdateTime to the minute after the current entry.
 */
package de.talnolor.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Route;
import de.talnolor.data.RouteLeg;
import de.talnolor.data.request.source.PagingRequest;
import de.talnolor.data.request.source.RequestFactory;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.data.result.StationBoardResult;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.GsonProvider;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.ProductPresentation;
import de.talnolor.utils.ServiceHelper;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.StringTools;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public class StationTableWidget extends AbstractWidget<StationBoardRequest> {

    /**
     * Number of rows the widget height allows, never less than 3.
     */
    private int maxEntries;

    /**
     * Replaced on every loadFromNetwork call, so fillViews reports the problem of the last load
     * only.
     */
    private WidgetResultListener resultListener;

    public StationTableWidget(Context context, int widgetId, StationBoardRequest requestData) {
        super(context, widgetId, requestData);

        computeMaxEntries();
    }

    private void computeMaxEntries() {
        int height = ServiceHelper.getWidgetHeight(context, widgetId);
        int minEntryHeight = context.getResources().getDimensionPixelSize(de.talnolor.common.R.dimen.haf_widget_stationtable_line_min_height);
        // Example: height 400 px and min line height 50 px give 400/50 - 1 = 7 rows, while 120 px
        // gives 1, which is raised to 3.
        maxEntries = Math.max(3, height / minEntryHeight - 1); // -1 for title
    }

    @Override
    protected void fillViews(RemoteViews views) {
        // always take current time
        TalnolorDateTime now = new TalnolorDateTime();
        // Mutates the shared requestData, so both cached and network loads use the current time.
        requestData.setTime(now);

        Route station = null;

        try {
            station = loadConnections(now, views);

            views.setTextViewText(R.id.widget_top_location, requestData.getStartLocation().getLabel());
            // A non-null station with zero entries also takes this branch and is drawn as blank
            // rows only.
            if (station != null && station.getCount() >= 0) {
                views.removeAllViews(R.id.widget_member_layout);
                fillEntries(views, station);
            } else {
                String msg = context.getString(de.talnolor.common.R.string.haf_no_result);
                // The default no-result text is replaced only when the last load reported a
                // RequestError.
                if (resultListener != null && resultListener.getProblem() != null) {
                    msg = ErrorMessages.getErrorMessage(context, resultListener.getProblem());
                }

                views.setTextViewText(R.id.widget_default_text, msg);
            }

            if (station != null) {
                // Keeps the earlier of the caller's time and the minute after the station's
                // current entry.
                nextUpdateTime = Math.min(nextUpdateTime, getNextUpdateMillis(station));
            }
        } catch (Exception e) {
            // Errors are only logged; updateWidget still pushes the views and reports success.
            Log.w("WIDGET LOG", "exc.");
            e.printStackTrace();
        }
    }

    @Override
    protected boolean hasData() {
        // Runs a full blocking default request just to test for data, and it replaces
        // resultListener as a side effect.
        return loadFromNetwork(false) != null;
    }

    private Route loadConnections(TalnolorDateTime now, RemoteViews views) {
        SharedPreferences preferences = context.getSharedPreferences("prefer", Context.MODE_PRIVATE);
        // make sure we don't trigger the update to often
        long lastOnline = preferences.getLong("lastonline", 0);
        // Example: lastOnline 10:02:30 plus five minutes is 10:07:30, floored to 10:07:00, so the
        // cache counts as fresh until then. With lastOnline 0 this limit lies in 1970 and the
        // cache is never used.
        long lastSearch = ((lastOnline + 5 * 60 * 1000) / 60000) * 60000;

        Route station = null;
        int index = -1;

        // try to load from cache
        KeyValueStore store = Storage.open("widgetentries");
        byte[] cachedData = store.getBytes(String.valueOf(widgetId));
        if (cachedData != null && System.currentTimeMillis() < lastSearch && AppConfig.getInstance().isHciEnabled()) {
            try {
                HCIResult res = GsonProvider.createGson().fromJson(new String(cachedData, StandardCharsets.UTF_8), HCIResult.class);
                station = new StationBoardResult(requestData, res);
                try {
                    int firstIndex = ConnectionUtils.getIndexForTimeList(station, now);
                    if (station.getCount() != 0) {
                        // When the first index is 0, the first leg's day and time decide. A later
                        // day makes the cache usable from 0. The same day is usable only if its
                        // HHMM time is not yet past: 0815 against now 0820 gives -1. An earlier
                        // day leaves index at -1.
                        if (firstIndex == 0) {
                            // We need to deal with early morning requests
                            int today = now.getDayNumber();
                            int nowTime = now.getHourMinute();
                            int firstTime = station.getLeg(0).getStart().getDayNumber();
                            if (firstTime > today) {
                                index = 0;
                            }
                            else if (firstTime == today) {
                                if (station.getLeg(0).getPart().getDuration() >= nowTime) {
                                    index = 0;
                                }
                                else {
                                    index = -1;
                                }
                            }
                        } else {
                            index = firstIndex;
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading the cache marks it unusable, which forces a reload
                    // below.
                    index = -1;
                }
            } catch (Exception e) {
                index = -1;
            }
        }


        boolean online = false;

        // get current data from network
        if (needsRefresh(station, index) && (AppConfig.getInstance().isOnlineWidgets() || lastOnline == 0)) {
            // The old entry is dropped first; the listener writes new bytes only if the request
            // delivers them.
            store.remove(String.valueOf(widgetId));
            station = loadFromNetwork(true);
            if (station != null) {
                trackAction("stationboard-request");
            }
            // Resetting index to 0 leaves needsRefresh checking only for null and for fewer
            // entries than maxEntries.
            index = 0;
            online = true;
        }

        // Falls back to the default request when data is still short and online widgets are off;
        // this also runs after an online load that returned too few entries, and the top text then
        // shows the offline label.
        if (needsRefresh(station, index) && !AppConfig.getInstance().isOnlineWidgets()) {
            store.remove(String.valueOf(widgetId));
            station = loadFromNetwork(false);
            if (station != null) {
                views.setTextViewText(R.id.widget_top_update, context.getResources().getString(de.talnolor.common.R.string.haf_widget_offline));
            }
        } else {
            if (online) {
                // Marks an online update, which makes WidgetUpdateTask record a new "lastonline"
                // time.
                updated = true;
                views.setTextViewText(R.id.widget_top_update, DisplayFormatter.formatTimeOnly(context, now));
            }
        }
        return station;
    }

    private boolean needsRefresh(Route station, int index) {
        // Example: index 2, maxEntries 5 and count 6 give 2 + 5 = 7 > 6, so a refresh is needed.
        return index == -1 || station == null || index + maxEntries > station.getCount();
    }

    /**
     * True selects createOfflineRequest and false selects createDefaultRequest. The call blocks
     * until the listener's latch is released; if the wait is interrupted the request is cancelled
     * and whatever result the listener holds, possibly null, is returned.
     */
    private Route loadFromNetwork(boolean online) {
        PagingRequest request;
        if (online)
            request = RequestFactory.createOfflineRequest(context, requestData);
        else
            request = RequestFactory.createDefaultRequest(requestData);

        resultListener = new WidgetResultListener(widgetId);
        request.addListener(resultListener);
        request.loadNext();
        if (!resultListener.awaitResult())
            request.cancel();

        return resultListener.getResult();
    }

    private void fillEntries(RemoteViews views, Route station) {

        // Limits how many non-past rows are added; the loop also stops at the end of the list.
        int entriesToShow = Math.min(station.getCount(), maxEntries);

        // Departure or arrival board decides which part fields supply the times, and also the
        // destination, arrow and time label.
        boolean isDepartureBoard = station.getRequest().isActive();
        RouteLeg leg;
        RemoteViews entryView;
        int realtimeDepartureTime;
        int timetableDepartureTime;
        int rawtimetableDepartureTime;
        int delayInMinutes;

        TalnolorDateTime now = new TalnolorDateTime();
        // Current time in minutes since midnight, for example 14:37 gives 877.
        int currTime = 60 * now.getField(Calendar.HOUR_OF_DAY) + now.getField(Calendar.MINUTE);
        int currDayNumber = now.getDayNumber();

        int added = 0;
        for (int i = 0; added < entriesToShow && i < station.getCount(); i++) {

            leg = station.getLeg(i);
            int depTime = -1;
            int arrTime = -1;

            if (isDepartureBoard) {
                depTime = leg.getPart().getIndex();
                arrTime = leg.getPart().getDuration();
            }
            else {
                depTime = leg.getPart().getCapacity();
                arrTime = leg.getPart().getMinutesDelay();
            }
            rawtimetableDepartureTime = leg.getPart().getDuration();
            realtimeDepartureTime = depTime;
            timetableDepartureTime = arrTime;

            // Check if entry is already in the past
            TalnolorDateTime stationTime = new TalnolorDateTime(leg.getStart().getDayNumber(), rawtimetableDepartureTime);
            int entryDayNumber = stationTime.getDayNumber();
            // HHMM is converted to minutes and a positive time difference is added, while a
            // negative one is ignored: 1437 with a difference of 3 gives 14*60 + 37 + 3 = 880.
            int effDepartureTime = (rawtimetableDepartureTime / 100) * 60 + rawtimetableDepartureTime % 100 +
                    Math.max(0, StringTools.identity(ConnectionUtils.getTimeDifference(realtimeDepartureTime, timetableDepartureTime)));

            // Skipped entries do not count toward added, so later entries take their place.
            if (entryDayNumber < currDayNumber || (effDepartureTime < currTime && entryDayNumber == currDayNumber)) {
                // entry is in the past, skip display
                continue;
            }

            added++;

            entryView = new RemoteViews(context.getPackageName(), R.layout.haf_widget_stationtable_entry_view);
            try {
                entryView.setImageViewResource(R.id.widget_line_haf_icon, new ProductPresentation(context, leg).iconRes());

                entryView.setTextViewText(R.id.widget_name, leg.getId());

                String destination;
                if (isDepartureBoard) {
                    destination = leg.getSummary();
                }
                else {
                    destination = leg.getHeadline();
                }

                entryView.setTextViewText(R.id.widget_arrow, context.getString(isDepartureBoard ? R.string.haf_arrow_right : R.string.haf_arrow_left));
                entryView.setTextViewText(R.id.widget_direction, ' ' + destination);


                // A negative realtime value means no realtime data; Integer.MIN_VALUE then marks
                // the row to get an empty delay text.
                if (realtimeDepartureTime >= 0) {
                    delayInMinutes = StringTools.identity(ConnectionUtils.getTimeDifference(realtimeDepartureTime, timetableDepartureTime));
                }
                else {
                    delayInMinutes = Integer.MIN_VALUE;
                }

                if (delayInMinutes != Integer.MIN_VALUE) {
                    if (delayInMinutes >= 0) {
                        // Zero and positive delays get an explicit plus sign, for example "+0".
                        entryView.setTextViewText(R.id.widget_delay, "+" + delayInMinutes);
                    }
                    else {
                        entryView.setTextViewText(R.id.widget_delay, "" + delayInMinutes);
                    }

                    StopTimeFormatter stopTimeFormatter = new StopTimeFormatter(context);

                    entryView.setTextColor(R.id.widget_delay, stopTimeFormatter.getDelayColor(
                            isDepartureBoard ? leg.getPart().getStopCount() : leg.getPart().getChangeCount(),
                            delayInMinutes, "stationtable"));

                }
                else {
                    entryView.setTextViewText(R.id.widget_delay, "");
                }
                // Shows the label and the HHMM time with hours wrapped at 24, so 2505 is shown as
                // 01:05.
                entryView.setTextViewText(
                        R.id.widget_update,
                        String.format(
                                "%s %02d:%02d",
                                station.getRequest().isActive()
                                        ? context.getString(R.string.haf_departure_short)
                                        : context.getString(R.string.haf_arrival_short),
                                (timetableDepartureTime / 100) % 24,
                                (timetableDepartureTime) % 100
                        )
                );

                if (leg.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL) {
                    entryView.setImageViewResource(R.id.widget_rt_icon, R.drawable.haf_ic_rt_cancel);
                    entryView.setViewVisibility(R.id.widget_rt_icon, View.VISIBLE);
                    entryView.setTextColor(R.id.widget_update, ContextCompat.getColor(context, de.talnolor.style.R.color.haf_rt_delay));
                    // Set strike through on text in textView
                    entryView.setInt(R.id.widget_update, "setPaintFlags", Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
                else {
                    // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned.
                    entryView.setViewVisibility(R.id.widget_rt_icon, View.INVISIBLE);
                }
            } catch (Exception e) {
                // A row that failed part-way is still added with whatever fields were already set.
                e.printStackTrace();
            }

            views.addView(R.id.widget_member_layout, entryView);
        }

        // Fill rest of entries
        for (; added < maxEntries; added++) {

            entryView = new RemoteViews(context.getPackageName(),
                    R.layout.haf_widget_stationtable_entry_view);

            entryView.setViewVisibility(R.id.widget_line_haf_icon, View.GONE);
            entryView.setTextViewText(R.id.widget_name, "");
            entryView.setTextViewText(R.id.widget_delay, "");
            entryView.setTextViewText(R.id.widget_update, "");
            entryView.setTextViewText(R.id.widget_direction, "");

            views.addView(R.id.widget_member_layout, entryView);
        }

    }

    @Override
    protected int getSourceType() {
        // Sent as the source extra of the launch intent built in updateWidget.
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.haf_widget_station_table;
    }
}
