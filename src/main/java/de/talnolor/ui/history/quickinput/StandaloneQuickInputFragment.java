/*
 * Hosts the same quick input panel layout as SavedTripsQuickInputFragment but sets it up with
 * setupForStandaloneView. It registers no tab listener, sends no tracking screens and leaves the
 * panel's last-tab setting untouched.
 */
package de.talnolor.ui.history.quickinput;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.ui.dialog.TabHostFragment;
import de.talnolor.ui.view.QuickInputPanel;
import de.talnolor.ui.view.TabHostView;

public class StandaloneQuickInputFragment extends TabHostFragment {
    public StandaloneQuickInputFragment(AppAccessor appAccessor, BaseFragment backFragment) {
        super(appAccessor, backFragment, de.talnolor.android.R.layout.haf_view_quick_input_panel, TabHostView.TabStyle.TEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        QuickInputPanel panel = view.findViewById(de.talnolor.common.R.id.tabhost_history);
        // The panel is found inside the view returned by super.onCreateView, so this must come
        // after that call.
        panel.setupForStandaloneView(talnolorContext, getChildFragmentManager());

        return view;
    }
}
