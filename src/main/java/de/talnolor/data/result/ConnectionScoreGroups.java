/*
 * Groups the connections of one score group of a trip search into lists keyed by sort mode, and
 * exposes them as a ConnectionGroupSet. Each scoring type becomes its own map, and each connection
 * in it is stored with its numeric score. Every scored connection is also added with score 0 to a
 * shared TIME map. Connections are created on first use and cached, so one object can appear in
 * several maps and updateConnection can replace it in place. merge folds another instance's
 * scorings into these maps.
 */
package de.talnolor.data.result;

import android.util.SparseArray;

import de.talnolor.data.ConnectionGroupSet;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.SortedConnectionGroup;
import de.talnolor.data.TimedValue;
import de.talnolor.data.impl.ConnectionMap;
import de.talnolor.hci.model.HCIConnectionScore;
import de.talnolor.hci.model.HCIConnectionScoreGroup;
import de.talnolor.hci.model.HCIConnectionScoring;
import de.talnolor.hci.model.HCIConnectionScoringType;
import de.talnolor.hci.model.HCIServiceResult_GenericTripSearch;

import java.util.HashMap;
import java.util.Map;

/**
 * A set of connections grouped by score, like cheapest or fastest
 * <p>
 * Contains the caches for this request
 */
public class ConnectionScoreGroups implements ConnectionGroupSet {

    /**
     * Keyed by the connection index into searchResult; filled by getGroup.
     */
    private SparseArray<TripConnection> groupCache = new SparseArray<>();
    private HCIConnectionScoreGroup scoreGroup;
    private Map<TalnolorDataTypes.ConnectionSortMode, SortedConnectionGroup> scoreGroups;
    private HCIServiceResult_GenericTripSearch searchResult;

    /**
     * x indexes the search result's outConGrpL list of score groups.
     */
    ConnectionScoreGroups(HCIServiceResult_GenericTripSearch searchRes, int x) {
        searchResult = searchRes;
        this.scoreGroup = searchRes.getOutConGrpL().get(x);
        init();
    }

    private void init() {
        scoreGroups = new HashMap<>();
        fillMaps(this);
    }

    public void merge(ConnectionScoreGroups other) {
        fillMaps(other);
    }

    /**
     * Reads the scorings of other and builds its connections through other.getGroup, so references
     * resolve against other's search result and cache. New entries are added to the maps already
     * stored here.
     */
    private void fillMaps(ConnectionScoreGroups other) {
        ConnectionMap allone = getOrCreateMap(TalnolorDataTypes.ConnectionSortMode.TIME);

        for (HCIConnectionScoring scoring : other.scoreGroup.getConScoringL()) {
            ConnectionMap map = getOrCreateMap(toSortMode(scoring.getType()));

            for (HCIConnectionScore score : scoring.getConScoreL()) {
                // score refx need to be transformed and set
                long scr = score.getScore();
                for (int ref : score.getConRefL()) {
                    map.addEntry(new TimedValue(other.getGroup(ref), scr));
                    allone.addEntry(new TimedValue(other.getGroup(ref), 0L));
                }
            }
            // A map enters scoreGroups only once it has entries, and the TIME map is stored with
            // it, so a scoring with no scores adds nothing. TIME is put last, so that key ends up
            // holding allone even when a scoring maps to TIME.
            if (map.entryCount() > 0) {
                scoreGroups.put(map.getSortMode(), map);
                scoreGroups.put(TalnolorDataTypes.ConnectionSortMode.TIME, allone);
            }
        }
    }

    /**
     * Returns the stored map for mode, or a new one that is not stored yet; fillMaps decides
     * whether to keep it.
     */
    private ConnectionMap getOrCreateMap(TalnolorDataTypes.ConnectionSortMode mode) {
        ConnectionMap found = (ConnectionMap) scoreGroups.get(mode);
        if (found == null) {
            found = new ConnectionMap(mode);
        }
        return found;
    }

    /**
     * Creates at most one TripConnection per reference, so the same reference in different
     * scorings shares one object.
     */
    private TripConnection getGroup(int ref) {
        if (groupCache.get(ref) == null) {
            groupCache.put(ref, new TripConnection(searchResult, ref));
        }
        return groupCache.get(ref);
    }

    private static TalnolorDataTypes.ConnectionSortMode toSortMode(HCIConnectionScoringType type) {
        switch (type) {
            case UT:
                return TalnolorDataTypes.ConnectionSortMode.USEABLE_TIME;
            case CO:
                return TalnolorDataTypes.ConnectionSortMode.PRICE;
            case CF:
                return TalnolorDataTypes.ConnectionSortMode.COMFORT;
            case TI:
                return TalnolorDataTypes.ConnectionSortMode.DURATION;
            // Scoring types not listed fall back to TIME.
            default:
                return TalnolorDataTypes.ConnectionSortMode.TIME;
        }
    }

    @Override
    public String getTitle() {
        return scoreGroup.getGrpid();
    }

    /**
     * Returns all groups of this connection set
     */
    @Override
    public Iterable<SortedConnectionGroup> getGroups() {
        return scoreGroups.values();
    }

    /**
     * update connection in score groups
     */
    void updateConnection(FullConnection matching) {
        // Matches on checksum and swaps the value in place in every map, including the TIME map.
        for (SortedConnectionGroup group : scoreGroups.values()) {
            for (TimedValue tc : group.getItems()) {
                if (tc.getValue().getChecksum().equals(matching.getChecksum())) {
                    tc.setValue(matching);
                }
            }
        }
    }

}
