package de.talnolor.home.view;

import de.talnolor.ui.planner.request.ConnectionRequestScreen;

/**
 * Creates the request screen with favorites disabled, hosted by the home fragment so that the
 * screens it opens stack on the home page, and stores it on the owner. attachFragment
 * reads connectionFragment, so it must be assigned before attachFragment is called.
 */
class ConnectionRequestRunnable implements Runnable
{
    final HomeModuleConnectionRequestView.FragmentLoader loader;

    ConnectionRequestRunnable(HomeModuleConnectionRequestView.FragmentLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run()
    {
        ConnectionRequestScreen connectionRequestScreen = new ConnectionRequestScreen(loader.owner.appAccessor);
        connectionRequestScreen.setHost(loader.owner.moduleListener);
        connectionRequestScreen.disableFavorites();
        loader.owner.connectionFragment = connectionRequestScreen;
        loader.owner.attachFragment();
    }
}
