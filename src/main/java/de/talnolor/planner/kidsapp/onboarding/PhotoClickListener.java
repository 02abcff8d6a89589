/*
 * Click handler on the contact photo container, which opens the contact picker's photo menu using
 * the page fragment's fragment manager.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final EmergencyContactPage page;

    PhotoClickListener(EmergencyContactPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.contactPicker.showPhotoMenu(page.fragment.getFragmentManager());
    }
}
