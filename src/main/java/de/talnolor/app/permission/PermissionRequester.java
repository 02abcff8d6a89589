/*
 * Drives one permission request for a PermissionHandler and reports the outcome to a
 * PermissionCallback. start checks the current state and reports at once when everything is
 * granted. Otherwise it may show a rationale, whose dismissal calls accept, and then it asks the
 * host on API 23 and later or the source on older platforms. The host answers through
 * onPermissionsResult, matched by a code derived from the source's permission list.
 */
package de.talnolor.app.permission;

import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequester implements PermissionResultListener, BooleanCallback {

    private PermissionRequestHost host;

    private PermissionHandler source;

    private PermissionCallback callback;

    private PermissionRationaleDisplay rationale;

    public PermissionRequester(
            PermissionRequestHost host, PermissionHandler source, PermissionRationaleDisplay rationale,
            PermissionCallback callback
    ) {
        this.host = host;
        this.source = source;
        this.rationale = rationale;
        this.callback = callback;
    }

    public void start() {
        PermissionResultMap results = source.checkPermissions();
        if (results.allGranted()) {
            notifyResult(results);
        } else {
            // A null rationale skips the explanation and goes straight to the request.
            if (rationale != null && rationale.shouldShowRationale(results)) {
                rationale.showRationale(results, this);
            } else {
                requestIfNeeded();
            }
        }
    }

    public void startWithCallback(PermissionCallback callback) {
        // Replaces the stored callback before starting, so the new one receives this run's result.
        this.callback = callback;
        start();
    }

    private void notifyResult(PermissionResultMap results) {
        if (callback != null) {
            callback.onResult(results);
        }
    }

    @Override
    public void accept(boolean flag) {
        if (flag) {
            requestIfNeeded();
        } else {
            finishWith(false);
        }
    }

    private void requestIfNeeded() {
        if (Build.VERSION.SDK_INT >= 23) {
            requestRuntime();
        } else {
            requestLegacy();
        }
    }

    /**
     * Builds the outcome without asking the system: true maps each of the source's permissions to
     * true, false gives an empty map, so nothing counts as granted.
     */
    private void finishWith(boolean allGranted) {
        PermissionResultMap mapping;
        if (allGranted) {
            String[] permissions = source.getPermissions();
            mapping = new PermissionResultMap(permissions.length);
            for (String p : permissions) {
                mapping.put(p, true);
            }
        } else {
            mapping = new PermissionResultMap(0);
        }
        notifyResult(mapping);
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results carrying other request codes are ignored, and this listener stays registered.
        if (requestCode != requestCode()) {
            return;
        }
        host.unregisterListener(this);
        PermissionResultMap results = buildResult(permissions, grantResults);
        notifyResult(results);
    }

    private PermissionResultMap buildResult(String[] permissions, int[] grantResults) {
        PermissionResultMap results = new PermissionResultMap(permissions.length);
        // Permissions granted before the request are added first, because only the missing ones
        // were requested; the host's answers are then written over them. If the arrays are empty,
        // only the earlier grants appear.
        PermissionResultMap current = source.checkPermissions();
        for (String permission : source.getPermissions()) {
            if (current.isGranted(permission)) {
                results.put(permission, true);
            }
        }
        for (int i = 0; i < permissions.length; i++) {
            results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        return results;
    }

    private void requestRuntime() {
        List<String> unknownPermissions = new ArrayList<>();
        PermissionResultMap results = source.checkPermissions();
        String[] permissions = source.getPermissions();
        for (String permission : permissions) {
            if (!results.isGranted(permission)) {
                unknownPermissions.add(permission);
            }
        }
        // Only permissions not yet granted are requested; if none remain, the result is all
        // granted without a system request.
        if (!unknownPermissions.isEmpty()) {
            host.registerListener(this);
            int requestCode = requestCode();
            host.askForPermissions(unknownPermissions.toArray(new String[unknownPermissions.size()]), requestCode);
        } else {
            finishWith(true);
        }
    }

    private void requestLegacy() {
        if (source.isPermissionRequired()) {
            // The stored callback goes straight to the source, so the source reports the result
            // itself.
            source.requestPermissions(callback);
        } else {
            finishWith(true);
        }
    }

    private int requestCode() {
        String[] permissions = source.getPermissions();
        int hash = Arrays.hashCode(permissions);
        // Keeps the low 8 bits of the list's hash, giving 0 to 255; a hash of 0x1234 gives 0x34,
        // i.e. 52. The same list always gives the same code, which is how onPermissionsResult
        // recognises its own answer.
        return (hash & 0xff);
    }

}
