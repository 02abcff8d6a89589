/*
 * Dialog click handler that finishes the app activity, whichever button was pressed.
 */
package de.talnolor.app;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final TalnolorBaseApp app;

    FinishClickListener(TalnolorBaseApp app) {
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        app.finish();
    }
}
