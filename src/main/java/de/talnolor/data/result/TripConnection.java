/*
 * Wraps one HCIConnection from a reconstruction or trip-search result, together with the result's
 * shared HCICommon data, plan period and global messages, and exposes it as a FullConnection and
 * SectionGroup. The constructor builds everything that is kept: the merged message list, one
 * section object per raw section, the allParts list and optional tariff data. Most getters then
 * read the raw connection directly and map its flags and enums to the data-layer types. Equality
 * and hashing rest on the connection checksum, and the anyday checksum is computed lazily and
 * cached.
 */
package de.talnolor.data.result;

import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDataTypes.Alternatives;
import de.talnolor.data.TalnolorDataTypes.ChangeRating;
import de.talnolor.data.TalnolorDataTypes.ConnectionChecksumType;
import de.talnolor.data.TalnolorDataTypes.ConnectionErrorType;
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType;
import de.talnolor.data.TalnolorDataTypes.IVGisType;
import de.talnolor.data.TalnolorDataTypes.MessageGroup;
import de.talnolor.data.TalnolorDataTypes.ProblemState;
import de.talnolor.data.TalnolorDataTypes.ReservationState;
import de.talnolor.data.TalnolorDataTypes.SubscriptionState;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.ItemList;
import de.talnolor.data.Message;
import de.talnolor.data.Part;
import de.talnolor.data.SectionGroup;
import de.talnolor.data.SotSettings;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.TripData;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConSection;
import de.talnolor.hci.model.HCIConSectionType;
import de.talnolor.hci.model.HCIConSubscriptionState;
import de.talnolor.hci.model.HCIConnection;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.hci.model.HCISOTContext;
import de.talnolor.hci.model.HCIServiceResult_GenericTripSearch;
import de.talnolor.hci.model.HCIServiceResult_Reconstruction;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import static de.talnolor.data.TalnolorDataTypes.IVGisType.BIKE;
import static de.talnolor.data.TalnolorDataTypes.IVGisType.CAR;
import static de.talnolor.data.TalnolorDataTypes.IVGisType.KISSRIDE;
import static de.talnolor.data.TalnolorDataTypes.IVGisType.PARKRIDE;
import static de.talnolor.data.TalnolorDataTypes.IVGisType.TAXI;
import static de.talnolor.data.TalnolorDataTypes.IVGisType.WALK;

public class TripConnection implements SectionGroup, FullConnection {

    /**
     * Checksum to use for anyday-comparisons. This field is filled on demand.
     */
    private String cachedAnyDayChecksum = null;

    /**
     * Tariff data of this connection, if any.
     */
    private TripData transferResult = null;

    /**
     * Set once trip data has been assigned via setTripData.
     */
    private boolean transferResultSet = false;

    /**
     * Plan begin and end strings of the service result, used only to resolve the service-day
     * bitfield in getTimeInfo.
     */
    private String fpBegin;
    private String fpEnd;

    private HCIConnection connection;
    private HCICommon common;

    /**
     * Result-level messages shared by every connection built from the same result.
     */
    private List<HCIMessage> globalMessages;
    /**
     * Global messages followed by the connection's own messages, filled once by initMessages.
     */
    private Vector<Message> overviewMessages;
    /**
     * One entry per raw section, at the same index as in the connection's secL.
     */
    private Vector<ConSection> sections;
    /**
     * Sections followed by the first and last stop, so it holds partCount + 2 entries.
     */
    private List<ItemList> allParts;

    /**
     * create connection from reconstruction
     *
     * @param serviceResult
     */
    public TripConnection(HCIServiceResult_Reconstruction serviceResult) {
        // Always wraps the first connection of the result, so the result must hold at least one,
        // otherwise get(0) throws.
        this(serviceResult.getFpB(), serviceResult.getFpE(), serviceResult.getOutConL().get(0), serviceResult.getCommon(), serviceResult.getOutGlobMsgL());
    }

    /**
     * create connection from tripSearch result
     *
     * @param serviceResult
     * @param pos
     */
    TripConnection(HCIServiceResult_GenericTripSearch serviceResult, int pos) {
        // pos must be a valid index into outConL.
        this(serviceResult.getFpB(), serviceResult.getFpE(), serviceResult.getOutConL().get(pos), serviceResult.getCommon(), serviceResult.getOutGlobMsgL());
    }

