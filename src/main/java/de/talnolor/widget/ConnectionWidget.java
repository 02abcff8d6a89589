/*
 * Fills a connection widget with upcoming trips between the stored start and target. fillViews
 * stamps the request with the current time and asks loadConnections for a list. That list comes
 * from a cached result in the "widgetentries" store, a fresh online search, or an offline search,
 * in that order of preference. fetchConnections blocks on a WidgetResultListener and scrolls for
 * more results until there are enough for the visible rows. fillEntries then builds one row per
 * connection that has not yet departed, and the earliest departure may lower the widget's next
 * update time. lineCount, derived from the widget height, limits both how many results are fetched
 * and how many rows are drawn.
 */
package de.talnolor.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestFactory;
import de.talnolor.data.result.TripSearchResult;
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

public class ConnectionWidget extends AbstractWidget<ConnectionRequest> {

    /**
     * Listener of the most recent fetch. fillViews reads its problem to choose the error text, so
     * each fetch replaces it.
     */
    private WidgetResultListener loader;

    /**
     * Number of rows the widget shows, never below 2.
     */
    private int lineCount;

    public ConnectionWidget(Context context, int appWidgetId, ConnectionRequest requestData) {
        super(context, appWidgetId, requestData);

        updateLineCount();
    }

    /**
     * Divides the widget height by the minimum row height and drops one row, probably for the
     * header. For example, 400 px over 80 px gives 5 - 1 = 4 rows, while 150 px over 80 px gives 0
     * and is raised to 2.
     */
    private void updateLineCount() {
        lineCount = Math.max(
                2,
                ServiceHelper.getWidgetHeight(context, widgetId)
                        / context.getResources().getDimensionPixelSize(R.dimen.haf_widget_connection_line_min_height)
                        - 1);
    }

    @Override
    protected int getSourceType() {
        return 2;
    }

