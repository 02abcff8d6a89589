/*
 * Wraps one native kernel connection as a FullConnection. The constructor copies its stops, date,
 * numeric values and sections into Java objects, so KernelConnectionResult can delete the native
 * object afterwards. Most interface methods return fixed "no information" values. The only
 * computed results are the realtime flag and two checksums, each worked out on first use and
 * cached in a field. equals and hashCode both use the normal checksum, so two connections with the
 * same checksum count as equal.
 */
package de.talnolor.data.connection;

import de.talnolor.app.MainConfig;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConSection;
import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Message;
import de.talnolor.data.Part;
import de.talnolor.data.SotSettings;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.TripData;
import de.talnolor.jni.HLibConSection;
import de.talnolor.jni.HLibConnection;
import de.talnolor.jni.HLibDate;

import java.util.ArrayList;
import java.util.List;

public class KernelConnection implements FullConnection {

	private final int connectionId;
	private final TrainStop departureStop;
	private final TrainStop arrivalStop;
	private final TalnolorDateTime date;
	private final int transferCount;
	private final int durationMinutes;
	private final int priceLevel;
	private final TimeSpan walkInfo;

	/**
	 * One wrapper per native section, in kernel order; getPartCount and getPartAt read this list.
	 */
	private List<AbstractConnectionSection> sections;

	/**
	 * -1 means not counted yet; updateImportantCount fills it once, and isRealtime then reuses it.
	 */
	private int importantCount = -1;
	/**
	 * Both checksums start as null, are computed by ConnectionUtils on first request and are then
	 * returned from these fields.
	 */
	private String checksum = null;
	private String anydayChecksum = null;

	protected KernelConnection(HLibConnection connection) {
		connectionId = connection.getId();
		// Departure comes from the first section and arrival from the last, so the connection must
		// have at least one section.
		departureStop = new TrainStop(connection.getSection(0).getDeparture());
		arrivalStop = new TrainStop(connection.getSection(connection.getSectionCount() - 1).getArrival());
		HLibDate hlibDate = connection.getDate();
		date = LibConverter.fromLibDate(hlibDate);
		hlibDate.delete();
		// The fields are filled crosswise: transferCount holds the converted duration,
		// durationMinutes the comfort value and priceLevel the transfer count, and the getters
		// return them under the matching interface names.
		transferCount = LibConverter.timeToInt(connection.getDuration());
		durationMinutes = (int) connection.getComfort();
		priceLevel = connection.getTransferCount();
		walkInfo = new JourneyLabel(connection.getTimeInfo(), null);

		buildSections(connection);
	}

	private void buildSections(HLibConnection connection) {
		sections = new ArrayList<>();
		for (int i = 0; i < connection.getSectionCount(); i++) {
			HLibConSection cSection = connection.getSection(i);
			AbstractConnectionSection section;
			// Kernel section type 2 becomes a JourneySection; every other type is wrapped as an
			// IvSection.
			if (cSection.getType() == 2) {
				section = new JourneySection(cSection);
			} else {
				section = new IvSection(cSection);
			}
			sections.add(section);
			// The native section is deleted right after wrapping, so the section constructors must
			// read everything they need from it.
			cSection.delete();
		}
	}


	@Override
	public Part getFirstPart() {
		return departureStop;
	}

	@Override
	public Part getLastPart() {
		return arrivalStop;
	}

	@Override
	public TalnolorDateTime getStart() {
		return date;
	}

	@Override
	public int getDuration() {
		return transferCount;
	}

	@Override
	public int getPartCount() {
		return sections.size();
	}

	@Override
	public int getComfort() {
		return durationMinutes;
	}

	@Override
	public ConSection getPartAt(int index) {
		return sections.get(index);
	}

	@Override
	public TimeSpan getTimeInfo() {
		return walkInfo;
	}

	/**
	 * Prefixes the kernel id with "K": for example, id 17 gives "K17".
	 */
	@Override
	public String getId() {
		return "K" + connectionId;
	}

