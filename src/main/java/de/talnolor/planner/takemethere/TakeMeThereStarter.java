/*
 * Opens the edit screen for a take-me-there item through the app navigator, placed relative to the
 * calling page. A null item is ignored.
 */
package de.talnolor.planner.takemethere;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.takemethere.screen.TakeMeThereKidsAppEditScreen;

public class TakeMeThereStarter {
    private final AppAccessor app;

    public TakeMeThereStarter(final AppAccessor app) {
        this.app = app;
    }

    public void startTakeMeThere(TakeMeThereItem item, BaseFragment sourcePage) {
        if (item != null) {
            app.getNavigator().replaceAt(new TakeMeThereKidsAppEditScreen(app, sourcePage, item), sourcePage, 7);

        }
    }
}
