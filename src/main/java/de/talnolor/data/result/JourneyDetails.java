/*
 * Turns one journey-details service result into a SectionGroup and Journey view, doing all
 * conversion once in the constructor. Message references, global and journey messages, the route
 * polygon, service days, product runs, direction and remarks are resolved against the shared
 * common tables and stored as lists, several of them tied to stop ranges. Stop lookups and
 * getSectionCount read the stored journey, so it must be assigned before any of those steps run.
 * Later calls only read these lists, except onTripLoaded, which replaces the trip.
 */
package de.talnolor.data.result;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.ItemList;
import de.talnolor.data.Journey;
import de.talnolor.data.Message;
import de.talnolor.data.Part;
import de.talnolor.data.SectionGroup;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.Trip;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.Descriptor;
import de.talnolor.data.impl.MessageImpl.MessageBuilder;
import de.talnolor.data.impl.ValidityRange;
import de.talnolor.data.impl.ValueEntry;
import de.talnolor.data.impl.ValueList;
import de.talnolor.hci.convert.GisRouteConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIHimMessage;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIJourneyHimMsg;
import de.talnolor.hci.model.HCIJourneyRemark;
import de.talnolor.hci.model.HCIJourneyStop;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIRemarkType;
import de.talnolor.hci.model.HCIServiceDays;
import de.talnolor.hci.model.HCIServiceResult_JourneyDetails;
import de.talnolor.request.AsyncTaskFactory;

import java.util.ArrayList;
import java.util.List;

public class JourneyDetails implements SectionGroup, Journey {
    private HCIJourney journey;
    private HCICommon common;
    private List<Message> messages;
    private Trip extraInfo;
    private ValueList<Describable> remarks;
    private ValueList<TimeSpan> serviceDays;
    private ValueList<String> products;
    private ValueList<String> productNumbers;
    private ValueList<String> direction;
    private List<ItemList> stops;

    public JourneyDetails(HCIServiceResult_JourneyDetails hciServiceResultJourneyDetails) {
        this(hciServiceResultJourneyDetails.getJourney(),
                hciServiceResultJourneyDetails.getCommon(),
                hciServiceResultJourneyDetails.getGlobMsgL(),
                hciServiceResultJourneyDetails.getFpB(),
                hciServiceResultJourneyDetails.getFpE());
    }

    /**
     * The public constructor unpacks a service result into these arguments; the two strings are
     * used only to convert service days.
     */
    JourneyDetails(HCIJourney journey, HCICommon common, List<HCIMessage> globalMessages, String fpBegin,
                   String fpEnd) {
        this.journey = journey;
        this.common = common;
        messages = new ArrayList<>();

        // Each reference carries an index into common's message table. The referenced entry's
        // fields are mapped onto the builder, and an icon resource is added only when the entry
        // has an icon index.
        for (HCIJourneyHimMsg himMsgRef : journey.getHimL()) {
            HCIHimMessage himMessage = common.getHimL().get(himMsgRef.getHimX());
            MessageBuilder builder = new MessageBuilder();
            builder.setKey(himMessage.getHid()).setLongText(himMessage.getHead())
                    .setHeadline(himMessage.getLead())
                    .setSubject(himMessage.getText())
                    .setOrder(himMessage.getPrio());
            if (himMessage.getIcoX() != null) {
                builder.setTitle(common.getIcoL().get(himMessage.getIcoX()).getRes());
            }
            messages.add(builder.build());
        }

        // The call order sets the list order: referenced messages first, then the global list with
        // the flag true, then the journey's own list with it false.
        HciUtils.addMessages(messages, globalMessages, common, true, null);
        HciUtils.addMessages(messages, journey.getMsgL(), common, false, null);

        extraInfo = new GisRouteConverter().getJourneyPolygon(common, journey);

        serviceDays = new ValueList<>();
        if (journey.getSDaysL().size() > 0) {
            for (int x = 0; x < journey.getSDaysL().size(); x++) {
                HCIServiceDays hciServiceDays = journey.getSDaysL().get(x);
                int fromIndex = findStopIndexByLocation(hciServiceDays.getFLocX());
                int toIndex = findStopIndexByLocation(hciServiceDays.getTLocX());
                // The range is dropped when the days cover the whole run from first to last stop.
                // With 5 stops, 0 to 4 gives null and 1 to 4 gives a range of 1 to 4. A location
                // that matches no stop gives -1, which is passed into the range as is.
                ValidityRange range = fromIndex == 0 && toIndex == getSectionCount() - 1 ? null : new ValidityRange(fromIndex, toIndex, null);
                serviceDays.addItem(new ValueEntry(HciUtils.convertServiceDays(hciServiceDays, fpBegin, fpEnd), range));
            }
        }

        List<HCIJourneyStop> stops = journey.getStopL();
        products = new ValueList<>();
        productNumbers = new ValueList<>();
        // Splits the stops into runs that share a departure product, starting from the journey's
        // own product. Each run ends at the stop where the product changes, or at the last stop,
        // and that stop also starts the next run. With product 2 and stop products 2, 2, 5, null,
        // the runs are 0 to 2 with product 2 and 2 to 3 with product 5.
        int prodXThing = journey.getProdX();
        int distribute = 0;
        for (int i = 0; i < stops.size(); i++) {
            HCIJourneyStop stop = stops.get(i);
            if ((stop.getDProdX() != null && stop.getDProdX() != prodXThing) || i == stops.size() - 1) {
                ValidityRange range = new ValidityRange(distribute, i, null);
                products.addItem(new ValueEntry(common.getProdL().get(prodXThing).getName(), range));
                productNumbers.addItem(new ValueEntry(common.getProdL().get(prodXThing).getNumber(), range));
                // At the last stop no run follows, so the product is not switched.
                if (i != stops.size() - 1) {
                    prodXThing = stop.getDProdX();
                }
                distribute = i;
            }
        }

        // Without stops the loop adds nothing, so the journey product is added once with no range.
        if (stops.size() == 0) {
            products.addValue(common.getProdL().get(prodXThing).getName());
            productNumbers.addValue(common.getProdL().get(prodXThing).getNumber());
        }

        direction = new ValueList<>();
        direction.addValue(journey.getDirTxt());

        remarks = new ValueList<>();
        for (int i = 0; i < journey.getRemL().size(); i++) {
            HCIJourneyRemark hciJourneyRemark = journey.getRemL().get(i);
            HCIRemark remark = HciUtils.getItemOrThrow(common.getRemL(), hciJourneyRemark.getRemX());
            if (remark.getType() == HCIRemarkType.A || (ConfigOptions.getInstance().getBooleanOption(
                    "INFOTEXTS_FOR_TRAINS", false) && remark.getType() == HCIRemarkType.I)) {
                int fIdx = findStopIndexByIdx(hciJourneyRemark.getFIdx());
                int tIdx = findStopIndexByIdx(hciJourneyRemark.getTIdx());
                ValidityRange range = null;
                // There is no range when a stop is not found or the remark spans first to last
                // stop. A remark at one stop, such as 2 to 2 on a 5-stop journey, becomes a range
                // of 2 to -1.
                if (fIdx != -1 && tIdx != -1 && (fIdx != 0 || tIdx != getSectionCount() - 1)) {
                    if (fIdx == tIdx) {
                        tIdx = -1;
                    }
                    range = new ValidityRange(fIdx, tIdx, null);
                }
                remarks.addItem(new ValueEntry<Describable>(new Descriptor(
                        remark.getCode(), remark.getTxtN(), remark.getPrio()), range));
            }
        }

        // Built eagerly from getSection, so getSections returns the same stop objects on each
        // call.
        this.stops = new ArrayList<>();
        for (int i = 0; i < getSectionCount(); i++) {
            this.stops.add(getSection(i));
        }
    }