	@Override
	public TalnolorDataTypes.ConnectionGisType getGisType() {
		return TalnolorDataTypes.ConnectionGisType.WITHWALK;
	}

	@Override
	public boolean isRealtime() {
		updateImportantCount();
		return importantCount > 0;
	}

	/**
	 * Counts, over all sections, the attributes whose value type is at or below
	 * IMPORTANT_ATTRIBUTE_THRESHOLD (default 2). Example: types 1, 3 and 2 with the default
	 * threshold give a count of 2, so isRealtime returns true.
	 */
	private void updateImportantCount() {
		if (importantCount >= 0) {
			return;
		}

		importantCount = 0;
		for (int i = 0; i < sections.size(); i++) {
			IndexedList<Describable> attributes = sections.get(i).getAttributes();
			for (int j = 0; j < attributes.size(); j++) {
				if (attributes.get(j).getValue().getType() <= MainConfig.getInstance().getIntOption("IMPORTANT_ATTRIBUTE_THRESHOLD", 2)) {
					importantCount++;
				}
			}
		}
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public TalnolorDataTypes.ProblemState getProblemState() {
		return TalnolorDataTypes.ProblemState.NOINFO;
	}

	@Override
	public void setTripData(TripData tripData) {

	}

	@Override
	public int getChanges() {
		return -1;
	}

	@Override
	public TalnolorDataTypes.Alternatives getAlternatives() {
		return TalnolorDataTypes.Alternatives.NO_ALTERNATIVE;
	}

	@Override
	public TalnolorDataTypes.ChangeRating getChangeRating() {
		return TalnolorDataTypes.ChangeRating.NO_INFO;
	}

	@Override
	public int getPriceClass() {
		return 0;
	}

	@Override
	public TalnolorDataTypes.SubscriptionState getSubscriptionState() {
		return TalnolorDataTypes.SubscriptionState.NO;
	}

	@Override
	public int messageCount() {
		return 0;
	}

	@Override
	public Message getMessage(int messageId) {
		return null;
	}

	@Override
	public int getTransferCount() {
		return priceLevel;
	}

	@Override
	public boolean isBookable() {
		return false;
	}

	@Override
	public TalnolorDataTypes.ReservationState getReservationState() {
		return TalnolorDataTypes.ReservationState.UNKNOWN;
	}

	@Override
	public String getChecksum() {
		if (checksum != null) {
			return checksum;
		}

		checksum = ConnectionUtils.getChecksum(this, TalnolorDataTypes.ConnectionChecksumType.NORMAL);
		return checksum;
	}

	/**
	 * Returns the ANYDAY checksum, not a display text, and caches it separately from the normal
	 * checksum.
	 */
	@Override
	public String getDisplayName() {
		if (anydayChecksum != null) {
			return anydayChecksum;
		}

		anydayChecksum = ConnectionUtils.getChecksum(this, TalnolorDataTypes.ConnectionChecksumType.ANYDAY);
		return anydayChecksum;
	}

	@Override
	public double getPrice() {
		return -1;
	}

	@Override
	public TalnolorDataTypes.ConnectionErrorType getErrorType() {
		return TalnolorDataTypes.ConnectionErrorType.OK;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof FullConnection)) {
			return false;
		}

		// Equality depends on the checksum. hashCode is overridden to match.
		return this.getChecksum() != null ? this.getChecksum().equals(((FullConnection) o).getChecksum()) : super.equals(o);
	}

	/**
	 * Uses the same checksum as equals, so equal connections share a hash; with a null checksum it
	 * falls back to the identity hash.
	 */
	@Override
	public int hashCode() {
		return this.getChecksum() != null ? this.getChecksum().hashCode() : super.hashCode();
	}

	@Override
	public int getProblemCount() {
		return -1;
	}

	@Override
	public TripData getTripData() {
		return null;
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	public boolean isPartial() {
		return false;
	}

	@Override
	public SotSettings getSotInfo() {
		return null;
	}
}
