/*
 * Forwards item taps from the bottom sheet's navigation view: the sheet is dismissed first, then
 * the tap goes to its selection listener.
 */
package de.talnolor.app.menu;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

class BottomSheetItemListener implements NavigationView.OnNavigationItemSelectedListener {
    final TalnolorBottomSheetMenu bottomSheetMenu;

    BottomSheetItemListener(TalnolorBottomSheetMenu bottomSheetMenu) {
        this.bottomSheetMenu = bottomSheetMenu;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        bottomSheetMenu.dismiss();
        // Returns false when no selection listener is set, although the sheet has already been
        // dismissed.
        return bottomSheetMenu.selectionListener != null && bottomSheetMenu.selectionListener.onNavigationItemSelected(menuItem);
    }
}
