/*
 * Contract for scheduling widget refreshes: start, stop, reset and immediate updates of given
 * widget ids.
 */
package de.talnolor.widget;

public interface WidgetUpdater {

	void start();

	void stop();

	void updateWidgets(int[] widgetIds, boolean forceUpdate);

	void reset();
}
