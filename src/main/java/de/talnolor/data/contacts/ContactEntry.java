package de.talnolor.data.contacts;

import android.graphics.Bitmap;

/**
 * One postal address of a contact, with the contact's name and photo (null when not loaded).
 */
public class ContactEntry {
    private final String name;
    private final String address;
    /**
     * The photo may be null, so callers check it before drawing. A contact with several addresses
     * gives several entries with the same name and photo.
     */
    private final Bitmap photo;

    public ContactEntry(String name, String address, Bitmap photo) {
        this.name = name;
        this.address = address;
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Bitmap getPhoto() {
        return photo;
    }
}
