/*
 * Declares a default text and a per-ConSection stop text, both as CharSequence.
 */
package de.talnolor.text;

import de.talnolor.data.ConSection;

public interface CharSequenceFormatter {
	CharSequence formatDefault();

	CharSequence formatStop(ConSection maybe_leg);
}
