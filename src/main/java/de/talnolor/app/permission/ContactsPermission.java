/*
 * Handles the READ_CONTACTS permission. On API 23 and later the grant state comes from the system.
 * On older versions it comes from an in-app choice stored under the Security store's AddressAccess
 * key, and it counts as granted when the configuration does not ask for contacts.
 * requestPermissions shows an in-app yes/no dialog only the first time, which it marks with a
 * firststart entry; the dialog's listeners save the answer and report it through buildResult.
 * Every later request reports not granted without showing anything.
 */
package de.talnolor.app.permission;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

public class ContactsPermission implements PermissionHandler {
    private final String[] permissions = new String[] {Manifest.permission.READ_CONTACTS};

    private Context context;

    public ContactsPermission(Context context) {
        this.context = context;
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public PermissionResultMap checkPermissions() {
        boolean contactsGranted = hasContactsPermission();
        return buildResult(contactsGranted);
    }

    private boolean hasContactsPermission() {
        // Below API 23 there are no runtime grants, so the stored in-app choice decides instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return isAddressAccessSettingOn();
        } else {
            int granted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
            return granted == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Package-private so the dialog listeners can report the user's answer in the same one-entry
     * map shape that checkPermissions returns.
     */
    PermissionResultMap buildResult(boolean contactsGranted) {
        PermissionResultMap result = new PermissionResultMap(1);
        result.put(Manifest.permission.READ_CONTACTS, contactsGranted);
        return result;
    }

    private boolean isAddressAccessSettingOn() {
        // When the configuration does not ask for contacts, access counts as granted without any
        // stored choice.
        if (!MainConfig.getInstance().shouldAskForContacts()) {
            return true;
        }
        String addressAccess = Storage.open("Security").getString("AddressAccess");
        // Only the exact string "1" written by saveAddressAccess(true) counts; a missing key or
        // "0" means not granted.
        return addressAccess != null && addressAccess.equals("1");
    }

    @Override
    public boolean isPermissionRequired() {
        return MainConfig.getInstance().shouldAskForContacts();
    }

    @Override
    public boolean isGranted() {
        return hasContactsPermission();
    }

    @Override
    public void requestPermissions(PermissionCallback callback) {
        // Ask only once; afterwards report the permission as not granted
        if (!wasAskedBefore()) {
            // Marked before the dialog appears, so a cancelled dialog still counts as asked and
            // the next request reports false straight away.
            markAskedBefore();
            showRationale(callback);
        } else {
            PermissionResultMap result = buildResult(false);
            callback.onResult(result);
        }
    }

    private boolean wasAskedBefore() {
        KeyValueStore firstStart = Storage.open("firststart");
        // Only the key's presence matters; the stored value is never read.
        return firstStart.contains("addressaccess");
    }

    private void showRationale(PermissionCallback callback) {
        String contactsAsk = context.getString(R.string.haf_address_access_ask);
        // The settings hint is appended unless the option is turned off; it defaults to on.
        if (MainConfig.getInstance().getBooleanOption("ASK_FOR_CONTACTS_WITH_SETTINGS_HINT", true)) {
            contactsAsk += "\n" + context.getString(R.string.haf_address_access_settings_hint);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.haf_permission_contacts_rationale_title);
        builder.setMessage(contactsAsk);
        builder.setPositiveButton(R.string.haf_yes, new ContactsAllowListener(this, callback));
        builder.setNegativeButton(R.string.haf_no, new ContactsDenyListener(this, callback));
        // Cancelling reports not granted but, unlike the No button, saves nothing, so any earlier
        // stored choice stays.
        builder.setOnCancelListener((DialogInterface dialog) -> callback.onResult(buildResult(false)));
        builder.show();
    }

    private void markAskedBefore() {
        KeyValueStore firstStart = Storage.open("firststart");
        firstStart.putString("addressaccess", "yes");
    }

    void saveAddressAccess(boolean grant) {
        KeyValueStore store = Storage.open("Security");
        // Written as "1" or "0", the values isAddressAccessSettingOn compares against.
        store.putString("AddressAccess", grant ? "1" : "0");
    }
}
