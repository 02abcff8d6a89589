/*
 * On a tap, passes SubscribeSaveRunnable to PushManager.runIfUserHasAgreed, so sendSubscription
 * runs only through that agreement check.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

import de.talnolor.request.PushManager;

class SubscribeSaveClickListener implements View.OnClickListener {

    final PushSubscribeFragment screen;

    SubscribeSaveClickListener(PushSubscribeFragment screen){
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        PushManager.runIfUserHasAgreed(screen.getContext(), new SubscribeSaveRunnable(this));
    }

}
