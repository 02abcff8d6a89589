/*
 * Rebuilds the selector's button text and accessibility description from its current direction and
 * time, reading the owner's package-private fields directly. It runs through
 * DateTimeSelector.onRefresh, binds the view lazily and draws nothing while no button is
 * available.
 */
package de.talnolor.connection;

import android.text.Html;
import android.text.Spanned;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.DisplayFormatter.DateStyle;

class DateTimeTextUpdater implements Runnable
{
	final DateTimeSelector owner;
	
	DateTimeTextUpdater(DateTimeSelector owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if(owner.view == null)
			owner.bindView();
			
		// Returns without drawing when no button was found. While the screen's view is still null,
		// the next refresh tries to bind again.
		if(owner.dateTimeText == null)
			return;
			
		String transType;
		
		if(owner.departureMode.isActive())
			transType = owner.context.getString(de.talnolor.android.R.string.haf_departure_short);
		else
			transType = owner.context.getString(de.talnolor.android.R.string.haf_arrival_short);
		final String transTypeDescription = owner.departureMode.isActive() ? owner.context.getString(de.talnolor.common.R.string.haf_descr_dep) : owner.context.getString(de.talnolor.common.R.string.haf_descr_arr);
		
		TalnolorDateTime time = owner.dateTime.getTime();
		String text;
		String dateTimeDescription;
		if (time != null) {
			// useShortFormat picks VERY_SHORT over NORMAL for the visible date, while the
			// description always uses DESCRIPTION style.
			final String date = DisplayFormatter.formatDateWithStyle(owner.activity.getContext(), time, false, owner.useShortFormat ? DateStyle.VERY_SHORT : DateStyle.NORMAL);
			final String t = DisplayFormatter.formatTimeOnly(owner.activity.getContext(), time);
			text = owner.context.getString(de.talnolor.common.R.string.haf_datetime_arrdep_format, transType, date, t);
			dateTimeDescription = owner.activity.getContext().getString(de.talnolor.common.R.string.haf_descr_date_prefix) + " " +
					DisplayFormatter.formatDateWithStyle(owner.activity.getContext(), time, false, DateStyle.DESCRIPTION) + " " +
					owner.activity.getContext().getString(de.talnolor.common.R.string.haf_descr_time_prefix) + " " +
					t;
		} else {
			// A null time means now: the visible text uses its own format with the now string, and
			// the description gives only the time prefix and that string.
			final String now = owner.context.getString(de.talnolor.common.R.string.haf_date_now);
			text = owner.context.getString(de.talnolor.common.R.string.haf_now_arrdep_format, transType, now);
			dateTimeDescription = owner.activity.getContext().getString(de.talnolor.common.R.string.haf_descr_time_prefix) + " " + now;
		}

		// The format resources are parsed as HTML, so they may contain markup.
		final Spanned spannedText = Html.fromHtml(text);
		owner.dateTimeText.setText(spannedText);

		owner.dateTimeText.setContentDescription(owner.context.getString(de.talnolor.common.R.string.haf_descr_datetime_arrdep_format, transTypeDescription, dateTimeDescription));
	}

}
