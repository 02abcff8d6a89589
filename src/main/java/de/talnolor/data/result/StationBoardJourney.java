/*
 * Presents one journey of a station board result as a route leg. The journey and the shared common
 * section come from the result's journey list, and the journey's board stop becomes the leg's only
 * part. The arrival flag decides whether the direction text is the headline or the summary, and it
 * is handed on to that stop. Problem state, attributes, start date and position are read from the
 * journey again on every call.
 */
package de.talnolor.data.result;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Part;
import de.talnolor.data.RouteLeg;
import de.talnolor.data.impl.Descriptor;
import de.talnolor.data.impl.ValueList;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.hci.model.HCIJourneyRemark;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIRemarkType;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult_StationBoard;
import de.talnolor.request.AsyncTaskFactory;

public class StationBoardJourney extends JourneySection implements RouteLeg {
    private boolean arrival;
    private Part stop;


    StationBoardJourney(HCIResult result, int serviceIndex, int journeyIndex,
                        boolean arrival) {
        // Picks the service frame by index and casts its result. Any other result type in that
        // frame fails here with a ClassCastException.
        this((HCIServiceResult_StationBoard) result.getSvcResL().get(serviceIndex).getRes(), journeyIndex, arrival);
    }


    private StationBoardJourney(HCIServiceResult_StationBoard result, int journeyIndex,
                        boolean arrival) {
        // The superclass constructor runs first, so the common and journey fields read on the next
        // lines are already set.
        super(result.getJnyL().get(journeyIndex), result.getCommon());
        this.arrival = arrival;
        // The flag passed here as arrival is taken by StationBoardStop as departure.
        this.stop = new StationBoardStop(common, journey, arrival);
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        // A stop-level flag counts as cancellation only when it is explicitly false or a cancel
        // flag is set. A null in-flag or out-flag does not count.
        if ((journey.getStbStop().getDInR() != null && !journey.getStbStop().getDInR()) ||
                journey.getStbStop().getAOutR() != null && !journey.getStbStop().getAOutR() ||
                journey.getStbStop().getDCncl() || journey.getStbStop().getACncl()) {
            return TalnolorDataTypes.ProblemState.CANCEL;
        } else if (journey.getIsCncl()) {
            return TalnolorDataTypes.ProblemState.CANCEL;
        } else {
            return TalnolorDataTypes.ProblemState.INTIME;
        }
    }

    @Override
    public String getHeadline() {
        return arrival ? null : journey.getDirTxt();
    }

    @Override
    public String getSummary() {
        return arrival ? journey.getDirTxt() : null;
    }

    @Override
    public void loadDetails(AsyncTaskFactory factory, RequestListener listener) {
        // Hands this leg to a real-time task with false as the first argument and starts it with
        // an empty argument array.
        factory.createRealtimeTask(false, this, listener).execute(new Void[0]);
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        ValueList<Describable> list = new ValueList<>();
        for (HCIJourneyRemark hcirem : journey.getRemL()) {
            // Each journey remark holds an index into the common remark list. Only remarks of type
            // A become descriptors carrying code, text and priority as an int.
            HCIRemark rem = HciUtils.getItemOrThrow(common.getRemL(), hcirem.getRemX());
            if (rem.getType() == HCIRemarkType.A) {
                list.addValue(new Descriptor(rem.getCode(), rem.getTxtN(), rem
                        .getPrio().intValue()));
            }
        }
        return list;
    }

    @Override
    public Part getPart() {
        return stop;
    }

    @Override
    public TalnolorDateTime getStart() {
        return HciUtils.parseDate(journey.getDate());
    }

    @Override
    public GeoPoint getCurrentPosition() {
        if (journey.getPos() == null) {
            return null;
        }
        // The position's Y value is passed as the first GeoPoint argument and X as the second,
        // both truncated to int.
        return new GeoPoint(journey.getPos().getY().intValue(), journey.getPos()
                .getX().intValue());
    }
}