    /**
     * Connection and common are assigned before initMessages and the section loop because both
     * read them.
     */
    private TripConnection(String fpb, String fpe, HCIConnection c, HCICommon common, List<HCIMessage> gmsg) {
        this.fpBegin = fpb;
        this.fpEnd = fpe;
        connection = c;
        this.common = common;
        globalMessages = gmsg;
        overviewMessages = new Vector<>();

        initMessages();

        sections = new Vector<>();

        // getPartCount is the size of secL, so index i is passed to each section object, which
        // reads its own raw entry.
        for (int i = 0; i < getPartCount(); i++) {
            // Sections carrying a journey get JourneyConnectionSection; all others, such as walks or
            // transfers, get ConnectionSection.
            if (c.getSecL().get(i).getJny() != null) {
                sections.add(new JourneyConnectionSection(this, c, common, i));
            } else {
                sections.add(new ConnectionSection(this, c, common, i));
            }
        }

        // Example with 3 sections: indices 0 to 2 are the sections, 3 is the first stop and 4 the
        // arrival stop.
        allParts = new ArrayList<>();
        allParts.addAll(sections);
        allParts.add(getFirstPart());
        allParts.add(getLastPart());

        //init tariff
        if (c.getTrfRes() != null) {
            // Tariff data is built only when the raw connection carries a tariff result; otherwise
            // transferResult stays null until setTripData is called.
            this.transferResult = new TariffData(
                    c.getTrfRes(),
                    c.getOvwTrfRefL(),
                    c.getCtxRecon(),
                    common
            );
        }
    }

    /**
     * get fpBegin
     */
    String getFpBegin() {
        return fpBegin;
    }

    /**
     * get fpEnd
     */
    String getFpEnd() {
        return fpEnd;
    }

    /******************************************************************************************
     * Message
     */

    private void initMessages() {
        // Global messages are added first, tagged as overview messages, so they come before the
        // connection's own messages in messageCount/getMessage.
        HciUtils.addMessagesToList(overviewMessages, globalMessages, common, true, MessageGroup.OVERVIEW, null, 0);
        // Connection messages are added with the flag false and no message group, unlike the
        // global ones above.
        HciUtils.addMessages(overviewMessages, connection.getMsgL(), common, false, null);
    }

    @Override
    public int messageCount() {
        return overviewMessages.size();
    }

    @Override
    public Message getMessage(int i) {
        return overviewMessages.get(i);
    }


    /**
     * get first part
     */
    @Override
    public Part getFirstPart() {
        // Creates a new JourneyStop on every call from section 0; allParts keeps the instance
        // created during construction.
        return JourneyStop.createFromSection(connection, common, 0);
    }

    /**
     * get last part
     */
    @Override
    public Part getLastPart() {
        // Uses the arrival side of the last section, at index partCount - 1.
        return JourneyStop.createArrivalFromSection(connection, common, getPartCount() - 1);
    }

    @Override
    /**
     * Get start time for connection
     * @return start time
     */
    public TalnolorDateTime getStart() {
        return HciUtils.parseDate(connection.getDate());
    }

    @Override
    /**
     * Get Duration for connection
     * @return duration time
     */
    public int getDuration() {
        return HciUtils.parseTime(connection.getDur());
    }

    @Override
    /**
     * Get useable time of the connection
     * @return useable time
     */
    public int getChanges() {
        return connection.getUseableTime();
    }

    @Override
    /**
     * Get distance of the connection
     * @return distance
     */
    public int getPriceClass() {
        return connection.getDist();
    }

    @Override
    /**
     * Get number of changes
     * @return changes
     */
    public int getComfort() {
        return connection.getChg();
    }

    @Override
    /**
     * Get number of parts
     * @return Number of parts
     */
    public int getPartCount() {
        return connection.getSecL().size();
    }

    @Override
    /**
     * Get part at position
     * @return section at position
     */
    public ConSection getPartAt(int pos) {
        // Returns the section object built in the constructor, not a new one.
        return sections.get(pos);
    }

    @Override
    public TimeSpan getTimeInfo() {
        // The service-day data is resolved against the plan begin and end of the result.
        return HciUtils.convertServiceDays(connection.getSDays(), fpBegin, fpEnd);
    }

    @Override
    public double getPrice() {
        // CO2 value of the connection, -1 if not available
        if (connection.getEco() != null) {
            // Both levels are checked, because eco may be null and a null boxed co2 would throw on
            // unboxing into the double return.
            if (connection.getEco().getCo2() != null) {
                return connection.getEco().getCo2();
            }
        }

        return -1;
    }

