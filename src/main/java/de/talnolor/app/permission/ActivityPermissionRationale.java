/*
 * Explains denied camera and location permissions in a dialog before they are requested again. The
 * permissions worth explaining are the ones not granted in the result map for which the system
 * asks for a rationale. showRationale writes text for camera and fine location among them, and
 * when the dialog is dismissed it reports true to the callback, so the request goes ahead.
 */
package de.talnolor.app.permission;

import android.app.Activity;
import android.text.Html;
import android.text.SpannableStringBuilder;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import de.talnolor.common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ActivityPermissionRationale implements PermissionRationaleDisplay {

    private Activity activity;

    public ActivityPermissionRationale(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldShowRationale(PermissionResultMap results) {
        return !findExplainablePermissions(results).isEmpty();
    }

    private List<String> findExplainablePermissions(PermissionResultMap results) {
        List<String> explainable = new ArrayList<>();
        Set<String> permissions = results.keySet();
        for (String permission : permissions) {
            if (results.isGranted(permission)) {
                continue;
            }
            // The system check returns false before the first request and after the user chose not
            // to be asked again, so such permissions get no text here.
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
        // The OK button has no listener of its own; tapping it just closes the dialog, which
        // triggers the dismiss listener.
        dialogBuilder.setPositiveButton(de.talnolor.android.R.string.haf_ok, null);
        dialogBuilder.setOnDismissListener(new RationaleDismissListener(this, runAfter));
        dialogBuilder.setTitle(R.string.haf_permission_appstart_rationale_title);

        SpannableStringBuilder text = new SpannableStringBuilder();
        if (explainable.contains(android.Manifest.permission.CAMERA)) {
            text.append(boldLabel(activity.getText(R.string.haf_permission_camera_rationale_title)));
            text.append(activity.getText(R.string.haf_permission_camera_rationale));
        }
        if (explainable.contains(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            // A blank line separates the sections only when an earlier section was written.
            if (text.length() > 0) {
                text.append(Html.fromHtml("<br><br>"));
            }
            text.append(boldLabel(activity.getText(R.string.haf_permission_location_rationale_title)));
            text.append(activity.getText(R.string.haf_permission_location_rationale));
        }
        dialogBuilder.setMessage(text);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    private CharSequence boldLabel(CharSequence label) {
        // A label L becomes a bold "L:" followed by a space, placed before the section text.
        return Html.fromHtml("<b>" + label + ":</b> ");
    }

}
