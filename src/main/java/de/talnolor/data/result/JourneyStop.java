/*
 * Builds one stop of a journey or connection section from the raw HCI stop, resolving its
 * location, remarks and messages against the shared common tables. The static factories choose
 * which halves to fill: departure fields only, arrival fields only, or both for intermediate
 * stops. The section variants first look up the stop and the approximate-delay flag in a
 * connection section. Every factory goes through the private constructor, which parses the
 * location and sets up the message and remark lists before the factory fills fields and appends to
 * them.
 */
package de.talnolor.data.result;

import de.talnolor.data.IndexedList;
import de.talnolor.data.Describable;
import de.talnolor.data.Place;
import de.talnolor.data.Message;
import de.talnolor.data.Part;
import de.talnolor.data.Platform;
import de.talnolor.data.impl.Descriptor;
import de.talnolor.data.impl.ValueList;
import de.talnolor.hci.convert.HciResultConverter;
import de.talnolor.hci.convert.PlatformMapper;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConSection;
import de.talnolor.hci.model.HCIConnection;
import de.talnolor.hci.model.HCIJourneyStop;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIRemarkType;

import java.util.ArrayList;
import java.util.List;

public class JourneyStop implements Part {
    private Place location;

    private Platform depPlatform;
    private Platform arrPlatform;

    /**
     * Times are the values parsed by HciUtils.parseTime, with -1 when the stop gives none for that
     * side and kind.
     */
    private int arrScheduledTime = -1;
    private int arrRealTime = -1;
    private int depScheduledTime = -1;
    private int depRealTime = -1;

    /**
     * Zero when the stop carries no offset; every factory sets both sides, even for a
     * departure-only or arrival-only stop.
     */
    private int depTzOffset;
    private int arrTzOffset;

    /**
     * Set only when the stop names a separate location index for that side.
     */
    private Place depVia;
    private Place arrVia;

    /**
     * Holds the location's messages, copied in the constructor, followed by the stop's own
     * messages from addMessages.
     */
    private List<Message> messages;
    /**
     * Filled only through addValue, so its entries carry no stop range.
     */
    private ValueList<Describable> remarks;

    /**
     * Taken from the stop's isAdd flag in every factory.
     */
    private boolean isAdditional;

    /**
     * Holds the approximate-delay flag passed to the factory, not a value read from the stop.
     */
    private boolean departureFlag;
    private boolean depPlatformChanged;
    private boolean depCancelled;
    /**
     * Colour value from HciUtils.getIconColor for the stop's departure icon index.
     */
    private int depIcon;
    private boolean depHidden;

    private boolean arrivalFlag;
    private boolean arrPlatformChanged;
    private boolean arrCancelled;
    private int arrIcon;
    private boolean arrHidden;

    /**
     * Builds the departure half from section idx of the connection; the approximate-delay flag is
     * false when the section has no journey.
     */
    protected static JourneyStop createFromSection(HCIConnection connection, HCICommon common, int idx) {
        HCIConSection consectionSection = connection.getSecL().get(idx);
        boolean approxDelay = consectionSection.getJny() != null ? consectionSection.getJny().getApproxDelay() : false;

        return createDeparture(common, consectionSection.getDep(), approxDelay);
    }

