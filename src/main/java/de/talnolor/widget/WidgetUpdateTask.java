/*
 * Runnable that refreshes the given widgets one after another. Each widget's request, stored as
 * text in "widgetdata", selects a connection or station-table widget, which updates itself using
 * the running suggested time. Afterwards "nextsearch" and, when needed, "lastonline" are written
 * to prefs "prefer"; StationTableWidget reads "lastonline" to judge its cache. The scheduler from
 * WidgetUpdaterFactory is restarted in every case.
 */
package de.talnolor.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

import java.util.Date;

public class WidgetUpdateTask implements Runnable {

	private final Context context;
	private final int[] widgetIds;

	public WidgetUpdateTask(Context context, int[] widgetIds) {
		this.context = context;
		this.widgetIds = widgetIds;
	}

	@Override
	public void run() {
		try {
			// Default suggestion of five minutes from now, on a full minute.
			long updateTime = roundToMinute(System.currentTimeMillis() + 5 * 60 * 1000);

			String text = "Suggested update time: " + new Date(updateTime);

			boolean update = false;

			for (int widgetId : widgetIds) {
				try {
					AbstractWidget abstractWidget = createWidget(widgetId);
					if (abstractWidget != null) {
						if (abstractWidget.updateWidget(updateTime)) {
							text = "WidgetUpdateJob: widget " + widgetId + " updated.";
							// The time is passed on from widget to widget, so each one starts from
							// the previous result and StationTableWidget can only lower it.
							updateTime = abstractWidget.getNextUpdateTime();
							if (abstractWidget.isUpdated()) {
								update = true;
							}
						}
					}
				} catch (Exception e) {
					Log.e("WIDGET LOG", "fehler beim widget-update " + widgetId, e);
				}
			}

			SharedPreferences prefs = context.getSharedPreferences("prefer", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			updateTime = roundToMinute(updateTime);

			text = "Suggested update time: " + new Date(updateTime);

			// End of the five-minute window that starts at the last online time.
			long lastOnline = roundToMinute(prefs.getLong("lastonline", 0L) + 5 * 60 * 1000);

			edit.putLong("nextsearch", updateTime);
			// Records a new online time when a widget loaded online or when the window has
			// expired; the second case starts a new window even without any load.
			if (update || lastOnline < System.currentTimeMillis()) {
				edit.putLong("lastonline", System.currentTimeMillis());
			}
			edit.apply();

		} catch (Exception e) {
			Log.e("WIDGET LOG", "genereller fehler beim widget-update", e);
		} finally {
			WidgetUpdater instance = WidgetUpdaterFactory.getInstance(context);
			// Runs in finally, so the next run is scheduled even after a failure.
			instance.start();
		}
	}

	/**
	 * Floors to a full minute and moves to the next minute if that lies in the past: with now at
	 * 10:00:30, 10:05:45 becomes 10:05:00, while 10:00:10 becomes 10:00:00 and then 10:01:00.
	 */
	private static long roundToMinute(long time) {
		long rounded = (time / 60000L) * 60000L;
		if (rounded < System.currentTimeMillis()) {
			rounded += 60000;
		}
		return rounded;
	}

	@SuppressWarnings("rawtypes")
	private AbstractWidget createWidget(int widgetId) {
		KeyValueStore data = Storage.open("widgetdata");
		String requestData = data.getString(String.valueOf(widgetId));
		RequestParams params = RequestParams.parse(requestData);

		if (params instanceof ConnectionRequest) {
			return new ConnectionWidget(context, widgetId, (ConnectionRequest) params);
		}
		else if (params instanceof StationBoardRequest) {
			return new StationTableWidget(context, widgetId, (StationBoardRequest) params);
		}
		else {
			// Unknown request types give null, and run then skips the widget.
			return null;
		}
	}

	static long getNextUpdateTime(Context context) {
		// Used when "nextsearch" was never stored.
		long defaultTime = roundToMinute(System.currentTimeMillis() + 5 * 60 * 1000);
		SharedPreferences prefs = context.getSharedPreferences("prefer", Context.MODE_PRIVATE);
		return prefs.getLong("nextsearch", defaultTime);
	}
}