    @Override
    public String getId() {
        // A null and an empty id are both reported as null, so callers only need a null test.
        if (connection.getCid() == null || connection.getCid().equals("")) {
            return null;
        }

        return connection.getCid();
    }

    @Override
    public ConnectionGisType getGisType() {
        // A connection made of a single IvGisStop section is pure individual transport: walk, bike
        // and car-like types map to the ONLY variants, and any other type, including PARKRIDE,
        // gives UNKNOWN.
        if (getPartCount() == 1 && getPartAt(0) instanceof IvGisStop) {
            IVGisType ivgisType = ((IvGisStop) getPartAt(0)).getIvGisType();

            if (ivgisType == WALK) {
                return ConnectionGisType.WALKONLY;
            }

            if (ivgisType == BIKE) {
                return ConnectionGisType.BIKEONLY;
            }

            if (ivgisType == CAR
                    || ivgisType == KISSRIDE
                    || ivgisType == TAXI) {
                return ConnectionGisType.CARONLY;
            } else {
                return ConnectionGisType.UNKNOWN;
            }

        } else if (getPartAt(0) instanceof IvGisStop || getPartAt(getPartCount() - 1) instanceof IvGisStop) {
            boolean withBike = false;
            boolean withCar = false;

            if (getPartAt(0) instanceof IvGisStop) {
                IVGisType type = ((IvGisStop) getPartAt(0)).getIvGisType();
                if (type == BIKE) {
                    withBike = true;
                } else if (type == CAR
                        || type == KISSRIDE
                        || type == PARKRIDE
                        || type == TAXI) {
                    withCar = true;
                }
            }
            if (getPartAt(getPartCount() - 1) instanceof IvGisStop) {
                IVGisType type = ((IvGisStop) getPartAt(getPartCount() - 1)).getIvGisType();
                if (type == BIKE) {
                    withBike = true;
                } else if (type == CAR
                        || type == KISSRIDE
                        || type == PARKRIDE
                        || type == TAXI) {
                    withCar = true;
                }
            }

            // The car flag is tested first, so car outranks bike when both ends are individual
            // transport.
            if (withCar) {
                return ConnectionGisType.WITHCAR;
            }

            if (withBike) {
                return ConnectionGisType.WITHBIKE;
            }

            return ConnectionGisType.WITHWALK;

        } else {
            // A connection with no IvGisStop at either end is also reported as WITHWALK.
            return ConnectionGisType.WITHWALK;
        }
    }

    @Override
    public String getSubtitle() {
        return connection.getCtxRecon();
    }


    @Override
    public int getProblemCount() {
        // A missing badSecRefX is reported as -1; otherwise the raw value is returned unchanged.
        return connection.getBadSecRefX() == null ? -1 : connection.getBadSecRefX();
    }

    @Override
    public ProblemState getProblemState() {
        // The full cancellation pass runs before the reachability pass, so CANCEL outranks
        // TOOLATE. Example: section 0 is unreachable and section 2 is cancelled, which gives
        // CANCEL.
        for (int i = 0; i < getPartCount(); i++) {
            HCIConSection section = connection.getSecL().get(i);
            // Only JNY sections count; one is cancelled when its journey, its departure or its
            // arrival is flagged, each part null-guarded.
            if ((section.getType() == HCIConSectionType.JNY) && ((section.getJny() != null && section.getJny().getIsCncl())
                    || (section.getDep() != null && section.getDep().getDCncl())
                    || (section.getArr() != null && section.getArr().getACncl()))) {
                return ProblemState.CANCEL;
            }
        }

        for (int i = 0; i < getPartCount(); i++) {
            HCIConSection section = connection.getSecL().get(i);

            // A JNY section whose journey is marked not reachable makes the whole connection
            // TOOLATE.
            if ((section.getType() == HCIConSectionType.JNY) && (section.getJny() != null && !section.getJny().getIsRchbl())) {
                return ProblemState.TOOLATE;
            }
        }

        return ProblemState.INTIME;
    }

    @Override
    public Alternatives getAlternatives() {
        // hasAlt is tested first, so a connection flagged both ways reports HAS_ALTERNATIVE.
        if (connection.getHasAlt()) {
            return Alternatives.HAS_ALTERNATIVE;
        }

        if (connection.getIsAlt()) {
            return Alternatives.IS_ALTERNATIVE;
        }

        return Alternatives.NO_ALTERNATIVE;
    }

