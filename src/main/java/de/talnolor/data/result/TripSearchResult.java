package de.talnolor.data.result;

import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionGroupSet;
import de.talnolor.data.ConnectionGroups;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.ItemList;
import de.talnolor.data.SectionGroup;
import de.talnolor.data.SotSettings;
import de.talnolor.data.impl.ConnectionList;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConnectionScoreGroup;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCISOTContext;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_GenericTripSearch;
import de.talnolor.hci.model.HCIServiceResult_Reconstruction;
import de.talnolor.hci.model.HCIServiceResult_SearchOnTrip;
import de.talnolor.hci.model.HCIServiceResult_TripSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A connection list built from HCI trip search results
 */
public class TripSearchResult extends ConnectionList implements SectionGroup, ConnectionGroups {

	private List<HCIServiceResult_GenericTripSearch> tripSearches;
	private List<ConnectionScoreGroups> scoreGroups;
	private HCIResult result;
	private HCIServiceError serviceError = HCIServiceError.OK;
	private boolean reconstructed;

	/**
	 * creates a new tripsearch result
	 * 
	 * @param request
	 *            - the request that has been sent to hci
	 * @param res
	 *            - the hci result
	 */

	public TripSearchResult(ConnectionRequest request, HCIResult res) {
		super(request);
		// This list starts incomplete; the constructor is the only place that stores the trip
		// search context.
		complete = false;
		result = res;
		reconstructed = false;
		tripSearches = new LinkedList<>();
		scoreGroups = new ArrayList<>();

		// Both the context and the score groups are taken from the first response.
		parseResults(result, true, true, connections);
	}

	/**
	 * 
	 * @param res
	 *            the hci result containing the service result frames for connection lists
	 * @param addCtx
	 *            whether the search context should be added
	 * @param addscores
	 *            whether score groups should be added
	 * @param target
	 *            the list the parsed connections are added to
	 * @return true if a trip search or reconstruction result was found
	 */
	private boolean parseResults(HCIResult res, boolean addCtx, boolean addscores, List<FullConnection> target) {
		if (res == null) {
			return false;
		}

		boolean hasResult = false;

		if (res.getSvcResL().size() > 0) {
			for (HCIServiceResultFrame frame : res.getSvcResL()) {
				// Overwritten for each frame, so only the last frame's error is kept.
				serviceError = frame.getErr();
				if (frame.getRes() instanceof HCIServiceResult_GenericTripSearch) {
					HCIServiceResult_GenericTripSearch triptmp = (HCIServiceResult_GenericTripSearch) frame.getRes();

					HCISOTContext sotCtxt = triptmp.getSotCtxt();
					if (sotCtxt != null) {
						// Each frame with an SOT context replaces calcTime, so the last such frame
						// wins.
						calcTime = TalnolorDateTime.fromDayAndTime(HciUtils.parseDate(sotCtxt.getCalcDate()).getDayNumber(),
								HciUtils.parseTime(sotCtxt.getCalcTime()));
					}

					if (addscores) {
						addScoreGroups(triptmp);
					}

					if (addCtx) {
						tripSearches.add(triptmp);
					}

					for (int i = 0; i < triptmp.getOutConL().size(); i++) {
						TripConnection connection = new TripConnection(triptmp, i);
						// Duplicates are skipped, but a connection with id MASTERCON-0 replaces
						// the existing entry in the same position, so order is kept.
						int index = ConnectionUtils.indexOfConnection(target, connection);
						if (index == -1) {
							target.add(connection);
						} else if ("MASTERCON-0".equals(connection.getId())) {
							target.remove(index);
							target.add(index, connection);
						}
					}

					HCICommon common = triptmp.getCommon();
					// add common messages
					HciUtils.addMessages(messages, triptmp.getOutGlobMsgL(), common, true, null);
					HciUtils.addMessages(messages, triptmp.getRetGlobMsgL(), common, true, null);
					hasResult = true;
					// Skips the reconstruction check for this frame.
					continue;
				}
				if (frame.getRes() instanceof HCIServiceResult_Reconstruction) {
					reconstructed = true;
					HCIServiceResult_Reconstruction reconstruction = (HCIServiceResult_Reconstruction) frame.getRes();
					HCISOTContext sotCtxt = reconstruction.getSotCtxt();
					if (sotCtxt != null) {
						calcTime = TalnolorDateTime.fromDayAndTime(HciUtils.parseDate(sotCtxt.getCalcDate()).getDayNumber(),
								HciUtils.parseTime(sotCtxt.getCalcTime()));
					}
					// add the reconstruction connection
					target.add(new TripConnection(reconstruction));
					hasResult = true;
				}
			}
		}

		// Runs even when nothing was parsed, so the list is always left sorted by time.
		setSortMode(TalnolorDataTypes.ConnectionSortMode.TIME);

		return hasResult;
	}

