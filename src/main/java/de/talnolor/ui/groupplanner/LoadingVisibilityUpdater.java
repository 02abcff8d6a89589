/*
 * Runnable from ConnectionExpandController.setLoadingVisible that shows the loading row or sets it
 * GONE, so a hidden loading row takes no space in the list.
 */
package de.talnolor.ui.groupplanner;

import android.view.View;

/**
 * Updates visibility of the loading indicator.
 */
class LoadingVisibilityUpdater implements Runnable
{

    final ConnectionExpandController owner;
    final boolean visible;

    LoadingVisibilityUpdater(ConnectionExpandController expandController, boolean flag)
    {
        owner = expandController;
        visible = flag;
    }

    public void run()
    {
        owner.loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
