/*
 * Yields line product data only for a result with exactly one service frame, and only when that
 * frame is a line details result; every other case, including a null result, gives null.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.ProductHolder;
import de.talnolor.data.result.LineProductProvider;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCILine;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_LineDetails;

/**
 * Konvertiert die Liniendetails aus einem HCI-Ergebnis mit genau einem
 * Service-Ergebnis.
 */
public class LineDetailsConverter {

   public ProductHolder getLineDetails(HCIResult hciresult) {
      if (hciresult == null || hciresult.getSvcResL().size() == 0 || hciresult.getSvcResL().size() != 1) {
         return null;
      }

      HCIServiceResultFrame currentServiceResultFrame = hciresult.getSvcResL().get(0);

      if (currentServiceResultFrame.getRes() instanceof HCIServiceResult_LineDetails) {

         HCICommon common = ((HCIServiceResult_LineDetails) currentServiceResultFrame.getRes()).getCommon();
         HCILine line = ((HCIServiceResult_LineDetails) currentServiceResultFrame.getRes()).getLine();

         // The line and the common tables passed to the provider both come from this same single
         // frame.
         return new LineProductProvider(line, common);
      }

      return null;
   }

}
