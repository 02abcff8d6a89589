/*
 * Builds journey details from HCI service results, either from the first frame only or from every
 * journey details frame in the result.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.Connection;
import de.talnolor.data.Journey;
import de.talnolor.data.result.JourneyDetails;
import de.talnolor.data.result.JourneySection;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_JourneyDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * converter for data in HCI format
 */
public class JourneyDetailsConverter {

	/**
	 * Any failure, such as an empty frame list or a first frame of another result type, is
	 * swallowed and gives null.
	 */
	public Journey getJourneyDetails(HCIResult hciresult) {
		Journey result = null;

		try {
			result = new JourneyDetails((HCIServiceResult_JourneyDetails) hciresult.getSvcResL().get(0).getRes());
		} catch (Throwable t) {
		}

		return result;
	}

	/**
	 * liefert eine Liste von Connection-Objekten, die die von JourneyDetails
	 * mitgelieferten Informationen als "Details" enthalten.
	 */
	public List<Connection> toConnections(HCIResult hciresult) {
		List<Connection> results = new ArrayList<>();

		// Frames of other types and frames without a journey are skipped, so the list may be
		// empty; each kept entry is a JourneySection that carries full JourneyDetails built from
		// the same frame.
		for (HCIServiceResultFrame frame : hciresult.getSvcResL()) {
			HCIServiceResult jres = frame.getRes();
			if (jres instanceof HCIServiceResult_JourneyDetails) {
				HCIServiceResult_JourneyDetails jdres = (HCIServiceResult_JourneyDetails) jres;

				if (jdres.getJourney() == null)
					continue;

				JourneySection js = new JourneySection(jdres.getJourney(), jdres.getCommon());
				js.setDetails(new JourneyDetails(jdres));

				results.add(js);
			}
		}

		return results;
	}
}
