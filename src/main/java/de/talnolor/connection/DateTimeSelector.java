/*
 * Drives a date/time button. The chosen time lives in a DateTimeProxy and the departure-or-arrival
 * choice lives in a ToggleState. Each change redraws the label through onRefresh, which hands a
 * DateTimeTextUpdater to AppUtils.runOnUiThread. That updater binds the TextView lazily, because
 * the screen's view may not exist yet when the selector is built. A click opens a
 * DateTimePickerFragment, whose result comes back through TimeSetListener into setTime. Instances
 * come only from the Builder.
 */
package de.talnolor.connection;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.ConfigOptions;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.k.options.OptionsView;
import de.talnolor.k.options.ToggleState;
import de.talnolor.k.timepicker.DateTimeProxy;
import de.talnolor.k.timepicker.DateTimeView;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.LocationModeAware;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.dialog.DateTimePickerFragment;
import de.talnolor.utils.AppUtils;

public class DateTimeSelector implements DateTimeView, OptionsView {
	AppAccessor activity;
	Context context;
	private BaseFragment screen;
	View view;
	DateTimeProxy dateTime;
	ToggleState departureMode;
    TextView dateTimeText;

	private boolean showDeparture = true;
	private boolean showArrival = true;
	boolean useShortFormat = true;

    final LocationModeAware request;

    private DateTimeSelector(Builder builder) {
        // Only the proxy is checked here, but activity must not be null either, since its context
        // is fetched right away.
        if(builder.dateTime == null)
            throw new IllegalArgumentException("no null proxy allowed");

        this.activity = builder.activity;
        this.context = activity.getContext();
        this.screen = builder.screen;
        this.dateTime = builder.dateTime;
        this.departureMode = builder.departureMode;
        this.useShortFormat = builder.shortFormat;
        this.request = builder.request;

        onRefresh();
    }

	public void setDepartureArrival(boolean departure, boolean arrival)
	{
		// These flags only choose which directions the picker offers on the next click, so no
		// redraw follows. Passing false for both throws.
		if(!departure && !arrival)
			throw new IllegalArgumentException("At least departure or arrival must be enabled");
		this.showDeparture = departure;
		this.showArrival = arrival;
	}

    @Override
    public TalnolorDateTime getTime() {
        return dateTime.getTime();
    }

	@Override
	public void setTime(TalnolorDateTime time)
	{
		// A null time means now. When REQUEST_NOW_SETS_NOW_MODE is false (it defaults to true),
		// null is replaced by a new TalnolorDateTime, so the label shows a date and time instead
		// of the now text.
		if(time == null && !ConfigOptions.getInstance().getBooleanOption("REQUEST_NOW_SETS_NOW_MODE", true)){
			dateTime.setTime(new TalnolorDateTime());
		}else{
			dateTime.setTime(time);
		}
		
		onRefresh();
	}

	@Override
	public boolean isActive() {
		return departureMode.isActive();
	}
	
	@Override
	public void setActive(boolean value) {
		// Redraws only on an actual change, so repeated calls with the same value post nothing.
		if(departureMode.isActive() != value)
		{
			departureMode.setActive(value);
			onRefresh();
		}
	}

	@Override
	public void onRefresh() {
		AppUtils.runOnUiThread(new DateTimeTextUpdater(this));
	}
	
	/**
	 * The updater calls this only while view is null, so once a view is found it is not bound
	 * again. If the view is missing, dateTimeText keeps its old value.
	 */
	final void bindView() {
		view = screen.getView();
		if(view != null)
			 dateTimeText = (TextView)view.findViewById(R.id.button_datetime);
		
		if(dateTimeText != null)
			dateTimeText.setOnClickListener(new ClickHandler());
	}

	public static class Builder {
        BaseFragment screen;
        DateTimeProxy dateTime;
        ToggleState departureMode;
        LocationModeAware request = null;
		/**
		 * Defaults to false and replaces the field's true initial value, so a built selector uses
		 * the NORMAL date style unless setShortFormat(true) is called.
		 */
		boolean shortFormat = false;
		final AppAccessor activity;

		public Builder(AppAccessor activity) {
			this.activity = activity;
		}

        public Builder setScreen(BaseFragment screen) {
            this.screen = screen;
            return this;
        }

        public Builder setDateTime(DateTimeProxy dateTime) {
            this.dateTime = dateTime;
            return this;
        }

        public Builder setDepartureMode(ToggleState departureMode) {
            this.departureMode = departureMode;
            return this;
        }

        public Builder setRequest(LocationModeAware request) {
            this.request = request;
            return this;
        }
		
		public Builder setShortFormat(boolean format) {
            this.shortFormat = format;
            return this;
        }

        public DateTimeSelector build() {
            return new DateTimeSelector(this);
        }
	}

    @Override
    public void onEnabledChanged(boolean isEnabled) {
        if (dateTimeText != null)
            dateTimeText.setEnabled(isEnabled);
    }


    class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Tracking.trackEvent("date-time-picker", new Tracking.Param[0]);
            // Seeds the picker with the stored time, or with a new TalnolorDateTime when none is
            // stored, and with the current direction.
            DateTimePickerFragment fragment = new DateTimePickerFragment(
                    activity, screen,
                    new TimeSetListener(DateTimeSelector.this),
                    dateTime.getTime() != null ? dateTime.getTime()
                            : new TalnolorDateTime(),
                    departureMode.isActive());
            fragment.setDirectionsVisible(showDeparture, showArrival);
            activity.getNavigator().push(fragment);
        }
    }
}
