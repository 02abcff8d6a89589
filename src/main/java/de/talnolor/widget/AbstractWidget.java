/*
 * Renders one home-screen app widget through RemoteViews. updateWidget either shows a fixed
 * placeholder, when online widgets are off and hasData fails, or pushes a loading state, wires one
 * tap area to open the app with the serialized request and another to broadcast a refresh to the
 * widget provider, lets the subclass fill content through fillViews, and then pushes the final
 * state. The caller's suggested time is stored in nextUpdateTime before fillViews runs, so a
 * subclass can lower it there. getNextUpdateMillis turns the HHMM value of the current entry into
 * the wall-clock time of the next refresh.
 */
package de.talnolor.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import de.talnolor.android.TalnolorWidgetProvider;
import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Route;
import de.talnolor.data.request.RequestParams;
import de.talnolor.main.TalnolorApp;
import de.talnolor.tracking.Tracking;

import java.util.Calendar;

public abstract class AbstractWidget<RP extends RequestParams> {

	protected final Context context;
	protected final int widgetId;
	/**
	 * Set by updateWidget to the caller's suggestion; subclasses may lower it during fillViews,
	 * and callers read it back through getNextUpdateTime.
	 */
	protected long nextUpdateTime;
	/**
	 * Stays false unless a subclass sets it, for example after a successful online load.
	 */
	protected boolean updated;
	protected final RP requestData;
	private final AppWidgetManager widgetManager;

	public AbstractWidget(Context context, int widgetId, RP requestData) {
		this.context = context;
		this.widgetId = widgetId;
		this.requestData = requestData;
		this.updated = false;
		this.widgetManager = AppWidgetManager.getInstance(context);
	}

	public long getNextUpdateTime() {
		return nextUpdateTime;
	}

	public boolean isUpdated() {
		return updated;
	}

	/**
	 * Returns false only on the placeholder path; it returns true even when fillViews swallowed an
	 * error.
	 */
	public boolean updateWidget(long time) {
		this.nextUpdateTime = time;
		if (!AppConfig.getInstance().isOnlineWidgets() && !hasData()) {
			showPlaceholder(widgetManager, widgetId);
			return false;
		}

		RemoteViews view = new RemoteViews(context.getPackageName(), getLayoutId());

		// show the progress indicator while loading
		view.setViewVisibility(R.id.widget_top_update, View.INVISIBLE);
		view.setViewVisibility(R.id.widget_top_refresh, View.GONE);
		view.setViewVisibility(R.id.widget_top_progress, View.VISIBLE);

		// First push shows the progress indicator before fillViews, which may block on loading.
		widgetManager.updateAppWidget(widgetId, view);

		Intent activityIntent = new Intent("android.intent.action.MAIN");
		activityIntent.setClass(context, TalnolorApp.class);
		Bundle data = new Bundle();
		data.putInt("de.talnolor.android.source", getSourceType());
		data.putString("de.talnolor.android.requestdata", requestData.serialize());
		data.putBoolean("de.talnolor.android.time", true);
		data.putBoolean("de.talnolor.android.search", true);
		activityIntent.putExtras(data);
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// Using widgetId as request code keeps one PendingIntent per widget, and
		// FLAG_CANCEL_CURRENT replaces any earlier one so the new extras take effect.
		PendingIntent mainPendingIntent = PendingIntent.getActivity(context, widgetId, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		view.setOnClickPendingIntent(R.id.widget_member_layout, mainPendingIntent);

		Intent updateIntent = new Intent("widget.online");
		updateIntent.setClass(context, TalnolorWidgetProvider.class);
		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		PendingIntent updatePendingIntent = PendingIntent.getBroadcast(context, widgetId, updateIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		view.setOnClickPendingIntent(R.id.widget_top_layout, updatePendingIntent);

		fillViews(view);

		view.setViewVisibility(R.id.widget_top_progress, View.GONE);
		view.setViewVisibility(R.id.widget_top_update, View.VISIBLE);
		view.setViewVisibility(R.id.widget_top_refresh, View.VISIBLE);
		view.setViewVisibility(R.id.widget_top_location, View.VISIBLE);

		// Second push replaces the loading state with the filled content.
		widgetManager.updateAppWidget(widgetId, view);
		return true;
	}

	private void showPlaceholder(AppWidgetManager manager, int widgetId) {
		// The placeholder always uses this fixed layout, not getLayoutId.
		RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.haf_widget_connection);

		view.setViewVisibility(R.id.widget_top_update, View.GONE);
		view.setViewVisibility(R.id.widget_top_location, View.INVISIBLE);
		view.setTextViewText(R.id.widget_top_location, " ");
		view.setViewVisibility(R.id.widget_top_refresh, View.GONE);
		view.setViewVisibility(R.id.widget_top_progress, View.GONE);
		view.removeAllViews(R.id.widget_member_layout);
		RemoteViews emptyView = new RemoteViews(context.getPackageName(), R.layout.haf_widget_empty_view);
		view.addView(R.id.widget_member_layout, emptyView);

		manager.updateAppWidget(widgetId, view);
	}

	protected abstract void fillViews(RemoteViews view);

	protected abstract int getLayoutId();

	protected abstract int getSourceType();

	protected abstract boolean hasData();

	/**
	 * Accepts a ConnectionList or a Route; any other object fails at the Route cast. The duration
	 * of the entry at the current index is read as HHMM: 1437 gives 14:38:00 today, one minute
	 * after the entry, and a result already in the past is moved to the same time tomorrow.
	 */
	protected long getNextUpdateMillis(Object connection) {
		int next = 0;
		if (connection instanceof ConnectionList) {
			ConnectionList c = (ConnectionList) connection;
			int beginTime = ConnectionUtils.getIndexForTime(c, new TalnolorDateTime());
			next = c.getConnectionAt(beginTime).getFirstPart().getDuration();
		}
		else {
			Route t = (Route) connection;
			int beginTime = ConnectionUtils.getIndexForTimeList(t, new TalnolorDateTime());
			next = t.getLeg(beginTime).getPart().getDuration();

		}


		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, next / 100);
		cal.set(Calendar.MINUTE, next % 100);
		cal.add(Calendar.MINUTE, 1);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		if (cal.getTimeInMillis() < System.currentTimeMillis()) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}

		return cal.getTimeInMillis();
	}

	protected void trackAction(String action) {
		Tracking.trackEvent(action);
	}

}
