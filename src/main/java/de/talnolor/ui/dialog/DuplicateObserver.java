/*
 * Shows a long toast warning about a duplicate profile when the view model's finished event
 * carries true.
 */
package de.talnolor.ui.dialog;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import de.talnolor.common.R;

class DuplicateObserver implements Observer {
    final NewProfileScreen screen;

    DuplicateObserver(NewProfileScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onChanged(Object o) {
        showDuplicateWarning((Boolean)o);
    }
    public void showDuplicateWarning(Boolean showDuplicate) {
        // Null and false are both ignored, so only an explicit true shows the warning.
        if (showDuplicate != null && showDuplicate) {
            Toast.makeText(screen.getContext(), R.string.haf_profiles_new_duplicate_warning, Toast.LENGTH_LONG).show();
        }
    }
}
