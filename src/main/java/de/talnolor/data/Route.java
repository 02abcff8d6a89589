/*
 * A route made of legs fetched by index, with its station board request, date, error, and filter
 * and round-trip flags.
 */
package de.talnolor.data;

import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.source.StationBoardRequest;

public interface Route extends ItemList {

    RouteLeg getLeg(int index);

    StationBoardRequest getRequest();

    boolean isFiltered();

    int getCount();

    boolean isRoundTrip();

    TalnolorDateTime getDate();

    RequestError getError();

}
