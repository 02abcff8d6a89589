/*
 * Builds a search-on-trip request. The shared filler first sets locations, options, and journey
 * and GIS filters. Then, when the request names a journey, the builder switches to journey-id mode
 * and adds departure location data from the train's departure station and base time. Finally it
 * attaches a reconstruction list holding the request's VnParameter context.
 */
package de.talnolor.hci.handler.connection;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.result.HciUtils;
import de.talnolor.hci.handler.options.HciOptionHandler;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCILocationData;
import de.talnolor.hci.model.HCILocationDataType;
import de.talnolor.hci.model.HCILocationType;
import de.talnolor.hci.model.HCIReconstruction;
import de.talnolor.hci.model.HCISearchOnTripMode;
import de.talnolor.hci.model.HCIServiceRequest_SearchOnTrip;
import de.talnolor.hci.model.HCITariffRequest;
import de.talnolor.utils.OptionFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchOnTripRequestBuilder {

    /**
     * The filler is created once per builder and reused for every request it fills.
     */
    private final ConnectionRequestFiller filler;

    public SearchOnTripRequestBuilder(OptionFlags context, Map<String, HciOptionHandler> optionHandlers, HCITariffRequest tariffRequest) {
        filler = new ConnectionRequestFiller(context, optionHandlers, tariffRequest);
    }

    public void fillSearchOnTrip(HCIServiceRequest_SearchOnTrip searchRequest, ConnectionRequest conreq) {
        filler.fillRequestWithGisFilters(searchRequest, conreq);

        if (conreq.getJourneyId() != null) {
            searchRequest.setJid(conreq.getJourneyId());
            // JI mode is chosen only here, together with the journey id.
            searchRequest.setSotMode(HCISearchOnTripMode.JI);
            HCILocationData locationData = new HCILocationData();

            HCILocation talnolorLocation = LocationConverter.createLocation(conreq.getTrainDepStation());
            // The variant matches when it occurs anywhere in the string "PR,BR,KR", for example
            // "PR". In that case the departure location is sent with type A.
            if (conreq.getRequestVariant() != null && "PR,BR,KR".contains(conreq.getRequestVariant())) {
                talnolorLocation.setType(HCILocationType.A);
            }
            locationData.setLoc(talnolorLocation);

            locationData.setType(HCILocationDataType.DEP);
            locationData.setDate(HciUtils.formatDate(conreq.getTrainBaseTime()));
            locationData.setTime(HciUtils.formatTime(conreq.getTrainBaseTime()));
            searchRequest.setLocData(locationData);
        }

        // The list always holds exactly one reconstruction, even when there is no journey id.
        List<HCIReconstruction> reconstructionList = new ArrayList<>();
        HCIReconstruction reconstruction = new HCIReconstruction();
        reconstruction.setCtx(conreq.getVnParameter());
        reconstructionList.add(reconstruction);
        searchRequest.setReconL(reconstructionList);
    }
}
