/*
 * Turns contact entries whose names match the query into hidden, address-based place suggestions.
 * The task runs through the provider's delayed search path, reads the provider's contact lookup
 * and configured result type, and publishes one list with the loading flag set around the work.
 */
package de.talnolor.location2;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.data.contacts.ContactEntry;

import java.util.List;

class ContactSearchTask extends SuggestionProvider.SearchTask {
    final ContactProvider provider;

    ContactSearchTask(ContactProvider provider) {
        provider.super();
        this.provider = provider;
    }

    @Override
    protected void performSearch(String s, GeoPoint l) {

        setLoading(true);
        // - contact search
        List<ContactEntry> cl = provider.contactDatabase.searchByName(s);
        LocationList suggestions = new LocationList(provider.context);

        for (ContactEntry e : cl) {
            // The lookup's own matching is narrowed here: every word of the lowercased query must
            // prefix some word of the name, so "an mü" keeps "Anna Müller" but drops "Anna
            // Schmidt".
            if (!SuggestionProvider.matchesAllWords(s.toLowerCase(), e.getName())) continue;

            String address = e.getAddress();
            // The address becomes the place label, so contacts without one are skipped.
            if (address == null || address.isEmpty()) continue;

            // join multi-line addresses into one line
            address = address.replaceAll("[\\n\\r]+", ", ");
            Place loc = new Place(address);
            // A resultType of 0 means no type was configured, so the type is left as Place
            // sets it.
            if (provider.resultType != 0) loc.setType(provider.resultType);

            loc.setHidden(true);

            Drawable icon = ContextCompat.getDrawable(provider.context, R.drawable.haf_loc_adress);
            LocationListItem listItem = new LocationListItem(e.getName(), address, icon, loc, LocationListItem.Source.CONTACTS, -1);
            suggestions.mergeItem(listItem);

            // stop after 4 items when a query is given
            if (!s.isEmpty() && suggestions.size() == 4) break;
        }

        setLoading(false);
        publishResults(suggestions);
    }
}
