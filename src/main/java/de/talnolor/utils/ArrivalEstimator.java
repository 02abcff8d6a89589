package de.talnolor.utils;

import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDateTime;

/**
 * Estimates the current position along a list of segments based on the
 * departure and arrival times of the segments. Call {@link #onChanged()} to
 * update the estimate to the current time.
 */
public class ArrivalEstimator extends SectionPositionList {
	@Override
	public void onChanged() {
		// Recomputes the position from the current wall-clock time.
		currentPosition = findDepartureIndex(new TalnolorDateTime());
	}

	/**
	 * Find the position of the section that is currently travelled, aka the
	 * section between the departure and the arrival station.
	 *
	 * @return Position of the current section, or -1 if there are fewer than
	 * two segments.
	 */
	synchronized int findDepartureIndex(TalnolorDateTime time) {
		// Shortcut if there are fewer than two segments.
		if (segments.size() < 2) {
			return -1;
		}

		// Initialize i with first segment index where a
		// departure time is existing and where the storage arrays
		// contain valid information.
		int i;
		// Skips leading segments whose departure time value is negative, meaning none is set.
		for (i = 0; i < segments.size(); i++) {
			int value = ConnectionUtils.getTimeValue(segments.get(i), true);
			if (value >= 0) {
				break;
			}
		}
		// Shortcut if no segments exist that contain valid departure times.
		if (i >= segments.size()) {
			return toPosition(0);
		}
		// Now i contains the index of the last departure station and its
		// departure time. These information is used for calculation in the
		// upcoming loop.
		int sectionDeparture = getTimeAt(i, false);
		// Times are compared in whole seconds since the epoch, as int.
		int segStartTime = (int) (time.getMillis() / 1000);
		for (int j; i < segments.size(); i = j) {
			// Read arrival time of segment and check if it's already in the
			// future.
			int sectionArrival = getTimeAt(i, true);
			// Stops at the first section whose arrival or departure has not yet passed.
			if (segStartTime <= sectionArrival || segStartTime <= sectionDeparture) {
				// Now we found the array index of the last departure station.
				return toPosition(i);
			}

			// Element not found. Now search for the next departure station
			// i.e. the station whose departure time is set.
			for (j = i + 1; j < segments.size(); j++) {
				if (ConnectionUtils.getTimeValue(segments.get(j), false) >= 0) {
					break;
				}
			}

			// If no more departure stations are available, break the loop and
			// return the last index.
			if (j >= segments.size()) {
				break;
			}

			// Next iteration: reuse the last departure time and arrival time
			// for the next calculation.
			sectionDeparture = getTimeAt(j, false);

			// Interpolate between both segments if the next departure lies
			// after the last arrival and is still in the future.
			if (sectionDeparture > sectionArrival && segStartTime < sectionDeparture) {
				// Linear interpolation during a stop. For example, positions 100 and 200 with
				// arrival at 1000 s, departure at 1100 s and now at 1050 s give 150.
				return toPosition(i)
						+ (toPosition(j) - toPosition(i)) * (segStartTime - sectionArrival) / (sectionDeparture - sectionArrival);
			}
		}

		// Fallback if nothing has been found.
		return toPosition(segments.size() - 1);
	}

	private int getTimeAt(int segment, boolean arrival) {
		int t = ConnectionUtils.getTimeValue(segments.get(segment), arrival);
		if (t < 0) { return -1; }
		// Anchors the relative time value to the base date totalLength before converting it to
		// seconds.
		long offset = new TalnolorDateTime(totalLength, t).getMillis() / 1000;
		return (int) offset;
	}

}
