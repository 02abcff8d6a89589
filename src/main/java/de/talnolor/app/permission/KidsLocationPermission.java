/*
 * Location rationale variant that shows the kids notice text instead of the standard one; the
 * rationale check itself is inherited unchanged.
 */
package de.talnolor.app.permission;

import android.content.Context;

import de.talnolor.utils.AppUtils;

public class KidsLocationPermission extends LocationPermission {
    Context kidsContext;

    public KidsLocationPermission(Context context) {
        super(context);
        // Read by KidsLocationRationale to build its dialog.
        kidsContext = context;
    }

    @Override
    public void showRationale(PermissionResultMap permissionCheckResult, BooleanCallback callback) {
        AppUtils.runOnUiThread(new KidsLocationRationale(this, callback));
    }
}
