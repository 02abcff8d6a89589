/*
 * Opens PushChannelSelectionFragment for the fragment's journey, with the fragment passed in as
 * its parent, and stores the new screen in channelDialog before navigating to it.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

class ChannelClickListener implements View.OnClickListener {

    final PushSubscribeFragment screen;

    ChannelClickListener(PushSubscribeFragment screen){
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.channelDialog = new PushChannelSelectionFragment(
                screen.talnolorContext, screen, screen.journey);
        screen.talnolorContext.getNavigator().replaceAt(screen.channelDialog, screen, 7);
    }

}
