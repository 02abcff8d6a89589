/*
 * Describes the board stop of one journey as a Part. The departure flag selects whether the
 * departure-side or the arrival-side fields of that stop are read. The constructor requires the
 * stop, resolves its location into a Place and then collects messages in a fixed order: location
 * messages, the journey's HIM messages, then the journey's own messages. The last two groups are
 * labelled with the product name. Each flag-dependent getter returns null, false, -1 or 0 when the
 * flag selects the other side.
 */
package de.talnolor.data.result;

import de.talnolor.data.Describable;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Place;
import de.talnolor.data.Message;
import de.talnolor.data.Part;
import de.talnolor.data.Platform;
import de.talnolor.data.impl.Descriptor;
import de.talnolor.data.impl.ValueList;
import de.talnolor.hci.convert.HciResultConverter;
import de.talnolor.hci.convert.PlatformMapper;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIJourneyHimMsg;
import de.talnolor.hci.model.HCIJourneyStop;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIRemarkType;

import java.util.ArrayList;
import java.util.List;

public class StationBoardStop implements Part {

    private HCIJourney journey;
    private HCICommon common;
    private boolean departure;
    private HCIJourneyStop stbStop;
    private Place stopInfo;
    private List<Message> messages;


    StationBoardStop(HCICommon common, HCIJourney journey,
                boolean departure) {
        this.journey = journey;
        this.common = common;
        this.departure = departure;
        this.stbStop = journey.getStbStop();
        if (stbStop == null) {
            // Thrown explicitly rather than through assert, so this check runs whether or not
            // assertions are enabled.
            throw new AssertionError("stbStop == null");
        }
        // The location entry is looked up by the stop's index. The same lookup is repeated on the
        // next call to read that location's message list.
        this.stopInfo = new HciResultConverter().parseLocation(HciUtils.getItemOrThrow(common.getLocL(), stbStop.getLocX()), common);
        this.messages = new ArrayList<>();
        HciUtils.addMessages(messages, HciUtils.getItemOrThrow(common.getLocL(), stbStop.getLocX()).getMsgL(), common, false, stopInfo.getLabel());

        for (HCIJourneyHimMsg msg : journey.getHimL()) {
            // HIM indices are resolved with plain List.get, so an out-of-range index throws
            // IndexOutOfBoundsException. Conversions that return null are dropped below.
            Message m = HciUtils.convertHimMessage(common.getHimL().get(msg.getHimX()), common, false, null, HciUtils.getItemOrThrow(this.common.getProdL(), journey.getProdX()).getName());
            if (m != null) {
                messages.add(m);
            }
        }

        // Journey messages are appended after the HIM messages, so getMessage indices follow this
        // order.
        HciUtils.addMessages(messages, journey.getMsgL(), common, false, HciUtils.getItemOrThrow(this.common.getProdL(), journey.getProdX()).getName());
    }

    @Override
    public Place getOrigin() {
        return stopInfo;
    }

    @Override
    public Platform getDeparturePlatform() {
        // The R platform is preferred and the S platform is used only when R is null; on the
        // arrival side the result is null.
        return departure ? PlatformMapper.convertPlatform(stbStop.getDPltfR() != null ? stbStop.getDPltfR() : stbStop.getDPltfS()) : null;
    }

    @Override
    public Platform getArrivalPlatform() {
        return departure ? null : PlatformMapper.convertPlatform(stbStop.getAPltfR() != null ? stbStop.getAPltfR() : stbStop.getAPltfS());
    }

    @Override
    public boolean isCancelled() {
        // Reads the arrival platform-change flag, and only on the arrival side; on the departure
        // side this is always false.
        return !departure && stbStop.getAPlatfCh();
    }

    @Override
    public boolean isPartial() {
        return departure && stbStop.getDPlatfCh();
    }


    @Override
    public int getMinutesDelay() {
        if (!departure && stbStop.getATimeS() != null) {
            // Parses the ATimeS string with HciUtils.parseTime. It gives -1 on the departure side
            // or when the value is absent.
            return HciUtils.parseTime(stbStop.getATimeS());
        }
        return -1;
    }

    @Override
    public int getDuration() {
        if (departure && stbStop.getDTimeS() != null) {
            return HciUtils.parseTime(stbStop.getDTimeS());
        }
        return -1;
    }


    @Override
    public int getCapacity() {
        // Same pattern as the other time getters, using ATimeR on the arrival side only.
        if (!departure && stbStop.getATimeR() != null) {
            return HciUtils.parseTime(stbStop.getATimeR());
        }
        return -1;
    }

    @Override
    public int getIndex() {
        if (departure && stbStop.getDTimeR() != null) {
            return HciUtils.parseTime(stbStop.getDTimeR());
        }
        return -1;
    }

    @Override
    public boolean isFirst() {
        // isFirst and isLast both return the journey's approximate-delay flag, whatever the
        // departure flag is.
        return journey.getApproxDelay();
    }

    @Override
    public boolean isLast() {
        return journey.getApproxDelay();
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        ValueList<Describable> list = new ValueList<>();
        for (Integer remx : HciUtils.getItemOrThrow(common.getLocL(), stbStop.getLocX()).getRRefL()) {
            // Remark indices from the location's reference list are resolved with plain List.get.
            // Only type A remarks are kept.
            HCIRemark rem = common.getRemL().get(remx);
            if (rem.getType() == HCIRemarkType.A) {
                list.addValue(new Descriptor(rem.getCode(), rem.getTxtN(), rem.getPrio().intValue()));
            }
        }
        return list;
    }


    @Override
    public boolean isInterchange() {
        // True only on the departure side, when the in-flag is explicitly false or the departure
        // is cancelled; a null in-flag counts as not false.
        return departure && ((stbStop.getDInR() != null && !stbStop.getDInR()) || stbStop.getDCncl());
    }

    @Override
    public boolean isTerminal() {
        return !departure && ((stbStop.getAOutR() != null && !stbStop.getAOutR()) || stbStop.getACncl());
    }

    @Override
    public boolean isSkipped() {
        return stbStop.getIsAdd();
    }

    @Override
    public int getFirstIndex() {
        // The time-zone offset is reported only on the departure side, and a missing offset gives
        // 0.
        return departure && stbStop.getDTZOffset() != null ? stbStop.getDTZOffset() : 0;
    }

    @Override
    public int getLastIndex() {
        return !departure && stbStop.getATZOffset() != null ? stbStop.getATZOffset() : 0;
    }

    @Override
    public int getChangeCount() {
        // Ignores the departure flag and always uses the arrival icon index, while getStopCount
        // always uses the departure one.
        return journey.getStbStop() != null ? HciUtils.getIconColor(common, journey.getStbStop().getAIconRX()) : 0;
    }

    @Override
    public int getStopCount() {
        return journey.getStbStop() != null ? HciUtils.getIconColor(common, journey.getStbStop().getDIconRX()) : 0;
    }


    @Override
    public int messageCount() {
        return messages.size();
    }

    @Override
    public Message getMessage(int index) {
        return messages.get(index);
    }

    @Override
    public boolean isSupplemented() {
        return false;
    }

    @Override
    public boolean isRealtime() {
        return false;
    }
}
