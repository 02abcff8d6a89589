/*
 * Once the what's-new dialog closes, looks up the navigator's current screen and asks the
 * navigator to replace it with itself, passing 9.
 */
package de.talnolor.ui.dialog;

import android.content.DialogInterface;

import de.talnolor.base.BaseFragment;

class WhatsNewDismissListener implements DialogInterface.OnDismissListener {

    final WhatsNewClickListener owner;

    WhatsNewDismissListener(WhatsNewClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BaseFragment oldScreen = this.owner.fragment.talnolorContext.getNavigator().getCurrentScreen(true);
        this.owner.fragment.talnolorContext.getNavigator().replaceAt(oldScreen, oldScreen, 9);
    }
}
