/*
 * Handles the standard image popup. Its four entries start the icon chooser, camera, gallery or
 * initials editor on the edit actions, and each records which source was picked.
 */
package de.talnolor.ui.takemethere.viewmodel;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import de.talnolor.common.R;
import de.talnolor.tracking.Tracking;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final TakeMeThereItemEditActions actions;

    MenuItemClickListener(TakeMeThereItemEditActions editModel) {
        this.actions = editModel;
    }

    @Override
    public boolean onMenuItemClick(MenuItem id) {
        String tag;
        if (id.getItemId() == R.id.menu_takemethere_icon) {
            actions.showIconChooser();
            tag = "icon";
        } else if (id.getItemId() == R.id.menu_takemethere_camera) {
            actions.takePhoto();
            tag = "camera";
        } else if (id.getItemId() == R.id.menu_takemethere_gallery) {
            actions.pickFromGallery();
            tag = "album";
        } else if (id.getItemId() == R.id.menu_takemethere_initials) {
            actions.showInitialsEditor();
            tag = "initials";
        } else {
            // An unknown id returns false without tracking, so the click stays unhandled.
            return false;
        }
        // All four sources share one event name; only the "type" parameter differs, for example
        // "initials" for the initials editor.
        Tracking.trackEvent("takemethere-icon-changed", new Tracking.Param("type", tag));
        return true;
    }
}
