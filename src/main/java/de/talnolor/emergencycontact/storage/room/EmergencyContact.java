/*
 * Holds one emergency contact as a plain mutable object: a numeric id, phone number, name, the
 * integer id of a stored image and an in-memory Drawable. The storage adapters read and write
 * every field except the Drawable, so a contact loaded from the database has a null image until
 * setBitmap is called.
 */
package de.talnolor.emergencycontact.storage.room;

import android.graphics.drawable.Drawable;

public class EmergencyContact {
    private int uid;
    private String phoneNumber;
    private String name;
    private int bitmapStorageId;
    private Drawable bitmap;

    public EmergencyContact(String name, String phoneNumber, int bitmapStorageId) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.bitmapStorageId = bitmapStorageId;
    }

    /**
     * Leaves uid and bitmapStorageId at 0, and an insert with uid 0 lets the database choose a new
     * id.
     */
    public EmergencyContact(String name, String phoneNumber, Drawable bitmap) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.bitmap = bitmap;
    }

    /**
     * Copies field by field, and the Drawable reference is shared with the source rather than
     * duplicated.
     */
    public EmergencyContact(EmergencyContact contact) {
        this.uid = contact.getUid();
        this.name = contact.getName();
        this.phoneNumber = contact.getPhoneNumber();
        this.bitmapStorageId = contact.getBitmapStorageId();
        this.bitmap = contact.getBitmap();
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBitmapStorageId(int bitmapStorageId) {
        this.bitmapStorageId = bitmapStorageId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setBitmap(Drawable bitmap) {
        this.bitmap = bitmap;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getName() {
        return this.name;
    }

    public int getBitmapStorageId() {
        return this.bitmapStorageId;
    }

    public int getUid() {
        return this.uid;
    }

    public Drawable getBitmap() {
        return bitmap;
    }
}
