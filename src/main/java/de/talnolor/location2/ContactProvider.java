package de.talnolor.location2;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.data.contacts.ContactLookup;

/**
 * Suggests addresses from device contacts. The result type comes from configuration and is read
 * once, at construction.
 */
public class ContactProvider extends SuggestionProvider {
    final ContactLookup contactDatabase;
    int resultType = 0;

    ContactProvider(Context c) {
        // Searches 100 ms after the last change, needs at least one character, has no type filter,
        // and ignores location updates.
        super(c, 100, 1, false, true);
        contactDatabase = new ContactLookup(context);
        refresh();
    }

    private void refresh() {
        // Any value other than ADDRESS or POI leaves resultType at 0, so the search task keeps the
        // type Place sets itself.
        switch (MainConfig.getInstance().getStringOption("LOCATION_SEARCH_CONTACT_TYPE", "UNDEFINED")) {
            case "ADDRESS":
                resultType = 2;
                break;

            case "POI":
                resultType = 3;
                break;
        }
    }

    @Override
    protected SearchTask createTask() {
        return new ContactSearchTask(this);
    }
}
