/*
 * Declares the contact operations: batch insert, update and delete by varargs, plus a LiveData
 * list of all rows that refreshes when the table changes.
 */
package de.talnolor.emergencycontact.storage.room;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface EmergencyContactDao {
    public void insert(EmergencyContact... contacts);
    public void update(EmergencyContact... contacts);
    public void delete(EmergencyContact... contacts);
    public LiveData<List<EmergencyContact>> getAll();
}
