/*
 * Completes widget configuration. When a request is chosen, it saves the serialized request under
 * the widget id and shows the start location in the widget layout. It then triggers a refresh of
 * that single widget and finishes the activity with RESULT_OK and the prepared intent. When
 * settings close without a choice, the activity just finishes without setting a result.
 */
package de.talnolor.app;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViews;

import de.talnolor.android.R;
import de.talnolor.data.request.RequestParams;
import de.talnolor.storage.Storage;
import de.talnolor.widget.WidgetUpdaterFactory;
import de.talnolor.widget.WidgetSettingsFragment.WidgetSettingsListener;

class WidgetUpdateCallback implements WidgetSettingsListener {
    final TalnolorBaseApp app;
    final int widgetId;
    final Intent resultIntent;

    WidgetUpdateCallback(TalnolorBaseApp app, int widgetId, Intent resultIntent) {
        this.app = app;
        this.widgetId = widgetId;
        this.resultIntent = resultIntent;
    }

    @Override
    public void onRequestSelected(RequestParams params) {
        // The widget id as a string is the key, so widget 42 is stored under "42" and each widget
        // keeps its own request.
        Storage.open("widgetdata").putString(String.valueOf(widgetId), params.serialize());

        RemoteViews views = new RemoteViews(app.getPackageName(), R.layout.haf_widget_station_table);
        views.setTextViewText(R.id.widget_top_location, params.getStartLocation().getLabel());
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(app);
        appWidgetManager.updateAppWidget(widgetId, views);
        WidgetUpdaterFactory.getInstance(app).updateWidgets(new int[]{widgetId}, true);

        // RESULT_OK with the given intent tells the widget host that configuration succeeded;
        // finishing without it, as onFinished does, reports the default cancelled result.
        app.setResult(Activity.RESULT_OK, resultIntent);
        app.finish();
    }

    @Override
    public void onFinished() {
        app.finish();
    }
}
