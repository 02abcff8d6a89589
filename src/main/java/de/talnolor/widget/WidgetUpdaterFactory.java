/*
 * Lazily creates one process-wide WidgetUpdater and picks its implementation by Android API level.
 */
package de.talnolor.widget;

import android.content.Context;
import android.os.Build;

public class WidgetUpdaterFactory {

	private static WidgetUpdater instance;

	/**
	 * return WidgetUpdater object based on Device-Android-Version
	 *
	 * @return WidgetUpdater
	 */
	public static WidgetUpdater getInstance(Context context) {
		if (instance == null) {
			// The instance is built with the application context, not the caller's context.
			Context appcontext = context.getApplicationContext();
			createInstance(appcontext);
		}

		return instance;
	}

	private static void createInstance(Context context) {
		// Versions above M get JobWidgetScheduler, and M or below get AlarmWidgetScheduler.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			instance = new JobWidgetScheduler(context);
		}
		else {
			instance = new AlarmWidgetScheduler(context);
		}
	}
}