    protected static JourneyStop createDeparture(HCICommon common, HCIJourneyStop hciJourneyStop, boolean approximated) {
        HCILocation hciLocation = HciUtils.getItemOrThrow(common.getLocL(), hciJourneyStop.getLocX());
        Platform scheduledPlatform = PlatformMapper.convertPlatform(hciJourneyStop.getDPltfS());
        Platform rtPlatform = PlatformMapper.convertPlatform(hciJourneyStop.getDPltfR());
        // A missing scheduled or real-time time string leaves -1 instead of calling the parser.
        int scheduledDepartureTime = hciJourneyStop.getDTimeS() != null ? HciUtils.parseTime(hciJourneyStop.getDTimeS()) : -1;
        int rtDepartureTime = hciJourneyStop.getDTimeR() != null ? HciUtils.parseTime(hciJourneyStop.getDTimeR()) : -1;
        boolean isDepartureCanceled = hciJourneyStop.getDCncl();
        JourneyStop part = new JourneyStop(hciLocation, common);
        part.departureFlag = approximated;
        part.depPlatformChanged = hciJourneyStop.getDPlatfCh();
        // The real-time platform wins when the platform-changed flag is set or no scheduled
        // platform exists. Otherwise the scheduled one is kept, even if a real-time one is
        // present.
        part.depPlatform = part.depPlatformChanged || scheduledPlatform == null ? rtPlatform : scheduledPlatform;
        part.depScheduledTime = scheduledDepartureTime;
        part.depRealTime = rtDepartureTime;
        part.depCancelled = isDepartureCanceled;
        part.depIcon = HciUtils.getIconColor(common, hciJourneyStop.getDIconRX());
        part.isAdditional = hciJourneyStop.getIsAdd();
        part.depHidden = hciJourneyStop.getDHide();
        if (hciJourneyStop.getDLocX() != null) {
            // Parsed through the same converter as the stop's own location, after which its type
            // is overwritten.
            part.depVia = new HciResultConverter().parseLocation(common.getLocL().get(hciJourneyStop.getDLocX()), common);
            part.depVia.setType(102);
        }

        // The stop's remarks come from its location's remark references, each an index into
        // common's remark table. Only type A remarks are kept.
        for (Integer remarkIndex : hciLocation.getRRefL()) {
            HCIRemark remark = common.getRemL().get(remarkIndex);
            if (remark.getType() == HCIRemarkType.A) {
                part.remarks.addValue(new Descriptor(remark.getCode(), remark.getTxtN(), remark.getPrio()));
            }
        }

        // Runs after the constructor has copied the location's messages, so stop messages follow
        // them in the list.
        addMessages(part, hciJourneyStop, common);

        part.depTzOffset = hciJourneyStop.getDTZOffset() != null ? hciJourneyStop.getDTZOffset() : 0;
        part.arrTzOffset = hciJourneyStop.getATZOffset() != null ? hciJourneyStop.getATZOffset() : 0;

        return part;
    }

    /**
     * Mirrors createFromSection for the section's arrival stop.
     */
    protected static JourneyStop createArrivalFromSection(HCIConnection connection, HCICommon common, int idx) {
        HCIConSection consectionSection = connection.getSecL().get(idx);
        boolean approxDelay = consectionSection.getJny() != null ? consectionSection.getJny().getApproxDelay() : false;

        return createArrival(common, consectionSection.getArr(), approxDelay);
    }

    /**
     * Arrival counterpart of createDeparture: the same lookups, platform rule and remark filter,
     * applied to the A-prefixed stop fields.
     */
    protected static JourneyStop createArrival(HCICommon common, HCIJourneyStop hciJourneyStop, boolean approximated) {
        HCILocation hciLocation = HciUtils.getItemOrThrow(common.getLocL(), hciJourneyStop.getLocX());
        Platform scheduledPlatform = PlatformMapper.convertPlatform(hciJourneyStop.getAPltfS());
        Platform rtPlatform = PlatformMapper.convertPlatform(hciJourneyStop.getAPltfR());
        int scheduledArrivalTime = hciJourneyStop.getATimeS() != null ? HciUtils.parseTime(hciJourneyStop.getATimeS()) : -1;
        int rtArrivalTime = hciJourneyStop.getATimeR() != null ? HciUtils.parseTime(hciJourneyStop.getATimeR()) : -1;
        boolean isArrivalCanceled = hciJourneyStop.getACncl();
        JourneyStop part = new JourneyStop(hciLocation, common);
        part.arrivalFlag = approximated;
        part.arrPlatformChanged = hciJourneyStop.getAPlatfCh();
        part.arrPlatform = part.arrPlatformChanged || scheduledPlatform == null ? rtPlatform : scheduledPlatform;
        part.arrScheduledTime = scheduledArrivalTime;
        part.arrRealTime = rtArrivalTime;
        part.arrCancelled = isArrivalCanceled;
        part.arrIcon = HciUtils.getIconColor(common, hciJourneyStop.getAIconRX());
        part.isAdditional = hciJourneyStop.getIsAdd();
        part.arrHidden = hciJourneyStop.getAHide();

        if (hciJourneyStop.getALocX() != null) {
            part.arrVia = new HciResultConverter().parseLocation(common.getLocL().get(hciJourneyStop.getALocX()), common);
            part.arrVia.setType(102);
        }

        for (Integer remarkIndex : hciLocation.getRRefL()) {
            HCIRemark remark = common.getRemL().get(remarkIndex);
            if (remark.getType() == HCIRemarkType.A) {
                part.remarks.addValue(new Descriptor(remark.getCode(), remark.getTxtN(), remark.getPrio()));
            }
        }

        addMessages(part, hciJourneyStop, common);

        part.depTzOffset = hciJourneyStop.getDTZOffset() != null ? hciJourneyStop.getDTZOffset() : 0;
        part.arrTzOffset = hciJourneyStop.getATZOffset() != null ? hciJourneyStop.getATZOffset() : 0;

        return part;
    }

