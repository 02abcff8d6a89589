/*
 * Callback that receives the contact behind a clicked row.
 */
package de.talnolor.emergencycontact.overview;

import de.talnolor.emergencycontact.storage.room.EmergencyContact;

public interface EmergencyContactClickListener {
    void onClick(EmergencyContact contact);
}
