/*
 * Builds a SERVER_INFO request with one frame, filling the body from a SearchOptions object.
 * Entries become the list of properties to fetch, isIncludeNearby decides whether regions are
 * requested, and isReverse decides whether connection groups are requested. createAuth returns the
 * one converter created in the constructor.
 */
package de.talnolor.hci.handler;

import de.talnolor.data.request.options2.SearchOptions;
import de.talnolor.hci.convert.ServerInfoConverter;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIRequestConfig;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_ServerInfo;
import de.talnolor.utils.DisplayInfo;
import de.talnolor.utils.ListItem;
import de.talnolor.utils.OptionFlags;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ServerInfoHandler extends BaseRequestHandler {
    private ServerInfoConverter serverInfoBuilder;

    public ServerInfoHandler(String user, String password, DisplayInfo displayInfo, OptionFlags keyFlags, ListItem format) {
        super(user, password, displayInfo, keyFlags, format, null);
        serverInfoBuilder = new ServerInfoConverter();
    }

    /**
     * Returns an HCIResultConverter post processing unit to
     * process results from this request
     *
     * @return an HCIResultConverter to convert results from this request
     */
    public ServerInfoConverter createAuth() {
        return serverInfoBuilder;
    }

    public HCIRequest requestServerInfo(SearchOptions request) {
        HCIRequest req = createBaseRequest();
        List<HCIServiceRequestFrame> svcFrames = new LinkedList<>();

        HCIServiceRequestFrame sf = new HCIServiceRequestFrame();
        HCIRequestConfig cfg = createConfig();
        sf.setCfg(cfg);
        sf.setMeth(HCIServiceMethod.SERVER_INFO);
        HCIServiceRequest_ServerInfo lr = new HCIServiceRequest_ServerInfo();

        // The entries are copied into a new list, so later changes to the options do not change
        // the request.
        lr.setGetProperties(new ArrayList<>(request.getEntries()));
        lr.setGetRegions(request.isIncludeNearby());
        lr.setGetConGroups(request.isReverse());

        sf.setReq(lr);
        svcFrames.add(sf);

        req.setSvcReqL(svcFrames);
        return req;
    }

}
