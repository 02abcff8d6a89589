/*
 * Module listener for the favorite connections view that records every module interaction as a
 * tracked module press.
 */
package de.talnolor.home.view;

import de.talnolor.home.HomeModule;

class FavoriteConnectionsListener implements HomeModule.ModuleListener
{
	final HomeModuleFavoriteConnectionsView view;

	FavoriteConnectionsListener(HomeModuleFavoriteConnectionsView view) {
		this.view = view;
	}

	@Override
	public void onModuleInteraction()
	{
		view.trackPress();
	}
}
