/*
 * Builds a FullConnection from an HCI reconstruction response by wrapping it in a TripConnection,
 * or returns null when the response is unusable.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.FullConnection;
import de.talnolor.data.result.TripConnection;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_Reconstruction;

public class ReconstructionConverter {
  public FullConnection parse(HCIResult hciResult) {
    // Exactly one service result is accepted, and it must be a reconstruction; a list of two
    // results is rejected rather than reduced to its first entry.
    if (hciResult == null
            || hciResult.getSvcResL().size() != 1
            || !(hciResult.getSvcResL().get(0).getRes() instanceof HCIServiceResult_Reconstruction)) {
      return null;
    }

    HCIServiceResult_Reconstruction result = (HCIServiceResult_Reconstruction) hciResult.getSvcResL().get(0).getRes();

    // A reconstruction with no outbound connections also gives null.
    if (result == null || result.getOutConL().size() <= 0)
      return null;

    return (new TripConnection(result));
  }
}