	private void addScoreGroups(HCIServiceResult_GenericTripSearch tripSearch) {
		if (tripSearch.getOutConGrpL() != null) {
			List<HCIConnectionScoreGroup> list = tripSearch.getOutConGrpL();
			for (int i = 0; i < list.size(); i++) {
				ConnectionScoreGroups group = new ConnectionScoreGroups(tripSearch, i);
				// Groups are matched by their group id; a group with the same id from a later
				// response is merged and not added again.
				ConnectionScoreGroups existingGroup = findGroup(group.getTitle());
				if (existingGroup == null) {
					scoreGroups.add(group);
				} else {
					// merge
					existingGroup.merge(group);
				}
			}
		}
	}

	private ConnectionScoreGroups findGroup(String grpId) {
		for (ConnectionScoreGroups grp : scoreGroups) {
			if (grp.getTitle().equals(grpId)) {
				return grp;
			}
		}
		return null;
	}

	/**
	 * adds a trip search result to the existing ones
	 * 
	 * @param res
	 *            the result
	 * @param appendToEnd
	 *            the answer has to be added to the front or to the end
	 */
	public void addTripSearchResult(HCIResult res, boolean appendToEnd) {
		// Score groups are merged, but the context is added below by hand so its position matches
		// appendToEnd. This takes frame 0 as a plain trip search, and any other result type fails
		// the cast.
		if (!parseResults(res, false, true, connections)) {
			return;
		}

		// The front and end of tripSearches feed the backward and forward cursors in
		// getContextCursor.
		if (appendToEnd) {
			tripSearches.add((HCIServiceResult_TripSearch) res.getSvcResL().get(0).getRes());
		} else {
			tripSearches.add(0, (HCIServiceResult_TripSearch) res.getSvcResL().get(0).getRes());
		}
	}

	/**
	 * sets the tripsearch result to a later one
	 * 
	 * @param res
	 *            the result
	 */
	public void setNextResult(HCIResult res) {
		// Parsed into a local list, so the main connection list and the score groups stay as they
		// are.
		List<FullConnection> localCons = new ArrayList<>(1);

		if (!parseResults(res, false, false, localCons)) {
			return;
		}
		if (localCons.size() > 0) {
			earliest = localCons.get(0);
		}
	}

	/**
	 * sets the tripsearch result to an earlier one
	 * 
	 * @param res
	 *            the result
	 */
	public void setPreviousResult(HCIResult res) {
		List<FullConnection> localCons = new ArrayList<>(1);
		if (!parseResults(res, false, false, localCons)) {
			return;
		}
		if (localCons.size() > 0) {
			latest = localCons.get(0);
		}
	}

	@Override
	public boolean hasEarlier() {
		// A reconstructed result never reports a search cursor.
		return getContextCursor(false) != null && !reconstructed;
	}

	@Override
	public boolean hasLater() {
		return getContextCursor(true) != null && !reconstructed;
	}

	/**
	 * virtual field:
	 * 
	 * @param later
	 *            - requests a cursor for later connections, else for former connections
	 * @return the last written contextcursor
	 */
	public String getContextCursor(boolean later) {
		if (tripSearches.size() == 0) {
			return null;
		}
		if (later) {
			// The later cursor comes from the newest search at the end, and the earlier one from
			// the first search.
			return tripSearches.get(tripSearches.size() - 1).getOutCtxScrF();
		} else {
			return tripSearches.get(0).getOutCtxScrB();
		}
	}

	@Override
	public RequestError getError() {
		return HciUtils.convertResult(result, serviceError);
	}

	@Override
	public SotSettings getSotInfo() {
		// Reads only the first frame; the common data and context are passed as null unless it is
		// a search on trip result.
		HCIServiceResult res = result.getSvcResL().get(0).getRes();

		HCICommon common = null;
		HCISOTContext sotCtxt = null;

		if (res instanceof HCIServiceResult_SearchOnTrip) {
			HCIServiceResult_SearchOnTrip sot = (HCIServiceResult_SearchOnTrip) res;

			common = sot.getCommon();
			sotCtxt = sot.getSotCtxt();
		}

		return HciUtils.convertSotContext(common, sotCtxt);
	}

	@Override
	public boolean updateConnection(FullConnection con) {
		int idx = ConnectionUtils.indexOfConnection(connections, con);

		// The MASTERCON-0 entry is never reported as contained.
		if (idx >= 0 && "MASTERCON-0".equals(connections.get(idx).getId())) {
			return false;
		}

		boolean result = super.updateConnection(con);
		// On a match, the new instance is pushed into every score group so they stay in step with
		// the list.
		if (result) {
			for (ConnectionScoreGroups group : scoreGroups) {
				group.updateConnection(con);
			}
		}
		return result;
	}

	@Override
	public List<? extends ItemList> getSections() {
		return connections;
	}

    @Override
    public Iterable<ConnectionGroupSet> getGroups() {
        if (scoreGroups != null) {
            // A copy, so callers cannot change the internal list.
            return new ArrayList<ConnectionGroupSet>(scoreGroups);
        } else {
            return Collections.emptyList();
        }
    }

}