    @Override
    public ChangeRating getChangeRating() {
        return HciUtils.convertChangeRating(connection.getSotRating());
    }

    @Override
    public SubscriptionState getSubscriptionState() {
        // Null and any state other than F or P map to NO; F maps to YES and P to PARTIAL.
        if (connection.getConSubscr() == null) {
            return SubscriptionState.NO;
        } else if (connection.getConSubscr() == HCIConSubscriptionState.F) {
            return SubscriptionState.YES;
        } else if (connection.getConSubscr() == HCIConSubscriptionState.P) {
            return SubscriptionState.PARTIAL;
        } else {
            return SubscriptionState.NO;
        }
    }

    @Override
    public TripData getTripData() {
        return transferResult;
    }

    @Override
    public void setTripData(TripData transferResult) {
        // The flag is set even when null is passed, and isCancelled reports this flag.
        this.transferResult = transferResult;
        this.transferResultSet = true;
    }

    @Override
    public boolean isCancelled() {
        // True once setTripData has been called, whatever value was passed.
        return transferResultSet;
    }

    @Override
    public boolean equals(Object object) {
        // Any FullConnection with an equal checksum counts as equal; with no own checksum this
        // falls back to Object identity.
        if (this == object) return true;
        if (!(object instanceof FullConnection)) return false;

        if (getChecksum() != null) {
            return getChecksum().equals(((FullConnection) object).getChecksum());
        }

        return super.equals(object);
    }

    @Override
    public int hashCode() {
        // Hashes the same checksum that equals compares, so equal connections share a hash code.
        String checksum = getChecksum();
        return checksum != null ? checksum.hashCode() : super.hashCode();
    }

    @Override
    public boolean isBookable() {
        return connection.getShowARSLink();
    }

    @Override
    public boolean isPartial() {
        return connection.getIsPref();
    }

    @Override
    public SotSettings getSotInfo() {
        // No SOT context is passed; the cast on null picks the HCISOTContext overload.
        return HciUtils.convertSotContext(common, (HCISOTContext) null);
    }

    @Override
    public ReservationState getReservationState() {

        // F, S and B map to the reservation classes; any other state gives UNKNOWN.
        switch (connection.getResState()) {
            case F:
                return ReservationState.CLASS_1;
            case S:
                return ReservationState.CLASS_2;
            case B:
                return ReservationState.CLASS_ALL;
            default:
                return ReservationState.UNKNOWN;

        }
    }

    @Override
    public boolean isRealtime() {
        return false;
    }

    /*****************************************************************************************
     * SectionGroup Implementation (Trip)
     */

    @Override
    public List<? extends ItemList> getSections() {
        // Returns the internal list itself, whose last two entries are the first and last stops.
        return allParts;
    }

    @Override
    public int getTransferCount() {
        return 0;
    }

    /*****************************************************************************************
     * id-generation
     */

    /**
     * generates the checksum of this connection according to cksum field in HCIConnection
     *
     * @return checksum
     */
    @Override
    public String getChecksum() {
        // The server-supplied cksum wins; the NORMAL checksum is computed only when it is absent,
        // and is recomputed on every call.
        String checksum = connection.getCksum();
        return checksum == null ? ConnectionUtils.getChecksum(this, ConnectionChecksumType.NORMAL) : checksum;
    }

    @Override
    public String getDisplayName() {
        // Returns the ANYDAY checksum, computed on first call and cached; a null result is not
        // cached and is recomputed next time.
        if (this.cachedAnyDayChecksum != null) {
            return this.cachedAnyDayChecksum;
        }

        this.cachedAnyDayChecksum = ConnectionUtils.getChecksum(this, ConnectionChecksumType.ANYDAY);
        return this.cachedAnyDayChecksum;
    }

    @Override
    public ConnectionErrorType getErrorType() {
        // A null error and OK both give OK; WARN maps to WARN, EXP to EXPIRED, and any other value
        // to OK.
        if (connection.getErr() == null) {
            return ConnectionErrorType.OK;
        }

        switch (connection.getErr()) {
            case WARN:
                return ConnectionErrorType.WARN;
            case EXP:
                return ConnectionErrorType.EXPIRED;
            case OK:
            default:
                return ConnectionErrorType.OK;
        }
    }
}
