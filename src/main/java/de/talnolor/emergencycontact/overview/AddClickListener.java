/*
 * Handles a tap on the add button by opening the fragment's editor with a null contact, whereas a
 * row click passes the tapped contact.
 */
package de.talnolor.emergencycontact.overview;

import android.view.View;

class AddClickListener implements View.OnClickListener {

    final EmergencyContactFragment fragment;

    AddClickListener(EmergencyContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.editor.openEditor(fragment, null);
    }
}