    @Override
    protected void fillViews(RemoteViews views) {
        TalnolorDateTime cal = new TalnolorDateTime();

        requestData.setTime(cal);
        // Requests two more connections than there are visible rows, so that rows skipped as
        // already departed can be replaced.
        requestData.setIndex(lineCount + 2);

        try {
            ConnectionList conns = loadConnections(cal, views);

            views.setTextViewText(de.talnolor.android.R.id.widget_top_location, requestData.getStartLocation().getLabel()
                    + "\n" + requestData.getTarget().getLabel());

            // With no list, the listener's problem message is shown if the last fetch reported
            // one, otherwise the generic no-connection text.
            if (conns != null && conns.getCount() >= 0) {
                views.removeAllViews(de.talnolor.android.R.id.widget_member_layout);
                fillEntries(views, conns);
            } else {
                views.setTextViewText(de.talnolor.android.R.id.widget_default_text,
                        (loader != null && loader.getProblem() != null)
                                ? ErrorMessages.getErrorMessage(context, loader.getProblem())
                                : context.getString(R.string.haf_no_connection));
            }

            if (conns != null) {
                nextUpdateTime = Math.min(nextUpdateTime, getNextUpdateMillis(conns));
            }
        } catch (Exception e) {
            Log.w("WIDGET LOG", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected boolean hasData() {
        // Runs a full blocking offline search just to test for results, and replaces loader as a
        // side effect.
        return fetchConnections(false) != null;
    }

    /**
     * Picks the source of the list and writes the update label. Cached bytes are used only within
     * about five minutes of the last online time and only when HCI is enabled. If the cache is
     * missing or too short, an online search runs when online widgets are configured or nothing
     * was ever online. If the result still falls short and online widgets are off, an offline
     * search runs and the label reads offline.
     */
    private ConnectionList loadConnections(TalnolorDateTime now, RemoteViews views) {
        SharedPreferences prefer = context.getSharedPreferences("prefer", Context.MODE_PRIVATE);
        long lastModified = prefer.getLong("lastonline", 0);
        // Adds five minutes to the last online time and floors the sum to a whole minute. For
        // example, a last online time of 90,000 ms gives 390,000, which floors to 360,000.
        long minonline = (lastModified + 5 * 60 * 1000) / (60 * 1000) * (60 * 1000);

        KeyValueStore store = Storage.open("widgetentries");
        byte[] data = store.getBytes(String.valueOf(widgetId));
        int index = -1;
        ConnectionList offlineConns = null;

        if (data != null && System.currentTimeMillis() < minonline
                && AppConfig.getInstance().isHciEnabled()) {
            try {
                // The cache holds a UTF-8 JSON HCIResult. A parse failure leaves offlineConns
                // null, so the code treats the cache as absent.
                HCIResult result =
                        GsonProvider.createGson().fromJson(new String(data, StandardCharsets.UTF_8), HCIResult.class);
                offlineConns = new TripSearchResult(requestData, result);
            } catch (Exception any) {
                // ignored
            }

            if (offlineConns != null) {
                try {
                    int found = ConnectionUtils.getIndexForTime(offlineConns, now);
                    // A match at position 0 may only mean that everything lies before now. The
                    // first connection's day and time are checked, and index becomes -1 if it has
                    // already begun.
                    if (found == 0) {
                        int nowDay = now.getDayNumber();
                        int nowTime = now.getHourMinute();
                        int arrDay = offlineConns.getConnectionAt(0).getStart().getDayNumber();
                        if (arrDay <= nowDay && (arrDay != nowDay
                                || offlineConns.getConnectionAt(0).getFirstPart().getDuration() < nowTime)) {
                            found = -1;
                        }
                    }
                    index = found;
                } catch (Exception any) {
                    // ignored
                }
            }
        }

        ConnectionList conns = offlineConns;
        boolean updated = needsRefresh(conns, index);

        if (updated && (AppConfig.getInstance().isOnlineWidgets() || lastModified == 0)) {
            // The stale cache entry is dropped before searching online, so the next run cannot
            // reuse it.
            store.remove(String.valueOf(widgetId));
            conns = fetchConnections(true);
            if (conns != null) {
                this.updated = true;
                trackAction("connection-request");
                // A fresh search starts at the request time, so its first entry already counts as
                // current.
                index = 0;
            } else {
                updated = false;
            }
        } else {
            updated = false;
        }

        // This also runs after a failed online search, which left conns null.
        if (needsRefresh(conns, index) && !AppConfig.getInstance().isOnlineWidgets()) {
            store.remove(String.valueOf(widgetId));
            try {
                conns = fetchConnections(false);
                views.setTextViewText(de.talnolor.android.R.id.widget_top_update,
                        context.getResources().getString(R.string.haf_widget_offline));
            } catch (Throwable e) {
                // ignored
            }
        } else if (updated) {
            // The current time is shown only when an online search actually succeeded.
            views.setTextViewText(de.talnolor.android.R.id.widget_top_update,
                    DisplayFormatter.formatTimeOnly(context, now));
        }
        return conns;
    }

    /**
     * True when no current position is known, no list exists, or too few entries remain after the
     * index. For example, with lineCount 4, index 3 and a count of 6, 3 + 4 = 7 > 6 forces a
     * refresh.
     */
    private boolean needsRefresh(ConnectionList conns, int index) {
        return index == -1 || conns == null || (index + lineCount) > conns.getCount();
    }

    private ConnectionList fetchConnections(boolean online) {
        AbstractConnectionRequest request;
        if (online) {
            request = ConnectionRequestFactory.createOnlineRequest(context, requestData);
        } else {
            request = ConnectionRequestFactory.createOfflineRequest(requestData);
        }
        loader = new WidgetResultListener(widgetId);
        request.addListener(loader);
        request.requestSearch();
        // If the wait fails, the request is cancelled, but any partial result the listener holds
        // is still returned.
        if (!loader.awaitResult()) {
            request.cancel();
        }

        ConnectionList conns = loader.getConnection();
        if (conns == null) {
            return null;
        }

        // Request scrollDown for more connections if not enough is given over already
        while (conns.getCount() < (lineCount + 2)) {
            int before = conns.getCount();
            request.requestScrollDown();
            if (!loader.awaitResult() || conns.getCount() <= before) {
                break;
            }
        }
        return conns;
    }

    /**
     * Walks the list in order and adds up to lineCount rows, skipping connections whose departure,
     * delay included, is earlier than now.
     */
    private void fillEntries(RemoteViews views, ConnectionList conns) {
        int cnt = conns.getCount();
        int maxAmount = Math.min(cnt, lineCount);
        int added = 0;
        int index = -1;

        TalnolorDateTime now = new TalnolorDateTime();
        // Minutes since midnight, for comparison with startTime.
        int nowTime = now.getField(Calendar.HOUR_OF_DAY) * 60 + now.getField(Calendar.MINUTE);
        int nowDay = now.getDayNumber();

        while (added < maxAmount && index < (cnt - 1)) {
            index++;
            FullConnection co = conns.getConnectionAt(index);
            int start = co.getFirstPart().getDuration();
            int startDay = co.getStart().getDayNumber();
            int startDelay = co.getFirstPart().getIndex();
            // Converts an hhmm value to minutes. For example, 1425 gives 14 * 60 + 25 = 865.
            int startTime = (start / 100 * 60) + (start % 100);

            // Only a positive delay pushes the departure later. An early departure never makes a
            // connection count as departed sooner.
            if (startDelay >= 0) {
                startTime += Math.max(0, StringTools.identity(ConnectionUtils
                        .getTimeDifference(startDelay, start)));
            }

            if (startDay < nowDay || (startTime < nowTime && startDay == nowDay)) {
                continue;
            }

            added++;

            RemoteViews connView =
                    new RemoteViews(context.getPackageName(),
                            de.talnolor.android.R.layout.haf_widget_entry_conn);

            // nomulti is false right after a MultiConnection part, and that hides the IvGisStop
            // that immediately follows it.
            boolean nomulti = true;
            boolean written = false;

            try {
                for (int i = 0; i < co.getPartCount(); i++) {
                    ConSection line = co.getPartAt(i);

                    // an IvGisStop directly following a MultiConnection is not shown
                    if (!nomulti && line instanceof IvGisStop) {
                        continue;
                    }

                    nomulti = !(line instanceof MultiConnection);

                    RemoteViews connElem =
                            new RemoteViews(context.getPackageName(),
                                    de.talnolor.android.R.layout.haf_widget_entry_conn_elem);

                    connElem.setImageViewResource(de.talnolor.android.R.id.widget_line_haf_icon,
                            new ProductPresentation(context, co.getPartAt(i)).iconRes());

                    if (line instanceof MultiConnection) {
                        // only the first MultiConnection gets its name and platform written
                        if (!written) {
                            connElem.setTextViewText(de.talnolor.android.R.id.widget_train_name,
                                    ((MultiConnection) line).getId());

                            if (line.getFrom().getDeparturePlatform() != null) {
                                connView.setTextViewText(de.talnolor.android.R.id.widget_gleis,
                                        context.getResources().getString(de.talnolor.android.R.string.haf_platform)
                                                + " " + line.getFrom().getDeparturePlatform().getText());
                            }
                            written = true;
                        }
                    } else {
                        connElem.setTextViewText(de.talnolor.android.R.id.widget_train_name, "");
                    }

                    // Each part shown adds its own icon element to the row's part list.
                    connView.addView(de.talnolor.android.R.id.widget_conn_list, connElem);
                }

                TalnolorDataTypes.ProblemState problemState = co.getProblemState();

                String rtInfo = null;
                int icon = de.talnolor.android.R.drawable.haf_ic_rt_cancel;

                // The checks are ordered by priority, and cancel with an alternative wins. The
                // cancel icon is kept for the first three cases, TOOLATE switches to the warning
                // icon, and the last branch sets the info icon but leaves rtInfo null, so the icon
                // is hidden.
                if (problemState == TalnolorDataTypes.ProblemState.CANCEL
                        && co.getAlternatives() == TalnolorDataTypes.Alternatives.HAS_ALTERNATIVE) {
                    rtInfo = context.getResources()
                            .getString(R.string.haf_has_rtinfo);
                } else if (co.getAlternatives() == TalnolorDataTypes.Alternatives.HAS_ALTERNATIVE) {
                    rtInfo = context.getResources()
                            .getString(R.string.haf_rt_hasalt);
                } else if (problemState == TalnolorDataTypes.ProblemState.CANCEL) {
                    rtInfo = context.getResources()
                            .getString(R.string.haf_rt_cancel);
                } else if (problemState == TalnolorDataTypes.ProblemState.TOOLATE) {
                    rtInfo = context.getResources()
                            .getString(R.string.haf_rt_delay);
                    icon = de.talnolor.android.R.drawable.haf_ic_rt_warn;
                } else {
                    icon = de.talnolor.android.R.drawable.haf_ic_rt_info;
                }

                if (rtInfo != null) {
                    connView.setTextViewText(de.talnolor.android.R.id.widget_rt_text, rtInfo);
                    connView.setImageViewResource(de.talnolor.android.R.id.widget_rt_icon, icon);
                    connView.setViewVisibility(de.talnolor.android.R.id.widget_rt_icon, View.VISIBLE);
                } else {
                    connView.setViewVisibility(de.talnolor.android.R.id.widget_rt_icon, View.GONE);
                }

                int toShow = ConnectionUtils.getFirstTrainIndex(co);
                // When the first train part has no usable index, Integer.MIN_VALUE serves as a "no
                // delay" marker so that the delay field is blanked.
                String timeDelay = toShow < co.getPartCount()
                        && co.getPartAt(toShow).getFrom().getIndex() >= 0
                        ? ""
                        + StringTools
                        .identity(ConnectionUtils.getTimeDifference(
                                co.getPartAt(toShow).getFrom().getIndex(),
                                co.getPartAt(toShow).getFrom().getDuration()))
                        : Integer.MIN_VALUE + "";

                if (timeDelay != null
                        && !timeDelay.equals("" + Integer.MIN_VALUE)) {
                    // Non-negative delays get a plus sign, so 3 becomes "+3" and 0 becomes "+0",
                    // while -2 stays "-2".
                    if (Integer.parseInt(timeDelay) >= 0) {
                        timeDelay = "+" + timeDelay;
                    }
                    connView.setTextViewText(de.talnolor.android.R.id.widget_start_delay,
                            timeDelay);
                    connView.setTextColor(de.talnolor.android.R.id.widget_start_delay,
                            new StopTimeFormatter(
                                    context).getDelayColor(
                                    co.getPartAt(toShow).getFrom().getStopCount(),
                                    Integer.parseInt(timeDelay),
                                    "connection"));
                } else {
                    connView.setTextViewText(de.talnolor.android.R.id.widget_start_delay, "");
                }

                int startTimeMinutes;

                if (AppConfig.getInstance().isOverviewFirstTrainTimesShown()) {
                    startTimeMinutes = co.getPartAt(toShow).getFrom().getDuration();
                } else {
                    startTimeMinutes = co.getPartAt(0).getFrom().getDuration();
                }

                // hhmm values can pass 2400 for trips running after midnight. The modulo wraps
                // them, so 2530 is shown as 01:30.
                int hour = startTimeMinutes / 100 % 24;
                int min = startTimeMinutes % 100;

                connView.setTextViewText(de.talnolor.android.R.id.widget_start_time,
                        String.format("%02d:%02d", hour, min));

                toShow = ConnectionUtils.getLastTrainIndex(co);
                // When first-train times are off, the end time comes from the last part of any
                // kind rather than the last train.
                if (!AppConfig.getInstance().isOverviewFirstTrainTimesShown()) {
                    toShow = co.getPartCount() - 1;
                }

                // The arrival time is read from getMinutesDelay and decoded as hhmm, just like the
                // departure.
                int endTimeMinutes = co.getPartAt(toShow).getTo().getMinutesDelay();
                hour = endTimeMinutes / 100 % 24;
                min = endTimeMinutes % 100;

                connView.setTextViewText(de.talnolor.android.R.id.widget_end_time,
                        String.format("%02d:%02d", hour, min));
            } catch (Exception e) {
                e.printStackTrace();
            }

            views.addView(de.talnolor.android.R.id.widget_member_layout, connView);
        }
    }

    @Override
    protected int getLayoutId() {
        return de.talnolor.android.R.layout.haf_widget_connection;
    }

}
