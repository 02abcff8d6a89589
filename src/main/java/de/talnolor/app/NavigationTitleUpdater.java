/*
 * Refreshes the title and navigation state for the current screen. With a drawer manager, the
 * title and the tag from getPreviousTag go to the drawer. Without one, the action bar title is
 * set, falling back to a title for the stack from resources, and the up arrow appears only for
 * stacks holding more than one screen. In both cases the navigation menu provider, if present, is
 * told the selected tag.
 */
package de.talnolor.app;

import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;

import de.talnolor.android.R;

import java.util.Arrays;

class NavigationTitleUpdater implements Runnable {
    final TalnolorBaseApp app;

    NavigationTitleUpdater(TalnolorBaseApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        if (app.drawerManager != null) {
            String title = null;
            // A dialog screen leaves the drawer title as it is; for other screens the title is
            // shown only when NAV_VIEW_TITLE_IN_AB is set, otherwise null is passed.
            if (app.getCurrentScreen(true) != null && !app.getCurrentScreen(true).getShowsDialog()) {
                if (AppConfig.getInstance().getBooleanOption("NAV_VIEW_TITLE_IN_AB",
                        false)) {
                    title = app.getCurrentScreen(true).getTitle();
                }
                app.drawerManager.setTitle(title);
            }
            app.drawerManager.setActiveItem(app.getPreviousTag());
        } else {
            String title = null;
            if (app.getCurrentScreen(true) != null && !app.getCurrentScreen(true).getShowsDialog()) {
                if (AppConfig.getInstance().getBooleanOption("NAV_VIEW_TITLE_IN_AB",
                        false)) {
                    title = app.getCurrentScreen(true).getTitle();
                }
            }
            ActionBar bar = app.getSupportActionBar();
            if (bar != null && !TextUtils.isEmpty(title)) {
                bar.setTitle(title);
            } else if (bar != null && TextUtils.isEmpty(title)) {
                // Titel des aktuellen Stacks verwenden
                String currentStackKey = app.getPreviousTag();
                String[] stacks = app.getResources().getStringArray(R.array.haf_nav_stacknames);
                String[] titles = app.getResources().getStringArray(R.array.haf_nav_titles);
                // The two resource arrays are read in parallel: the tag's index in
                // haf_nav_stacknames picks the entry in haf_nav_titles, so a tag at index 2 gets
                // titles[2]. Arrays of different length or a tag not in the list leave the title
                // unchanged.
                if (stacks.length > 0 && stacks.length == titles.length && Arrays.asList(stacks).indexOf(currentStackKey) >= 0
                        && Arrays.asList(stacks).indexOf(currentStackKey) < titles.length) {
                    bar.setTitle(titles[Arrays.asList(stacks).indexOf(currentStackKey)]);
                }
            }
            if (bar != null && app.navigationMenuProvider != null) {
                // A null tag or a missing stack also hides the up arrow.
                String s = app.getPreviousTag();
                // nur bei mehr als einem Eintrag im aktuellen Stack Back anbieten
                bar.setDisplayHomeAsUpEnabled(s != null && app.getStack(app.getPreviousTag()) != null && app.getStack(app.getPreviousTag()).size() > 1);
            }
        }
        if (app.navigationMenuProvider != null) {
            app.navigationMenuProvider.onItemSelected(app, app.getPreviousTag());
        }
    }
}