    /**
     * Linear scan for the first stop whose location index equals locX; returns -1 when locX is
     * null or nothing matches.
     */
    private int findStopIndexByLocation(Integer locX) {
        if (locX == null) {
            return -1;
        }
        for (int i = 0; i < journey.getStopL().size(); i++) {
            if (locX.equals(journey.getStopL().get(i).getLocX())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches on each stop's own idx field rather than on its list position; returns -1 for null
     * or no match.
     */
    private int findStopIndexByIdx(Integer idx) {
        if (idx == null) {
            return -1;
        }
        for (int i = 0; i < journey.getStopL().size(); i++) {
            if (idx.equals(journey.getStopL().get(i).getIdx())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int messageCount() {
        return messages.size();
    }

    @Override
    public Message getMessage(int idx) {
        return messages.get(idx);
    }

    /**
     * True once a polygon was built, or once a trip was later supplied through onTripLoaded.
     */
    @Override
    public boolean hasResult() {
        return extraInfo != null;
    }

    @Override
    public Trip getTrip() {
        return extraInfo;
    }

    @Override
    public void onTripLoaded(Trip trip) {
        extraInfo = trip;
    }

    /**
     * Nothing is fetched; a non-null listener is told at once that the request finished.
     */
    @Override
    public void handleResponse(AsyncTaskFactory factory, RequestListener listener) {
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    public TalnolorDateTime getStartTime() {
        return HciUtils.parseDate(journey.getDate());
    }

    @Override
    public int getSectionCount() {
        return journey.getStopL().size();
    }

    @Override
    public Part getSection(int idx) {
        // Position 0 is checked first, so a one-stop journey yields a departure, never an arrival.
        if (idx == 0) {
            return JourneyStop.createDeparture(common, journey.getStopL().get(idx), journey.getApproxDelay());
        } else if (idx == getSectionCount() - 1) {
            return JourneyStop.createArrival(common, journey.getStopL().get(idx), journey.getApproxDelay());
        } else {
            return JourneyStop.createIntermediate(common, journey.getStopL().get(idx), journey.getApproxDelay());
        }
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        return remarks;
    }

    @Override
    public IndexedList<TimeSpan> getTimes() {
        return serviceDays;
    }

    @Override
    public IndexedList<String> getNames() {
        return products;
    }

    @Override
    public IndexedList<String> getLabels() {
        return productNumbers;
    }

    @Override
    public IndexedList<String> getNotes() {
        return direction;
    }

    @Override
    public int getChangeCount() {
        // Uses the real-time last passed stop when hasRealTimeStop holds, else the planned one.
        // Returns that stop's idx, or -1 when the stop or its idx is missing.
        HCIJourneyStop hciJourneyStop;
        if (hasRealTimeStop()) {
            hciJourneyStop = journey.getLPassStRT();
        } else {
            hciJourneyStop = journey.getLPassSt();
        }

        return hciJourneyStop != null && hciJourneyStop.getIdx() != null ?
                hciJourneyStop.getIdx() : -1;
    }

    @Override
    public int getPriority() {
        return hasRealTimeStop() ? journey.getProcRT() : journey.getProc();
    }

    /**
     * Real-time data counts only when its stop exists and its proc value is not negative;
     * getPriority and getChangeCount both switch on this.
     */
    private boolean hasRealTimeStop() {
        return journey.getLPassStRT() != null && journey.getProcRT() >= 0;
    }

    @Override
    public List<? extends ItemList> getSections() {
        return stops;
    }

    @Override
    public boolean isRealtime() {
        return false;
    }

}
