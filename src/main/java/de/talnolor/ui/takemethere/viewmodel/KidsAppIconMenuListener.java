/*
 * Handles the kids-app bottom-sheet image menu. Each of its three entries starts the matching
 * image source on the edit actions and records a tracking event that names the source.
 */
package de.talnolor.ui.takemethere.viewmodel;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import de.talnolor.common.R;
import de.talnolor.tracking.Tracking;

class KidsAppIconMenuListener implements NavigationView.OnNavigationItemSelectedListener {

    final KidsAppTakeMeThereItemEditActions actions;

    KidsAppIconMenuListener(KidsAppTakeMeThereItemEditActions editModel) {
        this.actions = editModel;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem id) {
        String tag;
        if (id.getItemId() == R.id.kidsapp_action_choose_icon) {
            actions.showIconChooser();
            tag = "icon";
        } else if (id.getItemId() == R.id.kidsapp_action_camera) {
            actions.takePhoto();
            tag = "camera";
        } else if (id.getItemId() == R.id.kidsapp_action_gallery) {
            actions.pickFromGallery();
            tag = "album";
        } else {
            // An unknown id returns false, so the selection counts as unhandled and no tracking
            // event is sent.
            return false;
        }
        // This line is reached only from the three handled branches, so tag is always set; for
        // example, choosing the gallery entry records type "album".
        Tracking.trackEvent("takemethere-icon-changed", new Tracking.Param("type", tag));
        return true;
    }

}
