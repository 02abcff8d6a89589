/*
 * Receives the navigation manager once it is available, stores it on the dashboard view and hands
 * it to both section models.
 */
package de.talnolor.home.view;

import de.talnolor.navigation.NavigationManagerConsumer;
import de.talnolor.navigation.manager.NavigationManager;

class DashboardNavigationListener implements NavigationManagerConsumer
{
	final HomeModuleDashboardView view;

	DashboardNavigationListener(HomeModuleDashboardView view) {
		this.view = view;
	}

	@Override
	public void accept(NavigationManager navigationManager)
	{
		view.navigationController = navigationManager;
		view.currentSectionModel.setNavigationManager(view.navigationController);
		view.nextSectionModel.setNavigationManager(view.navigationController);

		// The models are told to refresh only when navigation has already started; otherwise they
		// just keep the manager.
		if (view.navigationController.isStarted())
		{
			view.currentSectionModel.notifyChange();
			view.nextSectionModel.notifyChange();
		}
	}
}
