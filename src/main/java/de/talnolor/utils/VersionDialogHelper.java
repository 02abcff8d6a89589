/*
 * Hands a version-status dialog request to the UI thread, where VersionDialogTask decides from
 * stored client info whether to show it.
 */
package de.talnolor.utils;

import android.content.Context;
import android.content.DialogInterface;

import de.talnolor.data.clientinfo.ClientInfo;

public class VersionDialogHelper {

    public static void showVersionDialog(Context context, ClientInfo.VersionState requiredState,
                                         DialogInterface.OnClickListener onClickListener) {
        AppUtils.runOnUiThread(new VersionDialogTask(context, requiredState, onClickListener));
    }

}
