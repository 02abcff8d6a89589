package de.talnolor.text;

import android.text.Spannable;

import de.talnolor.data.Part;

/**
 * Declares Spannable renderings of a Part in normal, full, short and detail forms, each with
 * boolean highlight or real-time options. Also declares an empty text that depends on real-time.
 */
public interface SpannableFormatter {
	Spannable formatJourney(Part part, boolean highlightRedBus);

	Spannable formatJourneyFull(Part part, boolean highlightRedBus, boolean highlightIntermediateStops, boolean highlightStopsByFilter);

	Spannable formatEmpty(boolean isRealTime);

	Spannable formatJourneyShort(Part part, boolean isRealTime);

	Spannable formatJourneyDetails(Part part, boolean highlightLine, boolean highlightOperator);
}
