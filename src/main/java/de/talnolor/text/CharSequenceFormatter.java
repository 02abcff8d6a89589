package de.talnolor.text;

import de.talnolor.data.Connection2;

/**
 * Produces text for a default case or for a single stop.
 */
public interface CharSequenceFormatter {
	CharSequence formatDefault();

	CharSequence formatStop(Connection2 maybe_leg);
}
