/*
 * Starts the delete on a tap by calling deleteSubscription on the fragment.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

class SubscribeDeleteClickListener implements View.OnClickListener {

    final PushSubscribeFragment screen;

    SubscribeDeleteClickListener(PushSubscribeFragment screen){
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.deleteSubscription();
    }

}