    /**
     * Here idx picks the connection section and stopIdx picks the stop inside that section's
     * journey stop list.
     */
    protected static JourneyStop createIntermediateFromSection(HCIConnection connection, HCICommon common, int idx, int stopIdx) {
        HCIConSection consectionSection = connection.getSecL().get(idx);
        boolean approxDelay = consectionSection.getJny() != null ? consectionSection.getJny().getApproxDelay() : false;

        return createIntermediate(common, consectionSection.getJny().getStopL().get(stopIdx), approxDelay);
    }

    /**
     * Fills both halves of the stop with the same platform and time rules as the single-sided
     * factories; the approximate flag is stored on both sides.
     */
    protected static JourneyStop createIntermediate(HCICommon common, HCIJourneyStop hciJourneyStop, boolean approximated) {
        HCILocation hciLocation = HciUtils.getItemOrThrow(common.getLocL(), hciJourneyStop.getLocX());

        Platform scheduledDeparturePlatform = PlatformMapper.convertPlatform(hciJourneyStop.getDPltfS());
        Platform rtDeparturePlatform = PlatformMapper.convertPlatform(hciJourneyStop.getDPltfR());
        int scheduledDepartureTime = hciJourneyStop.getDTimeS() != null ? HciUtils.parseTime(hciJourneyStop.getDTimeS()) : -1;
        int rtDepartureTime = hciJourneyStop.getDTimeR() != null ? HciUtils.parseTime(hciJourneyStop.getDTimeR()) : -1;
        boolean isDepartureCanceled = hciJourneyStop.getDCncl();
        JourneyStop part = new JourneyStop(hciLocation, common);
        part.departureFlag = approximated;
        part.depPlatformChanged = hciJourneyStop.getDPlatfCh();
        part.depPlatform = part.depPlatformChanged || scheduledDeparturePlatform == null ? rtDeparturePlatform : scheduledDeparturePlatform;
        part.depRealTime = rtDepartureTime;
        part.depScheduledTime = scheduledDepartureTime;
        part.depCancelled = isDepartureCanceled;
        part.isAdditional = hciJourneyStop.getIsAdd();
        part.depIcon = HciUtils.getIconColor(common, hciJourneyStop.getDIconRX());
        part.depHidden = hciJourneyStop.getDHide();

        Platform scheduledArrivalPlatform = PlatformMapper.convertPlatform(hciJourneyStop.getAPltfS());
        Platform rtArrivalPlatform = PlatformMapper.convertPlatform(hciJourneyStop.getAPltfR());
        int scheduledArrivalTime = hciJourneyStop.getATimeS() != null ? HciUtils.parseTime(hciJourneyStop.getATimeS()) : -1;
        int rtArrivalTime = hciJourneyStop.getATimeR() != null ? HciUtils.parseTime(hciJourneyStop.getATimeR()) : -1;
        boolean isArrivalCanceled = hciJourneyStop.getACncl();
        part.arrivalFlag = approximated;
        part.arrPlatformChanged = hciJourneyStop.getAPlatfCh();
        part.arrPlatform = part.arrPlatformChanged || scheduledArrivalPlatform == null ? rtArrivalPlatform : scheduledArrivalPlatform;
        part.arrRealTime = rtArrivalTime;
        part.arrScheduledTime = scheduledArrivalTime;
        part.arrCancelled = isArrivalCanceled;
        part.isAdditional = hciJourneyStop.getIsAdd();
        part.arrIcon = HciUtils.getIconColor(common, hciJourneyStop.getAIconRX());
        part.arrHidden = hciJourneyStop.getAHide();

        for (Integer remarkIndex : hciLocation.getRRefL()) {
            HCIRemark remark = common.getRemL().get(remarkIndex);
            if (remark.getType() == HCIRemarkType.A) {
                part.remarks.addValue(new Descriptor(remark.getCode(), remark.getTxtN(), remark.getPrio()));
            }
        }

        addMessages(part, hciJourneyStop, common);

        part.depTzOffset = hciJourneyStop.getDTZOffset() != null ? hciJourneyStop.getDTZOffset() : 0;
        part.arrTzOffset = hciJourneyStop.getATZOffset() != null ? hciJourneyStop.getATZOffset() : 0;

        return part;
    }

