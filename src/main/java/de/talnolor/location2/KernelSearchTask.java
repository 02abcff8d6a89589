/*
 * Runs a name search through the kernel manager and publishes the places that pass the provider's
 * type filter as kernel suggestions.
 */
package de.talnolor.location2;

import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.data.connection.KernelManager;

import java.util.Vector;

class KernelSearchTask extends SuggestionProvider.SearchTask {
    final KernelProvider provider;

    KernelSearchTask(KernelProvider provider) {
        provider.super();
        this.provider = provider;
    }

    @Override
    protected void performSearch(String query, GeoPoint location) {

        // Unless the configuration reports offline or stations-only use, nothing is searched or
        // published, and the loading flag is left as it was.
        if (!MainConfig.getInstance().isOfflineOrStationsOnlyUsable()) {
            return;
        }

        setLoading(true);

        // In offline mode -1 is passed to the kernel search as the limit; otherwise the configured
        // maximum applies.
        int limit = AppPreferences.getInstance().isOffline() ? -1 : provider.maxResults;
        Vector<Place> loc = KernelManager.searchByName(new Place(query), 1, false, limit);
        LocationList suggestions = new LocationList(provider.context);

        for (int i = 0; i < loc.size(); i++) {
            Place e = loc.get(i);
            if (provider.acceptsItem(e)) {
                suggestions.mergeItem(new LocationListItem(provider.context, e, LocationListItem.Source.KERNEL, i));
            }
        }

        setLoading(false);
        publishResults(suggestions);
    }
}
