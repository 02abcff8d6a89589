/*
 * Builds a RECONSTRUCTION request that rebuilds one trip from the context string in a
 * ConnectionRequest, with optional date, partial-refresh behaviour and extra data chosen by the
 * inherited cfg flags. requestReconstructionWithGraph wraps it and copies the graph, subgraph and
 * view indices from a DataView onto the result. createAuth returns the one converter made in the
 * constructor.
 */
package de.talnolor.hci.handler;

import de.talnolor.data.DataView;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.result.HciUtils;
import de.talnolor.hci.convert.ReconstructionConverter;
import de.talnolor.hci.model.HCIReconstruction;
import de.talnolor.hci.model.HCIReconstructionBehaviour;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIRequestConfig;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_Reconstruction;
import de.talnolor.hci.tariff.TariffRequestProvider;
import de.talnolor.utils.DisplayInfo;
import de.talnolor.utils.ListItem;
import de.talnolor.utils.OptionFlags;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Provide request and response for reconstruction operation
 */
public class ReconstructionHandler extends BaseRequestHandler {

    /**
     * Created once in the constructor and returned by every createAuth call.
     */
    private ReconstructionConverter reconstructionBuilder;

    public ReconstructionHandler(String user, String password, DisplayInfo displayInfo, OptionFlags keyFlags, ListItem format,
                                 TariffRequestProvider trProvider) {
        // The tariff provider is handed to the base class, which createTariffRequest below relies
        // on.
        super(user, password, displayInfo, keyFlags, format, trProvider);
        reconstructionBuilder = new ReconstructionConverter();
    }

    /**
     * Returns an HCIResultConverter post processing unit to
     * process results from this request
     *
     * @return an HCIResultConverter to convert results from this request
     */
    public ReconstructionConverter createAuth() {
        return reconstructionBuilder;
    }

    /**
     * Builds a request to reconstruct a trip
     *
     * @param req      contains data to locate the desired trip
     * @param fromView true -> the date of the request is sent along
     * @return hci request to request re-construction of a certain trip
     */
    public HCIRequest requestReconstruction(ConnectionRequest req, boolean fromView) {

        // Validate given data 
        if (req == null || req.getVnParameter() == null) {
            // Both the request and its VN parameter are required, since the parameter is the only
            // thing that identifies the trip.
            throw new IllegalArgumentException("parameter may not be null");
        }

        HCIRequest request = createBaseRequest();
        List<HCIServiceRequestFrame> svcFrames = new LinkedList<>();

        HCIServiceRequestFrame sf = new HCIServiceRequestFrame();
        HCIRequestConfig cfg = createConfig();
        // The realtime mode is set on this frame's own config, converted from the request's mode.
        cfg.setRtMode(HciUtils.convertRealtimeMode(req.getRealtimeMode()));

        sf.setCfg(cfg);
        sf.setMeth(HCIServiceMethod.RECONSTRUCTION);
        HCIServiceRequest_Reconstruction lr = new HCIServiceRequest_Reconstruction();

        List<HCIReconstruction> jnyList = new ArrayList<>();
        HCIReconstruction jny = new HCIReconstruction();
        jny.setCtx(req.getVnParameter());
        jnyList.add(jny);

        if (fromView) {
            // The date is only sent when fromView is true.
            jny.setDate(HciUtils.formatDate(req.getTime()));
        }

        // this.cfg is the inherited field, not the local frame config above. Its expanded flag
        // both adds a tariff request and turns on tariff data, while visible, selected and enabled
        // switch on the pass list, the polyline and eco data.
        if (this.cfg.getExpanded()) {
            lr.setTrfReq(createTariffRequest());
        }

        lr.setGetPasslist(this.cfg.getVisible());
        lr.setGetPolyline(this.cfg.getSelected());
        lr.setGetTariff(this.cfg.getExpanded());
        lr.setGetEco(this.cfg.getEnabled());

        if (req.getAllowPartialRefresh()) {
            // Partial refresh sets the AR behaviour on the trip entry, which is already in
            // jnyList.
            jny.setRBhv(HCIReconstructionBehaviour.AR);
        }

        lr.setOutReconL(jnyList);

        sf.setReq(lr);
        svcFrames.add(sf);
        request.setSvcReqL(svcFrames);
        return request;
    }

    public HCIRequest requestReconstructionWithGraph(ConnectionRequest req, boolean fromView, DataView dataView) {
        HCIRequest request = requestReconstruction(req, fromView);
        // With a null DataView the request is returned without indices, exactly as
        // requestReconstruction built it.
        if (dataView != null) {
            request.setGraphIdx(dataView.getGraphIdx());
            request.setSubGraphIdx(dataView.getSubGraphIdx());
            request.setViewIdx(dataView.getViewIdx());
        }
        return request;
    }
}
