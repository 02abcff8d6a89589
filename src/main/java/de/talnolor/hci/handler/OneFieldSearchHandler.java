package de.talnolor.hci.handler;

import de.talnolor.data.GeoPoint;
import de.talnolor.hci.convert.OneFieldSearchConverter;
import de.talnolor.hci.model.HCICoord;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIRequestConfig;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_OneFieldSearch;
import de.talnolor.utils.DisplayInfo;
import de.talnolor.utils.ListItem;
import de.talnolor.utils.OptionFlags;

import java.util.LinkedList;
import java.util.List;

public class OneFieldSearchHandler extends BaseRequestHandler {

    public OneFieldSearchHandler(String user, String pass, DisplayInfo display, OptionFlags flags, ListItem stringTypes) {
        super(user, pass, display, flags, stringTypes, null);
    }

    /**
     * Returns an HCIResultConverter post processing unit to
     * process results from this request
     *
     * @return an HCIResultConverter to convert results from this request
     */
    public OneFieldSearchConverter createAuth() {
        return new OneFieldSearchConverter();
    }

    /**
     * Builds a one field search request
     *
     * @param text     text to search for
     * @param location current location to use while searching
     * @return onefieldsearch request based on data given
     */
    public HCIRequest requestOneFieldSearch(String text, GeoPoint location) {
        // Validate given data 
        if (text == null) {
            throw new IllegalArgumentException("parameter may not be null");
        }

        // The request is built from createBaseRequest and its frame list is set directly.
        HCIRequest req = createBaseRequest();
        List<HCIServiceRequestFrame> svcFrames = new LinkedList<>();

        HCIServiceRequestFrame sf = new HCIServiceRequestFrame();
        HCIRequestConfig cfg = createConfig();
        sf.setCfg(cfg);
        sf.setMeth(HCIServiceMethod.ONE_FIELD_SEARCH);
        HCIServiceRequest_OneFieldSearch lr = new HCIServiceRequest_OneFieldSearch();

        lr.setInput(text);
        // The one field search is limited to two locations.
        lr.setMaxLoc(2);

        if (location != null) {
            HCICoord coord = new HCICoord();
            // Longitude goes to x and latitude to y, both in E6 units; a null position sends no
            // coordinate.
            coord.setX(location.getLongitudeE6());
            coord.setY(location.getLatitudeE6());
            lr.setPos(coord);
        }

        sf.setReq(lr);
        svcFrames.add(sf);

        req.setSvcReqL(svcFrames);
        return req;
    }
}
