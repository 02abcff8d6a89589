/*
 * Saves the monitor flag checkboxes into the journey, then navigates back to the parent screen;
 * the save comes first so the parent reads the new flags when it resumes.
 */
package de.talnolor.ui.notification.push;

import android.view.View;

class MonitorFlagsAcceptListener implements View.OnClickListener {

    final MonitorFlagsFragment fragment;

    MonitorFlagsAcceptListener(MonitorFlagsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PushFormHelper.saveMonitorFlags(fragment.getContext(), fragment.journey, fragment.monitorBoxes);
        fragment.talnolorContext.getNavigator().replaceAt(fragment.parentScreen, fragment.parentScreen, 9);
    }

}