    private static void addMessages(JourneyStop part, HCIJourneyStop hciJourneyStop, HCICommon common) {
        // The offset passed is the stop's idx negated, so idx 3 gives -3, or 0 when idx is
        // missing. The stop location's label is passed along with it.
        HciUtils.addMessagesWithOffset(part.messages, hciJourneyStop.getMsgL(), common, false, part.getOrigin().getLabel(), hciJourneyStop.getIdx() != null ? -hciJourneyStop.getIdx() : 0);
    }

    /**
     * Private, so parts are made only by the factories. The location is parsed first because its
     * messages seed this stop's message list, and both lists are created here for the factories to
     * append to.
     */
    private JourneyStop(HCILocation hciLocation, HCICommon common) {
        location = new HciResultConverter().parseLocation(hciLocation, common);

        messages = new ArrayList<>();
        remarks = new ValueList<>();

        for (int i = 0; i < location.messageCount(); i++) {
            messages.add(location.getMessage(i));
        }
    }

    @Override
    public int messageCount() {
        return messages.size();
    }

    /**
     * The index runs over location messages first, then the stop's own; an index out of range
     * throws from the list.
     */
    @Override
    public Message getMessage(int idx) {
        return messages.get(idx);
    }

    @Override
    public Place getOrigin() {
        return location;
    }

    /**
     * Null for stops built by createArrival, which leaves the departure side unset.
     */
    @Override
    public Platform getDeparturePlatform() {
        return depPlatform;
    }

    /**
     * Null for stops built by createDeparture.
     */
    @Override
    public Platform getArrivalPlatform() {
        return arrPlatform;
    }

    @Override
    public boolean isCancelled() {
        return arrPlatformChanged;
    }

    @Override
    public boolean isPartial() {
        return depPlatformChanged;
    }

    @Override
    public int getMinutesDelay() {
        return arrScheduledTime;
    }

    @Override
    public int getDuration() {
        return depScheduledTime;
    }

    @Override
    public int getCapacity() {
        return arrRealTime;
    }

    @Override
    public int getIndex() {
        return depRealTime;
    }

    @Override
    public boolean isFirst() {
        return arrivalFlag;
    }

    @Override
    public boolean isLast() {
        return departureFlag;
    }

    /**
     * Holds only the type A location remarks added by the factory, each without a range.
     */
    @Override
    public IndexedList<Describable> getAttributes() {
        return remarks;
    }

    @Override
    public boolean isInterchange() {
        return depCancelled;
    }

    @Override
    public boolean isTerminal() {
        return arrCancelled;
    }

    @Override
    public boolean isSkipped() {
        return isAdditional;
    }

    @Override
    public int getFirstIndex() {
        return depTzOffset;
    }

    @Override
    public int getLastIndex() {
        return arrTzOffset;
    }

    @Override
    public int getChangeCount() {
        return arrIcon;
    }

    @Override
    public int getStopCount() {
        return depIcon;
    }

    @Override
    public boolean isRealtime() {
        return arrHidden;
    }

    @Override
    public boolean isSupplemented() {
        return depHidden;
    }
}
