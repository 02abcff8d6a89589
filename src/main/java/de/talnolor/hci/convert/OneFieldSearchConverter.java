/*
 * Turns a one-field-search service result into a list of request parameters. Connection requests
 * pair every departure reference with every arrival reference, and station board requests come
 * from single departure or arrival references. Every reference indexes the location list of the
 * result's common section, and each location is converted through a shared HciResultConverter. One
 * search time and the out mode of the result apply to every request it builds.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.data.result.HciUtils;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCILocationDataType;
import de.talnolor.hci.model.HCIOneFieldSearchRequest;
import de.talnolor.hci.model.HCIOneFieldSearchRequestType;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResult_OneFieldSearch;

import java.util.LinkedList;
import java.util.List;

public class OneFieldSearchConverter {
    /**
     * Reused for every parseLocation call, so locations are converted the same way as elsewhere.
     */
    private HciResultConverter converter = new HciResultConverter();

    public List<RequestParams> parse(HCIResult hciResult) {
        List<RequestParams> oneFieldSearchRequestList = new LinkedList<>();

        // Exactly one service result frame is accepted; none or several give an empty list, never
        // null.
        if (hciResult == null || hciResult.getSvcResL().size() != 1)
            return oneFieldSearchRequestList;

        HCIServiceResult hciServiceResult = hciResult.getSvcResL().get(0).getRes();

        if (!(hciServiceResult instanceof HCIServiceResult_OneFieldSearch))
            return oneFieldSearchRequestList;

        HCIServiceResult_OneFieldSearch oneFieldSearch = (HCIServiceResult_OneFieldSearch) hciServiceResult;

        if (oneFieldSearch.getCommon() == null)
            return oneFieldSearchRequestList;

        // The arrLocRefL and depLocRefL values below are indexes into this list.
        List<HCILocation> locations = oneFieldSearch.getCommon().getLocL();

        // Without an outgoing date and time, the search time falls back to the default
        // TalnolorDateTime.
        TalnolorDateTime searchTime;

        // Both outDate and outTime must be present; if either is missing, no part of them is used.
        if (oneFieldSearch.getOutDate() != null && oneFieldSearch.getOutTime() != null) {
            // The parsed date becomes a day number, which is combined with the parsed time of day.
            int date = HciUtils.parseDate(oneFieldSearch.getOutDate()).getDayNumber();
            int time = HciUtils.parseTime(oneFieldSearch.getOutTime());
            searchTime = new TalnolorDateTime(date, time);
        } else {
            searchTime = new TalnolorDateTime();
        }

        for (HCIOneFieldSearchRequest retrievedRequest : oneFieldSearch.getReqL()) {
            // This depends only on the result's out mode, so it is the same for every request; a
            // null or non-DEP mode gives false.
            boolean isDepTime = HCILocationDataType.DEP.equals(oneFieldSearch.getOutMode());

            // Request types other than CON, STB_DEP and STB_ARR add nothing.
            if (HCIOneFieldSearchRequestType.CON.equals(retrievedRequest.getType())) {
                if (retrievedRequest.getArrLocRefL().size() == 0 ||  retrievedRequest.getDepLocRefL().size() == 0)
                    continue;

                // Arrival is the outer loop, so 2 arrival and 3 departure references give 6
                // requests, grouped by arrival.
                for (int arrLocRef : retrievedRequest.getArrLocRefL()) {
                    for (int depLocRef : retrievedRequest.getDepLocRefL()) {
                        Place arrivalLocation = converter.parseLocation(locations.get(arrLocRef), oneFieldSearch.getCommon());
                        // Locations are parsed again for every pair, so the same reference yields
                        // separate Place objects.
                        Place depLocation = converter.parseLocation(locations.get(depLocRef), oneFieldSearch.getCommon());
                        // The constructor takes the departure first, then the arrival.
                        oneFieldSearchRequestList.add(new ConnectionRequest(depLocation, arrivalLocation, searchTime, isDepTime));
                    }
                }
            } else if (HCIOneFieldSearchRequestType.STB_DEP.equals(retrievedRequest.getType())) {
                if (retrievedRequest.getDepLocRefL().size() == 0)
                    continue;

                for (int depLocRef : retrievedRequest.getDepLocRefL()) {
                    Place depLocation = converter.parseLocation(locations.get(depLocRef), oneFieldSearch.getCommon());
                    oneFieldSearchRequestList.add(new StationBoardRequest(depLocation, searchTime, isDepTime));
                }
            } else if (HCIOneFieldSearchRequestType.STB_ARR.equals(retrievedRequest.getType())) {
                if (retrievedRequest.getArrLocRefL().size() == 0)
                    continue;

                for (int arrLocRef : retrievedRequest.getArrLocRefL()) {
                    Place arrLocation = converter.parseLocation(locations.get(arrLocRef), oneFieldSearch.getCommon());
                    // Arrival boards use the same request class, and their direction flag still
                    // comes from the out mode, not from the request type.
                    oneFieldSearchRequestList.add(new StationBoardRequest(arrLocation, searchTime, isDepTime));
                }
            }
        }

        return oneFieldSearchRequestList;
    }
}
