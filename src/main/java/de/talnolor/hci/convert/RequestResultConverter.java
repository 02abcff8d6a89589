/*
 * Wraps an HCI result and its station board request together in a StationBoardResult, returned as
 * a Route, without checking either argument.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.Route;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.data.result.StationBoardResult;
import de.talnolor.hci.model.HCIResult;

public class RequestResultConverter {
  public Route convert(HCIResult hciResult, StationBoardRequest request) {
    return new StationBoardResult(request, hciResult);
  }
}
