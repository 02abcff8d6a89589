/*
 * Handles the accept button of the channel selection screen. It saves the checked notification
 * types into the fragment's subscription through PushFormHelper, then navigates back to the
 * fragment's parent.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

class AcceptClickListener implements View.OnClickListener {
    final PushChannelSelectionFragment fragment;

    AcceptClickListener(PushChannelSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PushFormHelper.saveNotificationTypes(fragment.getContext(), fragment.channel, fragment.checkBoxes);
        fragment.talnolorContext.getNavigator().replaceAt(fragment.parentFragment, fragment.parentFragment, 9);
    }
}
