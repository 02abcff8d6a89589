/*
 * Reports whether READ_CALENDAR is granted at runtime and never asks for it itself. Because
 * requestPermissions does nothing and isPermissionRequired is false, PermissionRequester below API
 * 23 treats the permission as granted, while on newer platforms it requests the permission through
 * the host.
 */
package de.talnolor.app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class CalendarPermissionSource implements PermissionHandler {

    private final String[] permissions = new String[] {Manifest.permission.READ_CALENDAR};

    private Context context;

    public CalendarPermissionSource(Context context) {
        this.context = context;
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public PermissionResultMap checkPermissions() {
        // The map always holds exactly one entry, for the calendar permission.
        PermissionResultMap results = new PermissionResultMap(1);
        results.put(Manifest.permission.READ_CALENDAR, isCalendarGranted());
        return results;
    }

    private boolean isCalendarGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isGranted() {
        return isCalendarGranted();
    }

    @Override
    public void requestPermissions(PermissionCallback callback) {
        // ignored
    }

    @Override
    public boolean isPermissionRequired() {
        return false;
    }

}
