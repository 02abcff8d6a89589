/*
 * Dialog click handler that returns to the current stack. It shows the stack's top screen, or the
 * map screen when the stack is empty, through replaceAt with 9; peek leaves that screen on the
 * stack.
 */
package de.talnolor.app;

import android.content.DialogInterface;

import de.talnolor.utils.AppUtils;

class StackBackClickListener implements DialogInterface.OnClickListener {
    final TalnolorBaseApp app;

    StackBackClickListener(TalnolorBaseApp app) {
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (app.screenStacks.get(app.currentStack).empty()) {
            app.replaceAt(app.mapScreen, null, 9);
        } else {
            app.replaceAt(app.screenStacks.get(app.currentStack).peek(), null, 9);
        }
    }
}
