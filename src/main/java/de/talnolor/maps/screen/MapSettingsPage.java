package de.talnolor.maps.screen;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.maps.overlay2.MapScale;

/**
 * Base of each page shown in the settings list.
 */
public abstract class MapSettingsPage extends BaseFragment {
    public MapSettingsPage(AppAccessor app) {
        super(app);
    }

    /**
     * Returns the title string for this settings page.
     * @return The string resource ID.
     */
    public abstract int getTitleResId();

    /**
     * Returns the sort order for this settings page.
     * @return The sort order.
     */
    public int getSortOrder() {
        // Pages that do not override this sort before all others.
        return Integer.MIN_VALUE;
    }

    /**
     * Called before the page view is created; no-op by default.
     */
    public void applyMapState(MapScale mapState) { }
}
