/*
 * Hosts a QuickInputPanel set up for saved trips and reports a tracking screen for the tab the
 * user is on. onCreateView wires the panel only after the inherited TabHostFragment view exists,
 * because the panel is looked up inside that view. It registers this fragment as the panel's tab
 * listener and then calls onTabChanged once directly with the current tab tag, so the tab shown
 * first is tracked the same way as later switches.
 */
package de.talnolor.ui.history.quickinput;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.dialog.TabHostFragment;
import de.talnolor.ui.view.QuickInputPanel;
import de.talnolor.ui.view.TabHostView;

public class SavedTripsQuickInputFragment extends TabHostFragment implements TabHost.OnTabChangeListener {

    public SavedTripsQuickInputFragment(AppAccessor appAccessor, BaseFragment backFragment) {
        super(appAccessor, backFragment, de.talnolor.android.R.layout.haf_view_quick_input_panel, TabHostView.TabStyle.TEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        QuickInputPanel panel = view.findViewById(de.talnolor.common.R.id.tabhost_history);
        panel.setSaveLastTab(false);
        panel.setupForSavedTrips(talnolorContext, getChildFragmentManager());
        panel.setOnTabChangeListener(this);
        this.onTabChanged(panel.getCurrentTabTag());
        return view;
    }

    /**
     * Listener for tab changes, will track the states upon tab changes.
     *
     * @param tabId id of the new active tab
     */
    @Override
    public void onTabChanged(String tabId) {
        // A switch on a String throws NullPointerException when tabId is null, so the panel must
        // report a non-null tag. Any tag other than the two cases below is ignored and sends
        // nothing.
        switch (tabId) {
            case "FUTURE_STORED_CONNECTION":
                Tracking.trackScreen(getActivity(), "mytrips-active");
                break;
            case "PAST_STORED_CONNECTION":
                Tracking.trackScreen(getActivity(), "mytrips-ended");
                break;
        }
    }
}
