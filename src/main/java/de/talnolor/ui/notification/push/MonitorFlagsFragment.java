/*
 * Sub-screen that edits a push subscription's monitor flags as a list of checkboxes. onCreateView
 * inflates the checkbox layout, has PushFormHelper add the boxes into monitorBoxes and wires the
 * accept button. The boxes change the journey only when accept is pressed:
 * MonitorFlagsAcceptListener saves them and returns to parentScreen.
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
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.PushSubscription;

import java.util.Vector;

public class MonitorFlagsFragment extends BaseFragment {
    PushSubscription journey;
    Vector<CheckBox> monitorBoxes;
    private ViewGroup rootView;
    BaseFragment parentScreen;
    private Button acceptButton;

    public MonitorFlagsFragment(AppAccessor appAccessor, BaseFragment parentScreen, PushSubscription journey) {
        super(appAccessor);
        this.parentScreen = parentScreen;
        this.journey = journey;
        // Filled by addMonitorFlagCheckboxes in onCreateView and read back on accept.
        monitorBoxes = new Vector<CheckBox>();

        setTitle(getContext().getString(R.string.haf_push_monitorflags));

        requestMenuSetup();
        setBackTarget(this.parentScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_checkboxes, container, false);
        acceptButton =  rootView.findViewById(R.id.accept_button);
        acceptButton.setVisibility(View.VISIBLE);
        acceptButton.setText(R.string.haf_accept);

        TextView monitorDescription = rootView.findViewById(R.id.checkboxes_header_text);
        monitorDescription.setText(getContext().getResources().getString(R.string.haf_push_monitorflags_description));

        LinearLayout checkboxesContainer = rootView.findViewById(R.id.checkboxes_container);
        PushFormHelper.addMonitorFlagCheckboxes(getContext(), checkboxesContainer, journey, monitorBoxes, acceptButton);

        // With this option on, accept starts enabled only if the journey already has at least one
        // monitor flag set.
        if (AppConfig.getInstance().isPushNoFlagsActivationDisabled())
        {
            acceptButton.setEnabled(PushFormHelper.hasAnyMonitorFlagSet(getContext(), journey));
        }

        bindAcceptButton();
        return rootView;
    }

    @Override
    public boolean isEmbedded()
    {
        return true;
    }

    /**
     * Called after the checkboxes exist, because the listener reads monitorBoxes when clicked.
     */
    private void bindAcceptButton() {
        acceptButton.setOnClickListener(new MonitorFlagsAcceptListener(this));
    }
}
