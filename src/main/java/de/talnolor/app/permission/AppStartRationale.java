/*
 * Builds the app-start rationale dialog for location, contacts and storage permissions that are
 * denied and for which the system asks for an explanation. Sections appear in that fixed order,
 * separated by blank lines, and dismissing the dialog tells the callback to go on with the
 * request.
 */
package de.talnolor.app.permission;

import android.Manifest;
import android.app.Activity;
import android.text.Html;
import android.text.SpannableStringBuilder;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import de.talnolor.common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AppStartRationale implements PermissionRationaleDisplay {

    private Activity activity;

    public AppStartRationale(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldShowRationale(PermissionResultMap results) {
        return !findExplainablePermissions(results).isEmpty();
    }

    private List<String> findExplainablePermissions(PermissionResultMap results) {
        List<String> explainable = new ArrayList<String>();
        Set<String> permissions = results.keySet();
        for (String permission : permissions) {
            if (results.isGranted(permission)) {
                continue;
            }
            // Granted permissions are skipped before the system is asked; shouldShowRationale and
            // showRationale both use this same filter.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                explainable.add(permission);
            }
        }
        return explainable;
    }

    @Override
    public void showRationale(PermissionResultMap results, BooleanCallback runAfter) {
        List<String> explainable = findExplainablePermissions(results);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setPositiveButton(de.talnolor.android.R.string.haf_ok, null);
        // Every dismissal, by the OK button or otherwise, ends in accept(true), so showing the
        // rationale never cancels the request.
        dialogBuilder.setOnDismissListener(new AppStartRationaleDismissListener(this, runAfter));
        dialogBuilder.setTitle(R.string.haf_permission_appstart_rationale_title);

        SpannableStringBuilder text = new SpannableStringBuilder();
        if (explainable.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            text.append(boldLabel(activity.getText(R.string.haf_permission_location_rationale_title)));
            text.append(activity.getText(R.string.haf_permission_location_rationale));
        }
        if (explainable.contains(Manifest.permission.READ_CONTACTS)) {
            if (text.length() > 0) {
                text.append(Html.fromHtml("<br><br>"));
            }
            text.append(boldLabel(activity.getText(de.talnolor.android.R.string.haf_permission_contacts_rationale_title)));
            text.append(activity.getText(R.string.haf_permission_contacts_rationale));
        }
        // Read and write storage share one section, so it appears once even when both are denied.
        if (explainable.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || explainable.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (text.length() > 0) {
                text.append(Html.fromHtml("<br><br>"));
            }
            text.append(boldLabel(activity.getText(R.string.haf_permission_external_storage_rationale_title)));
            text.append(activity.getText(R.string.haf_permission_external_storage_plandata_rationale));
        }
        // If none of the three permission groups can be explained, the message is empty and only
        // the title shows.
        dialogBuilder.setMessage(text);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    private CharSequence boldLabel(CharSequence label) {
        // A label L becomes a bold "L:" followed by a space, placed before the section text.
        return Html.fromHtml("<b>" + label + ":</b> ");
    }


}
