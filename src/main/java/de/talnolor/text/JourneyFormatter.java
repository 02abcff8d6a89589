/*
 * Declares a title without arguments, three line texts for a MultiConnection and a journey title
 * for a Part, all as CharSequence.
 */
package de.talnolor.text;

import de.talnolor.data.MultiConnection;
import de.talnolor.data.Part;

public interface JourneyFormatter {
	CharSequence formatTitle();

	CharSequence formatLineTitle(MultiConnection connection);

	CharSequence formatJourneyTitle(Part part);

	CharSequence formatLineSubtitle(MultiConnection connection);

	CharSequence formatLineDetail(MultiConnection connection);
}
