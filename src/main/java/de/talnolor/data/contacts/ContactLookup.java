/*
 * Reads contact names and postal addresses from the Android contacts provider and turns each
 * usable row into a ContactEntry. searchByName filters rows by a display-name substring and skips
 * photos. getContact resolves a picked contact URI to an id, then reads the first matching row
 * together with its photo. Both go through queryPostalAddresses, which returns the three columns
 * readContact expects, sorted by display name, or null on failure; the caller closes the cursor.
 */
package de.talnolor.data.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import de.talnolor.app.permission.ContactsPermission;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactLookup {

    private final Context context;
    private final ContactsPermission permissionChecker;

    public ContactLookup(Context context) {
        this.context = context;
        permissionChecker = new ContactsPermission(context);
    }

    /**
     * Each row is one postal address, so a contact with two addresses yields two entries, and rows
     * lacking a name or an address are dropped. The list is unmodifiable, and it is empty when
     * permission is missing or the query fails.
     */
    public List<ContactEntry> searchByName(String pattern) {
        List<ContactEntry> results = new ArrayList<>();
        if (!permissionChecker.isGranted()) {
            return Collections.unmodifiableList(results);
        }

        Cursor cursor;
        // A null pattern passes a null selection, which returns every postal address row.
        // Otherwise "ann" becomes "%ann%" and matches a name such as "Johanna"; percent and
        // underscore inside the pattern keep their LIKE meaning.
        if (pattern == null) {
            cursor = queryPostalAddresses(null);
        } else {
            cursor = queryPostalAddresses(NAME_CONSTRAINT, "%" + pattern + "%");
        }

        if (cursor != null) {
            for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
                ContactEntry entry = readContact(cursor, false);
                if (entry != null) {
                    results.add(entry);
                }
            }
            cursor.close();
        }
        return Collections.unmodifiableList(results);
    }

    /**
     * Returns null when the URI yields no id, when no row matches, or when the first row lacks a
     * name or an address; only the first row is read, and its photo is loaded.
     */
    public ContactEntry getContact(Uri contact) {
        Long id = getContactId(contact);
        if (id == null) {
            return null;
        }

        ContactEntry result = null;
        // The id is appended as a number, so no selection arguments are passed.
        Cursor cursor = queryPostalAddresses(ID_CONSTRAINT + id);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = readContact(cursor, true);
            }
            cursor.close();
        }

        return result;
    }

    /**
     * Reads the _ID column of the first row behind the URI and returns null when the query throws,
     * has no row or lacks that column. The finally block closes the cursor even on the early
     * return.
     */
    private Long getContactId(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIdx = cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.StructuredPostal._ID);
                if (columnIdx >= 0) {
                    return cursor.getLong(columnIdx);
                }
            }
        } catch (Exception ex) {
            /* ignored */
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * The arguments fill the ? placeholders of the constraint in order; any exception yields a
     * null cursor.
     */
    private Cursor queryPostalAddresses(String constraint, String... constraintArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                    new String[]{
                            ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID,
                            ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS
                    },
                    constraint,
                    constraintArgs,
                    ContactsContract.Contacts.DISPLAY_NAME);
        } catch (Exception ex) {
            /* return null instead */
        }
        return cursor;
    }

    /**
     * Reads the current row by column name, so the cursor must carry the projection of
     * queryPostalAddresses. The photo is loaded only when readImage is set and both name and
     * address are present.
     */
    private ContactEntry readContact(Cursor cursor, boolean readImage) {
        long contactId = cursor.getLong(
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID));
        Bitmap picture = null;

        String name = cursor.getString(
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME));
        String address = cursor.getString(
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));

        if (name != null && address != null) {
            if (readImage) {
                picture = loadPhoto(contactId);
            }
            return new ContactEntry(name, address, picture);
        } else {
            return null;
        }
    }

    /**
     * Returns null when the contact has no photo or the data cannot be decoded; the stream is
     * closed either way, and close errors are ignored.
     */
    private Bitmap loadPhoto(long contactId) {
        Uri contactUri = ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI, contactId);
        InputStream photoData = ContactsContract.Contacts.openContactPhotoInputStream(
                context.getContentResolver(), contactUri);
        if (photoData == null) {
            return null;
        } else {
            try {
                return BitmapFactory.decodeStream(photoData);
            } finally {
                try {
                    photoData.close();
                } catch (IOException ex) {
                    /* ignored */
                }
            }
        }
    }

    /**
     * Bound to one argument, the %-wrapped search pattern.
     */
    private static final String NAME_CONSTRAINT = ContactsContract.Contacts.DISPLAY_NAME + " like ?";
    private static final String ID_CONSTRAINT = ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + "=";

}
