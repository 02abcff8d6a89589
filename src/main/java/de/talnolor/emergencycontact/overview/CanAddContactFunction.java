/*
 * Maps the current contact list to whether another contact may be added, for use as a LiveData
 * transformation; apply only casts its argument and delegates to isBelowLimit.
 */
package de.talnolor.emergencycontact.overview;

import androidx.arch.core.util.Function;

import de.talnolor.app.AppConfig;
import de.talnolor.emergencycontact.storage.room.EmergencyContact;
import de.talnolor.utils.IndexedList;

class CanAddContactFunction implements Function {

    final EmergencyContactListViewModel owner;

    CanAddContactFunction(EmergencyContactListViewModel owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object o) {
        return isBelowLimit((IndexedList<EmergencyContact>) o);
    }

    public Boolean isBelowLimit(IndexedList<EmergencyContact> value) {
        AppConfig cfg = AppConfig.getInstance();
        if (cfg.getBooleanOption("EMERGENCY_CONTACT_LIMIT_ENABLED", false)) {
            // With the limit on, a null list counts as full; with the default maximum of 5, four
            // contacts give true and five give false. With the limit off, the list is not
            // inspected.
            return value != null && value.size() < AppConfig.getInstance().getIntOption("EMERGENCY_CONTACT_MAX_COUNT", 5);
        } else {
            return true;
        }
    }
}
