/*
 * Shows checkboxes for the notification types of a push subscription and saves the selection on
 * accept. onCreateView inflates the checkbox screen and hands the container, subscription,
 * checkBoxes vector and accept button to PushFormHelper. It then wires up AcceptClickListener,
 * which reads channel, checkBoxes and parentFragment from this fragment.
 */
package de.talnolor.ui.notification.push;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.PushSubscription;
import de.talnolor.base.BaseFragment;

import java.util.List;
import java.util.Vector;

/**
 * Selects push channels
 */

public class PushChannelSelectionFragment extends BaseFragment {
    private Button acceptButton;
    /**
     * These fields are package-visible so AcceptClickListener can read the subscription, the
     * checkboxes and the fragment to return to.
     */
    BaseFragment parentFragment;
    PushSubscription channel;
    Vector<CheckBox> checkBoxes;

    private ViewGroup container;

    public PushChannelSelectionFragment(AppAccessor talnolorApp, BaseFragment parent, PushSubscription channel) {
        super(talnolorApp);

        this.parentFragment = parent;
        this.channel = channel;
        // Starts empty and is passed to PushFormHelper in onCreateView.
        this.checkBoxes = new Vector<>();

        setTitle(getContext().getString(R.string.haf_push_channels));
        requestMenuSetup();
        setBackTarget(this.parentFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_checkboxes, parent, false);

        acceptButton = (Button) container.findViewById(R.id.accept_button);
        acceptButton.setVisibility(View.VISIBLE);
        acceptButton.setText(R.string.haf_accept);

        TextView headerTextView = (TextView) container.findViewById(R.id.checkboxes_header_text);
        headerTextView.setText(getContext().getResources().getString(R.string.haf_push_channels_description));

        LinearLayout checkBoxContainer = (LinearLayout) container.findViewById(R.id.checkboxes_container);

        PushFormHelper.addNotificationTypeCheckboxes(getContext(), checkBoxContainer, channel, checkBoxes, acceptButton);

        // With the config flag set, accept starts enabled only if the subscription already has at
        // least one note; with zero notes it starts disabled.
        if (AppConfig.getInstance().isPushNoChannelsActivationDisabled()) {
            List<String> notes = channel.getNotes();
            acceptButton.setEnabled(notes.size() > 0);
        }

        bindAcceptButton();

        return container;
    }

    private void bindAcceptButton() {
        acceptButton.setOnClickListener(new AcceptClickListener(this));
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }
}
