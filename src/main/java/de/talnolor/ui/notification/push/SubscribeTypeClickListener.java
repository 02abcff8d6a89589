/*
 * Opens MonitorFlagsFragment for the same journey, with this fragment as parent and back target,
 * and keeps it in typeDialog; its accept button writes the flags into journey.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

class SubscribeTypeClickListener implements View.OnClickListener {

    final PushSubscribeFragment screen;

    SubscribeTypeClickListener(PushSubscribeFragment screen){
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.typeDialog = new MonitorFlagsFragment(screen
                .talnolorContext, screen, screen.journey);
        screen.talnolorContext.getNavigator().replaceAt(screen.typeDialog, screen, 7);
    }
}
