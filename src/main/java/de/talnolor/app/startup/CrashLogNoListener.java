/*
 * Negative-button listener of the crash log prompt. Startup does not continue here but through the
 * dismiss listener, which fires once the button closes the dialog.
 */
package de.talnolor.app.startup;

import android.content.DialogInterface;

import de.talnolor.crashreport.CrashReporter;

class CrashLogNoListener
    implements DialogInterface.OnClickListener {
    final CrashLogPromptRunnable prompt;

    CrashLogNoListener(CrashLogPromptRunnable prompt) {
        this.prompt = (prompt);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CrashReporter reporter = prompt.task.reporter;
    }
}
