/*
 * Declares a stop name and a stop subtitle per ConSection, and a stop title without arguments.
 */
package de.talnolor.text;

import de.talnolor.data.ConSection;

public interface StopFormatter {
	CharSequence formatStopName(ConSection maybe_leg);

	CharSequence formatStopTitle();

	CharSequence formatStopSubtitle(ConSection stop);
}
