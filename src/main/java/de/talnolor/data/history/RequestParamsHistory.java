/*
 * Request-specific history: keyOf and createEntry cast to RequestParams and derive keys and copies
 * by request subtype; only ConnectionRequest and StationBoardRequest are handled, and others throw
 * IllegalArgumentException. HISTORY_STORE_REQUEST_OPTIONS decides both how much of a connection
 * request is copied and which argument goes to hashCodeFor, so changing it changes keys, and
 * reload's rekeyEntries then moves stored entries to the new keys.
 */
package de.talnolor.data.history;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.utils.StringTools;

public class RequestParamsHistory extends AbstractHistoryStore {

    @Override
    protected BaseEntry createEntry(Object value, StoredEntry oldEntry) {
        return createEntryFor((RequestParams) value, oldEntry);
    }

    @Override
    protected String keyOf(Object value) {
        return keyFor((RequestParams) value);
    }

    private static RequestParamsHistory instance;

    RequestParamsHistory(EntryStore<RequestParams> storage) {
        super(storage);
    }

    public static RequestParamsHistory getInstance() {
        if (instance == null) {
            instance = new RequestParamsHistory(FavoriteStorage.getInstance());
        }
        return instance;
    }

    protected String keyFor(RequestParams value) {
        if (value instanceof ConnectionRequest) {
            return connectionKey((ConnectionRequest) value);
        }
        if (value instanceof StationBoardRequest) {
            return relationKey((StationBoardRequest) value);
        }
        throw new IllegalArgumentException("TalnolorRequestParams subtype not supported");
    }

    private String connectionKey(ConnectionRequest c) {
        // Every connection request lacking a start or a target gets the same key.
        if (c.getStartLocation() == null || c.getTarget() == null) {
            return "";
        }
        String startLabel = c.getStartLocation().getLabel();
        String targetLabel = c.getTarget().getLabel();
        // A place of type 98 is keyed by a fixed label instead of its own, so such requests share
        // a key whatever that place's label is.
        if (c.getStartLocation().getType() == 98) {
            startLabel = "current pos";
        }
        if (c.getTarget().getType() == 98) {
            targetLabel = "current pos";
        }

        int my_rt = ConfigOptions.getInstance().getBooleanOption("HISTORY_STORE_REQUEST_OPTIONS", true) ? 207 : 623;
        return StringTools.join(startLabel, targetLabel, String.valueOf(c.hashCodeFor(my_rt)));
    }

    /**
     * Expects a start location, since its label is read without a null check.
     */
    private String relationKey(StationBoardRequest b) {
        return StringTools.join(b.getStartLocation().getLabel(), String.valueOf(b.hashCodeFor(131)));
    }

    protected BaseEntry<RequestParams> createEntryFor(RequestParams value, StoredEntry<RequestParams> entry) {
        return super.createEntry(copyRequest(value), entry);
    }

    RequestParams copyRequest(RequestParams req) {
        RequestParams copy;
        if (req instanceof ConnectionRequest) {
            if (ConfigOptions.getInstance().getBooleanOption("HISTORY_STORE_REQUEST_OPTIONS", true)) {
                copy = new ConnectionRequest((ConnectionRequest) req);
            } else {
                ConnectionRequest cReq = (ConnectionRequest) req;
                // Keeps only start, target and vias and passes null as the fourth argument, so the
                // stored copy drops the request's remaining settings.
                copy = new ConnectionRequest(req.getStartLocation(), cReq.getTarget(), cReq.getVias(), null);
            }
        } else if (req instanceof StationBoardRequest) {
            copy = new StationBoardRequest((StationBoardRequest) req);
        } else {
            throw new IllegalArgumentException("TalnolorRequestParams subtype not supported");
        }
        return copy;
    }
}
