/*
 * Builds a gisRoute request for a single GIS context string. It takes the base request from
 * BaseRequestHandler and adds one service frame, whose config comes from createConfig and whose
 * parameters come from the context and three option flags. No tariff provider is passed to the
 * base class.
 */
package de.talnolor.hci.handler;

import de.talnolor.hci.convert.GisRouteConverter;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_GisRoute;
import de.talnolor.utils.DisplayInfo;
import de.talnolor.utils.ListItem;
import de.talnolor.utils.OptionFlags;

import java.util.LinkedList;
import java.util.List;

/**
 * Creates a request of type gisRoute
 */
public class GisRouteHandler extends BaseRequestHandler
{

    private GisRouteConverter builder = new GisRouteConverter();

    /**
     * Creates a new gis route request handler.
     */
    public GisRouteHandler(String ver, String lang, DisplayInfo authType, OptionFlags config, ListItem client)
    {
        super(ver, lang, authType, config, client, null);
    }

    public GisRouteConverter createAuth()
    {
        // Returns the same GisRouteConverter instance, created with the handler, on every call.
        return this.builder;
    }

    /**
     * Constructs a gis route request for the given gis context.<p>
     *
     * @param context gis context string
     * @return serialized request
     */
    public HCIRequest createGisRouteRequest(String context)
    {
        if (context == null)
        {
            throw new IllegalArgumentException("parameter may not be null");
        }

        // A null context is rejected before any request object is built.
        HCIRequest gisRoute = createBaseRequest();
        List<HCIServiceRequestFrame> svcReqL = new LinkedList<>();
        HCIServiceRequestFrame svcReq = new HCIServiceRequestFrame();
        svcReq.setCfg(createConfig());
        svcReq.setMeth(HCIServiceMethod.GIS_ROUTE);
        HCIServiceRequest_GisRoute gisRouteReq = new HCIServiceRequest_GisRoute();
        gisRouteReq.setGisCtx(context);
        // The option flags map as required to description, selected to polyline and enabled to eco
        // data.
        gisRouteReq.setGetDescription(this.cfg.getRequired());
        gisRouteReq.setGetPolyline(this.cfg.getSelected());
        gisRouteReq.setGetEco(this.cfg.getEnabled());
        svcReq.setReq(gisRouteReq);
        svcReqL.add(svcReq);
        gisRoute.setSvcReqL(svcReqL);
        return gisRoute;
    }
}
