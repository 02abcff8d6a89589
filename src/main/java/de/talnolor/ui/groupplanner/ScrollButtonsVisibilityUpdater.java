/*
 * Runnable from ConnectionListPresenter.updateScrollButtons that applies the flag to the
 * controller's above and below button containers.
 */
package de.talnolor.ui.groupplanner;

/**
 * Sets the visibility of the scroll buttons.
 *
 */
class ScrollButtonsVisibilityUpdater implements Runnable
{

    final boolean visible;
    final ConnectionListPresenter owner;
    ScrollButtonsVisibilityUpdater(ConnectionListPresenter connectionlistpresenter, boolean flag)
    {
        owner = connectionlistpresenter;
        visible = flag;
    }

    public void run()
    {
        owner.controller.setScrollButtonsVisible(visible);
    }
}
