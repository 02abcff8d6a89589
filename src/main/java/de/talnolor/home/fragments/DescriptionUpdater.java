/*
 * Updates the home screen hint that counts hidden modules. HomeFragment.updateDescription runs it
 * on the UI thread.
 */
package de.talnolor.home.fragments;

import android.content.res.Resources;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;

class DescriptionUpdater implements Runnable {
    final HomeFragment homeFragment;

    DescriptionUpdater(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        // Does nothing until onCreateView has looked up the text view.
        if( this.homeFragment.editDescriptionText == null ) {
            return;
        }

        // Shown only on an editable home screen with at least one hidden module. For example, 2
        // hidden modules select the plural form for 2 and insert 2 into it.
        if( AppConfig.getInstance().isHomeScreenEditable() && !this.homeFragment.homeModules.getInvisibleModules().isEmpty() ) {
            int hiddenModuleCount = this.homeFragment.homeModules.getInvisibleModules().size();
            Resources res = this.homeFragment.getContext().getResources();
            this.homeFragment.editDescriptionText.setText(res.getQuantityString(R.plurals.haf_action_edit_home_screen_description, hiddenModuleCount, hiddenModuleCount));
            this.homeFragment.editDescriptionText.setVisibility(View.VISIBLE);
        } else {
            this.homeFragment.editDescriptionText.setVisibility(View.GONE);
        }
    }
}
