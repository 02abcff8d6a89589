/*
 * Startup step that, when tracking is enabled, sends one tracking event per watched permission the
 * app declares, with "on" or "off" for its current grant state. It reads the declared permissions
 * from the package manager and checks each one against the activity. The chain continues whether
 * or not anything was tracked.
 */
package de.talnolor.app.startup;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import de.talnolor.app.AppPreferences;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.tracking.Tracking;

public class PermissionTrackingTask extends StartupTask {

    public PermissionTrackingTask(TaskCallback callback) {
        super(StartupPhase.NORMAL, callback);
    }

    @Override
    public void run() {

        // Tracking is issued before runTasks, so these events go out before the next tasks start.
        if (AppPreferences.getInstance().isTrackingEnabled())
            trackPermissions();

        runTasks();
    }

    private void trackPermissions() {
        Activity activity = getActivity();
        if (activity == null) return;

        PackageInfo packageInfo;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(
                    // Package name
                    activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS
            );
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, nothing is tracked.
            return;
        }

        boolean locationTracked = false;
        // Only calendar, camera, contacts and fine location are reported; other declared
        // permissions fall through the switch.
        for (String permission : packageInfo.requestedPermissions) {
            switch (permission) {
                case Manifest.permission.READ_CALENDAR:
                    Tracking.trackEvent(
                            "permission-calendar",
                            new Tracking.Param("state", getPermissionState(permission))
                    );
                    break;
                case Manifest.permission.CAMERA:
                    Tracking.trackEvent(
                            "permission-camera",
                            new Tracking.Param("state", getPermissionState(permission))
                    );
                    break;
                case Manifest.permission.READ_CONTACTS:
                    // From Android M on, permissions are granted at runtime and can be checked.
                    // Below it, install-time grants would read as granted, so the app's own
                    // address-access setting is reported instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Tracking.trackEvent(
                                "permission-contacts",
                                new Tracking.Param("state", getPermissionState(permission))
                        );
                    } else {
                        Tracking.trackEvent(
                                "permission-contacts",
                                new Tracking.Param("state", AppPreferences.getInstance().isAddressAccessAllowed() ? "on" : "off")
                        );
                    }
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    // The flag stops a repeated declaration from sending a second location event.
                    if (!locationTracked) {
                        Tracking.trackEvent(
                                "permission-location",
                                new Tracking.Param("state", getPermissionState(permission))
                        );
                        locationTracked = true;
                    }
                    break;
            }
        }
    }

    private String getPermissionState(String permissionName) {
        AppCompatActivity activity = getActivity();
        // Reports "off" when the activity is gone, not only when the permission is denied.
        return activity != null && ContextCompat.checkSelfPermission(activity, permissionName) == PackageManager.PERMISSION_GRANTED ? "on" : "off";
    }

}
