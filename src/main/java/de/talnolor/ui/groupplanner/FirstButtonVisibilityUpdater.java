/*
 * Runnable from ConnectionExpandController.setFirstVisible that shows or hides the first button;
 * it reads owner.firstButton only when run, and createScrollButtons is what sets that field.
 */
package de.talnolor.ui.groupplanner;

import de.talnolor.utils.ViewHelper;

/**
 * Updates the visibility of the "first" button.
 *
 */
class FirstButtonVisibilityUpdater implements Runnable
{

    final boolean visible;
    final ConnectionExpandController owner;

    FirstButtonVisibilityUpdater(ConnectionExpandController connectionExpandController, boolean flag)
    {
        owner = connectionExpandController;
        visible = flag;
    }

    public void run()
    {
        ViewHelper.setVisibleOrGone(owner.firstButton, visible);
    }
}
