package de.talnolor.ui.notification.push;

import android.view.View;

/**
 * Starts deleting the subscription through the fragment.
 */
class DeleteClickListener2 implements View.OnClickListener {

    final PushSubscribeFragment screen;

    DeleteClickListener2(PushSubscribeFragment screen){
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.onOnlineSelected();
    }

}
