package de.talnolor.hci.handler;

import android.text.TextUtils;

import de.talnolor.hci.convert.LineDetailsConverter;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_LineDetails;
import de.talnolor.utils.DisplayInfo;
import de.talnolor.utils.ListItem;
import de.talnolor.utils.OptionFlags;

import java.util.LinkedList;
import java.util.List;

/**
 * Creates a request of type lineDetails.
 */
public class LineDetailsHandler extends BaseRequestHandler {

    /**
     * This handler never sends a tariff request.
     */
    private LineDetailsConverter builder = new LineDetailsConverter();

    /**
     * Creates a new line details request handler.
     */
    public LineDetailsHandler(String ver, String lang, DisplayInfo authType, OptionFlags config, ListItem client) {
        super(ver, lang, authType, config, client, null);
    }

    public LineDetailsConverter createAuth() {
        return this.builder;
    }

    /**
     * Constructs a line details request for given input.<p>
     *
     * @param lineId      id of the line
     * @param pid         pid of the line
     * @param withHimMsgs whether HIM messages should be resolved
     * @return serialized request
     */
    public HCIRequest createLineDetailsRequest(String lineId, String pid, boolean withHimMsgs) {
        // At least one of line id and pid must be non-empty; either may be null or empty on its
        // own.
        if (TextUtils.isEmpty(lineId) && TextUtils.isEmpty(pid)) {
            throw new IllegalArgumentException();
        }

        List<HCIServiceRequestFrame> svcReqL = new LinkedList<>();
        HCIServiceRequestFrame svcReq = new HCIServiceRequestFrame();
        // Unlike the other handlers, no request config is set, so no polyline encoding is
        // requested.
        svcReq.setMeth(HCIServiceMethod.LINE_DETAILS);
        HCIServiceRequest_LineDetails lineDetailsReq = new HCIServiceRequest_LineDetails();
        lineDetailsReq.setReslvHimMsgs(withHimMsgs);

        lineDetailsReq.setPid(pid);
        lineDetailsReq.setLineId(lineId);
        svcReq.setReq(lineDetailsReq);
        svcReqL.add(svcReq);
        return createRequest(svcReqL);
    }
}
