/*
 * Builds journeyDetails requests, either for one journey handle or for a list of handles. The
 * single variant can add a departure date, time and location. The list variant adds one numbered
 * frame per handle that carries only the journey id. Both start from createBaseRequest and use a
 * fresh createConfig for each frame, and no tariff provider is passed to the base class.
 */
package de.talnolor.hci.handler;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.NamedItem;
import de.talnolor.data.result.HciUtils;
import de.talnolor.hci.convert.JourneyDetailsConverter;
import de.talnolor.hci.handler.connection.LocationConverter;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_JourneyDetails;
import de.talnolor.utils.DisplayInfo;
import de.talnolor.utils.ListItem;
import de.talnolor.utils.OptionFlags;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Creates a request of type journeyDetails
 */
public class JourneyDetailsHandler extends BaseRequestHandler
{

    private JourneyDetailsConverter builder = new JourneyDetailsConverter();

    /**
     * Creates a new journey details request handler.
     */
    public JourneyDetailsHandler(String ver, String lang, DisplayInfo authType, OptionFlags config, ListItem client)
    {
        super(ver, lang, authType, config, client, null);
    }

    public JourneyDetailsConverter createAuth()
    {
        // Returns the same JourneyDetailsConverter instance, created with the handler, on every
        // call.
        return this.builder;
    }

    /**
     * Constructs a journey details request for a journey handle.<p>
     *
     * @param jnyHandle the handle {@link NamedItem} that identifies the journey
     * @return serialized request
     */
    public HCIRequest createJourneyDetailsRequest(NamedItem jnyHandle)
    {
        if (jnyHandle == null)
        {
            throw new IllegalArgumentException("parameter may not be null");
        }

        HCIRequest journeyDetails = createBaseRequest();
        List<HCIServiceRequestFrame> svcReqL = new LinkedList<>();
        HCIServiceRequestFrame svcReq = new HCIServiceRequestFrame();
        svcReq.setCfg(createConfig());
        svcReq.setMeth(HCIServiceMethod.JOURNEY_DETAILS);
        HCIServiceRequest_JourneyDetails journeyDetailsReq = new HCIServiceRequest_JourneyDetails();
        // The handle's name is sent as the journey id.
        journeyDetailsReq.setJid(jnyHandle.getName());
        if (jnyHandle.getDepartureDate() != null)
        {
            // The departure date is sent only when the handle has one.
            journeyDetailsReq.setDDate(HciUtils.formatDate(jnyHandle.getDepartureDate()));
        }
        if (jnyHandle.getDepartureStop() != null)
        {
            // The stop's duration is used as a time on day 0 through
            // TalnolorDateTime.fromDayAndTime: a value of 0 is sent, while a negative value such
            // as -1 leaves the time unset.
            int time = jnyHandle.getDepartureStop().getDuration();

            if (time >= 0)
            {
                journeyDetailsReq.setDTime(HciUtils.formatTime(TalnolorDateTime.fromDayAndTime(0, time)));
            }

            // The departure location is set whenever a departure stop exists, even when its time
            // was negative and left out.
            journeyDetailsReq.setDLoc(LocationConverter.createLocation(jnyHandle.getDepartureStop().getOrigin()));
        }
        svcReq.setReq(journeyDetailsReq);
        svcReqL.add(svcReq);
        journeyDetails.setSvcReqL(svcReqL);
        return journeyDetails;
    }

    /**
     * Constructs a journey details request for multiple {@link NamedItem}s, one service request per handle.
     *
     * @param jnyHandles list with journeyhandles that should be queried
     * @return serialized request
     */
    public HCIRequest createJourneyDetailsListRequest(List<NamedItem> jnyHandles)
    {
        // Null and empty lists are rejected, so the resulting request always holds at least one
        // frame.
        if (jnyHandles == null || jnyHandles.size() == 0)
        {
            throw new IllegalArgumentException("No JourneyHandles provided");
        }
        HCIRequest journeyDetailsReq = createBaseRequest();
        List<HCIServiceRequestFrame> svcReqL = new ArrayList<>();
        for (int i = 0; i < jnyHandles.size(); i++)
        {
            HCIServiceRequestFrame svcReq = new HCIServiceRequestFrame();
            svcReq.setCfg(createConfig());
            svcReq.setMeth(HCIServiceMethod.JOURNEY_DETAILS);
            // Each frame's id is its index in the list, so three handles produce frames "0", "1"
            // and "2".
            svcReq.setId(String.valueOf(i));
            HCIServiceRequest_JourneyDetails jounrneyDetailsService = new HCIServiceRequest_JourneyDetails();
            // Only the journey id is sent here; the handles' departure dates and stops are not
            // used in the list variant.
            jounrneyDetailsService.setJid(jnyHandles.get(i).getName());
            svcReq.setReq(jounrneyDetailsService);
            svcReqL.add(svcReq);
        }
        journeyDetailsReq.setSvcReqL(svcReqL);
        return journeyDetailsReq;
    }
}
