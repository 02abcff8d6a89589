/*
 * Rejects every conversion: convertResult ignores its input and always throws
 * UnsupportedOperationException.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.NamedValue;
import de.talnolor.hci.model.HCIResult;

public class UnsupportedResultConverter {
  public NamedValue convertResult(HCIResult hciResult) {
    throw new UnsupportedOperationException("Not supported in this HCI version");
  }
}
