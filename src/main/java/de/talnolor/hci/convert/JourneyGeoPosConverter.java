/*
 * Collects journeys from every geo position or journey match frame of an HCI result into one list
 * of PathJourney objects. Each journey gets its own frame's common tables and fpB/fpE values. Once
 * all frames are read, the combined list is sorted by ascending count. Info texts are attached to
 * each journey only when a config option enables them.
 */
package de.talnolor.hci.convert;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.Describable;
import de.talnolor.data.IndexedList;
import de.talnolor.data.MatchedJourney;
import de.talnolor.data.impl.Descriptor;
import de.talnolor.data.impl.ValueEntry;
import de.talnolor.data.impl.ValueList;
import de.talnolor.data.result.HciUtils;
import de.talnolor.data.result.PathJourney;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIJourneyRemark;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIRemarkType;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_JourneyGeoPos;
import de.talnolor.hci.model.HCIServiceResult_JourneyMatch;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * converter for data in HCI format
 */
public class JourneyGeoPosConverter {

	public List<MatchedJourney> toTrips(HCIResult hciResult) {

		List<MatchedJourney> journeys = new LinkedList<>();

		for (HCIServiceResultFrame frame : hciResult.getSvcResL()) {
			List<HCIJourney> hciJourneys = null;
			String fpB = null, fpE = null;
			HCICommon common = null;

			if (frame.getRes() instanceof HCIServiceResult_JourneyGeoPos) {
				HCIServiceResult_JourneyGeoPos result = (HCIServiceResult_JourneyGeoPos) frame.getRes();
				hciJourneys = result.getJnyL();
				common = result.getCommon();
				fpB = result.getFpB();
				fpE = result.getFpE();
			} else if (frame.getRes() instanceof HCIServiceResult_JourneyMatch) {
				HCIServiceResult_JourneyMatch result = (HCIServiceResult_JourneyMatch) frame.getRes();
				hciJourneys = result.getJnyL();
				common = result.getCommon();
				fpB = result.getFpB();
				fpE = result.getFpE();
			}

			// Frames of any other result type leave both values null and are skipped, as are
			// matching frames that lack journeys or common tables.
			if (hciJourneys == null || common == null)
				continue;

			for (HCIJourney jny : hciJourneys) {
				journeys.add(new PathJourney(jny, common, fpB, fpE, getJourneyInfoTexts(jny, common)));
			}
		}

		/*
		 * sort ascending by count
		 */
		Collections.sort(journeys, new JourneyComparator(this));

		return journeys;
	}

	private IndexedList<Describable> getJourneyInfoTexts(HCIJourney jny, HCICommon common) {
		boolean infotexts = ConfigOptions.getInstance().getBooleanOption("INFOTEXTS_FOR_TRAINS", false);
		if (infotexts) {

			List<HCIJourneyRemark> remarks = jny.getRemL();
			ValueList<Describable> result = null;

			if (remarks != null && !remarks.isEmpty()) {

				for (HCIJourneyRemark remark : remarks) {
					HCIRemark rdesc = HciUtils.getItemOrThrow(common.getRemL(), remark.getRemX());

					if (rdesc.getType() == HCIRemarkType.I) {

						if (result == null)
							result = new ValueList<>();

						result.addItem(new ValueEntry(new Descriptor(rdesc.getCode(), rdesc.getTxtN(), rdesc.getPrio().intValue()), null));
					}
				}

				return result;
			}
		}

		return null;
	}
}
