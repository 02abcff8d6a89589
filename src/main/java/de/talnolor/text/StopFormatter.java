package de.talnolor.text;

import de.talnolor.data.Connection2;

/**
 * Produces the name, title and subtitle text for stops.
 */
public interface StopFormatter {
	CharSequence formatStopName(Connection2 maybe_leg);

	CharSequence formatStopTitle();

	CharSequence formatStopSubtitle(Connection2 stop);
}
