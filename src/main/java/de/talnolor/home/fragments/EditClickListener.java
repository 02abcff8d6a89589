/*
 * Click listener for the home screen's edit hint that opens the home screen editor.
 */
package de.talnolor.home.fragments;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    EditClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        this.homeFragment.openEditHomeScreen();
    }
}
