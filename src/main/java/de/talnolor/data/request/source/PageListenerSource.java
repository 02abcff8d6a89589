/*
 * Marks a holder of StationBoardRequest parameters, adding no members of its own.
 */
package de.talnolor.data.request.source;

import de.talnolor.data.request.RequestParamsHolder;

public interface PageListenerSource extends RequestParamsHolder<StationBoardRequest> {

}
