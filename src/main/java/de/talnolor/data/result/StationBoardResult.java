/*
 * Exposes the station board in the first service frame of an HCIResult as a section group and as a
 * route. The constructor caches that board and gathers its global messages once. Legs are rebuilt
 * as new StationBoardJourney objects on each getLeg call, and getSections builds one part per
 * journey through getLeg. A null board gives a count of zero and no messages, and isFiltered then
 * falls back to the request.
 */
package de.talnolor.data.result;

import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.ItemList;
import de.talnolor.data.Message;
import de.talnolor.data.RouteLeg;
import de.talnolor.data.SectionGroup;
import de.talnolor.data.Route;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult_StationBoard;
import de.talnolor.hci.model.HCIStationBoardType;

import java.util.ArrayList;
import java.util.List;

public class StationBoardResult implements SectionGroup, Route {
    private StationBoardRequest requestConfig;
    private HCIResult result;
    private Connection context;
    private HCIServiceResult_StationBoard board;
    private List<Message> messages;

    public StationBoardResult(StationBoardRequest requestConfig,
                              HCIResult result) {
        this(requestConfig, null, result);
    }

    private StationBoardResult(StationBoardRequest requestConfig,
                               Connection context, HCIResult result) {
        this.requestConfig = requestConfig;
        this.result = result;
        this.context = context;
        // Only frame 0 is read; an empty frame list throws here, and a result of another type
        // fails the cast.
        this.board = (HCIServiceResult_StationBoard) result.getSvcResL().get(0).getRes();
        messages = new ArrayList<>();

        if (board != null) {
            HciUtils.addMessages(messages, board.getGlobMsgL(), board.getCommon(), true, null);
        }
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
    public StationBoardRequest getRequest() {
        return this.requestConfig;
    }

    @Override
    public boolean isFiltered() {
        // With a board present, the answer is true only for the DEP board type; the request's
        // active state decides only when the board is null.
        return board != null ? board.getType() == HCIStationBoardType.DEP : requestConfig.isActive();
    }

    @Override
    public int getCount() {
        return board != null ? board.getJnyL().size() : 0;
    }

    @Override
    public RouteLeg getLeg(int index) {
        // The request's active state is passed as the journey's arrival flag. The index is not
        // checked, so a value at or beyond getCount() throws from the journey list.
        return new StationBoardJourney(result, 0, index, requestConfig.isActive());
    }

    @Override
    public List<? extends ItemList> getSections() {
        // Each call builds getCount() new journeys and stops, and every stop constructor resolves
        // its location and messages again.
        List list = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            list.add(getLeg(i).getPart());
        }
        return list;
    }

    @Override
    public RequestError getError() {
        // The error is taken from frame 0, matching the frame the board came from.
        return HciUtils.convertResult(result, result.getSvcResL().get(0).getErr());
    }

    @Override
    public boolean isRoundTrip() {
        return false;
    }

    @Override
    public TalnolorDateTime getDate() {
        return null;
    }
}
