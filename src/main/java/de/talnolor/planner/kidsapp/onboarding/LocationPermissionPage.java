/*
 * Permission page that shows a fixed layout and requests fine location access when the user moves
 * on. Only a full grant lets the flow continue. Otherwise a non-cancelable dialog offers a single
 * button that opens the app settings, and the pager stays on this page.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.permission.FineLocationPermission;
import de.talnolor.app.permission.PermissionRequester;

public class LocationPermissionPage extends LayoutPage {

    private final PermissionRequester permissionHelper;

    public LocationPermissionPage(AppAccessor hfAccessor) {
        super(hfAccessor.getContext(), R.layout.haf_view_kidsapp_onboarding_page_permission);
        this.permissionHelper = new PermissionRequester(hfAccessor.getPermissionRequestHost(), new FineLocationPermission(hfAccessor.getContext()), null, null);
    }

    @Override
    public void proceed(Runnable onSuccess) {
        // onSuccess is handed to the result callback rather than run here, so moving to the next
        // page depends on the permission outcome.
        this.permissionHelper.startWithCallback(new PermissionResultCallback(this, onSuccess));
    }

    final void showSettingsDialog() {
        new AlertDialog.Builder(context)
                .setMessage(de.talnolor.common.R.string.haf_kids_onboarding_allow_locations_in_settings)
                .setPositiveButton(de.talnolor.common.R.string.haf_settings, new OpenSettingsClickListener(this))
                .setCancelable(false)
                .create()
                .show();
    }
}
