/*
 * Supplies the permission set checked at app start, taken from configuration, and reports which of
 * those permissions are granted. On API 23 and later each permission gets a runtime check; below
 * that, READ_CONTACTS is answered by the ContactsPermission gate and every other permission counts
 * as granted. Requests and the required flag are delegated to that gate.
 */
package de.talnolor.app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import de.talnolor.app.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class AppStartPermissions implements PermissionHandler {

    private Context context;

    private final String[] permissions;

    private ContactsPermission permissionGate;

    public AppStartPermissions(Context context) {
        this.context = context;
        permissionGate = new ContactsPermission(context);
        permissions = loadPermissionList();
    }

    private String[] loadPermissionList() {
        // Entries are colon separated in the configured value; empty entries, such as the one in
        // "a::b", are dropped.
        final String defaultValues = "android.permission.ACCESS_FINE_LOCATION:android.permission.READ_CONTACTS";
        String[] permissions = AppConfig.getInstance().getStringArray("CHECKED_PERMISSIONS_ON_APP_START", defaultValues);
        List<String> list = new ArrayList<>(permissions.length);
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission)) {
                list.add(permission);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public PermissionResultMap checkPermissions() {
        PermissionResultMap results = new PermissionResultMap(permissions.length);
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= 23) {
                results.put(permission, ContextCompat.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED);
            } else {
                // Below API 23 permissions are granted at install, and only READ_CONTACTS is put
                // to the gate.
                if (permission.equals(Manifest.permission.READ_CONTACTS)) {
                    results.put(permission, permissionGate.isGranted());
                } else {
                    results.put(permission, true);
                }
            }
        }
        return results;
    }

    @Override
    public boolean isGranted() {
        PermissionResultMap results = checkPermissions();
        return results.allGranted();
    }

    @Override
    public void requestPermissions(PermissionCallback callback) {
        // The gate's result passes through LocationGrantCallback, which marks fine location as
        // granted before the caller sees it.
        permissionGate.requestPermissions(new LocationGrantCallback(this, callback));
    }

    @Override
    public boolean isPermissionRequired() {
        return permissionGate.isPermissionRequired();
    }

}
