/*
 * A Runnable that shows a toast when run. ViewHelper.showToast hands it to AppUtils.runOnUiThread.
 */
package de.talnolor.utils;

import android.content.Context;
import android.widget.Toast;

/**
* small helper to show up a toast message on main thread.
*/
final class DelayedToast implements Runnable {
    final String text;
    final Context ctx;
    final boolean longToast;

    DelayedToast(String text, Context ctx, boolean longToast) {
        this.text = text;
        this.ctx = ctx;
        this.longToast = longToast;
    }

    @Override
    public void run() {
        // "<br>" becomes a newline because Toast shows plain text.
        Toast.makeText(ctx, text.replace("<br>", "\n"), (longToast) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)
                .show();
    }

}
