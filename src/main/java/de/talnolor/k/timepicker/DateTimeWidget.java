/*
 * Date and time picker row bound to a DateTimeProxy. The date and time views open a date picker
 * and a time picker, whose listeners feed the chosen value back into the widget. Every change is
 * redrawn by a DateTimeUpdater posted to the UI thread, and the views are taken from the host's
 * view on the first updater run that finds one.
 */
package de.talnolor.k.timepicker;

import android.view.View;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.ui.dialog.DatePickerFragment;
import de.talnolor.ui.dialog.TimePickerDialogFragment;
import de.talnolor.utils.AppUtils;

public class DateTimeWidget implements DateTimeView {
    /**
     * Package-private so that DateTimeUpdater and the picker listeners can reach the views and the
     * proxy directly.
     */
    AppAccessor app;
    View view;
    TextView dateText;
    TextView timeText;
    DateTimeProxy proxy;
    private BaseFragment host;

    public DateTimeWidget(AppAccessor app, BaseFragment host, DateTimeProxy proxy) {
        if (proxy == null) {
            throw new IllegalArgumentException("no null proxy allowed");
        }
        this.app = app;
        this.host = host;
        this.proxy = proxy;
        onRefresh();
    }

    /**
     * Each call that finds the views attaches fresh click listeners: the date view opens the date
     * picker and the time view the time picker.
     */
    final void initViews() {
        view = host.getView();
        if (view != null) {
            dateText = view.findViewById(R.id.button_date);
            timeText = view.findViewById(R.id.button_time);
        }
        if (dateText != null) {
            dateText.setOnClickListener(new DateClickListener());
        }

        if (timeText != null) {
            timeText.setOnClickListener(new TimeClickListener());
        }
    }

    @Override
    public void setTime(TalnolorDateTime date) {
        // Null is replaced by a new TalnolorDateTime, so the proxy never receives null from here.
        if (date == null) {
            date = new TalnolorDateTime();
        }
        proxy.setTime(date);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        AppUtils.runOnUiThread(new DateTimeUpdater(this));
    }

    @Override
    public void onEnabledChanged(boolean isEnabled) {
        // Before the first updater run has bound the views, both are null and this call has no
        // effect.
        if (dateText != null) {
            dateText.setEnabled(isEnabled);
        }
        if (timeText != null) {
            timeText.setEnabled(isEnabled);
        }
    }

    @Override
    public TalnolorDateTime getTime() {
        return proxy.getTime();
    }

    class DateClickListener implements View.OnClickListener {
        /**
         * Exposes the outer widget so DepartureTimeListener can call back into it;
         * TimeClickListener has the same field for ArrivalTimeListener.
         */
        final DateTimeWidget widget = DateTimeWidget.this;

        private DateClickListener() {
        }

        @Override
        public void onClick(View v) {
            app.getNavigator()
                    .push(new DatePickerFragment(app, host, new DepartureTimeListener(this),
                            proxy.getTime(), true));
        }
    }

    class TimeClickListener implements View.OnClickListener {
        final DateTimeWidget widget = DateTimeWidget.this;

        private TimeClickListener() {
        }

        @Override
        public void onClick(View v) {
            app.getNavigator()
                    .push(new TimePickerDialogFragment(app, host, new ArrivalTimeListener(this),
                            proxy.getTime(),
                            true));
        }
    }
}
