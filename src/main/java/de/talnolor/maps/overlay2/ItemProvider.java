/*
 * Contract for loading a list of places for a search configuration; ProviderRegistry creates
 * implementations by class name.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;

import de.talnolor.data.Place;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;

import java.util.List;

public interface ItemProvider {
    List<Place> loadItems(Context context, SearchRequestConfig config);
}
