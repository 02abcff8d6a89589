/*
 * Module listener for the nearby departures view that records every module interaction as a
 * tracked module press.
 */
package de.talnolor.home.view;

import de.talnolor.home.HomeModule;

class NearbyDeparturesListener implements HomeModule.ModuleListener
{
	final HomeModuleNearbyDeparturesView view;

	NearbyDeparturesListener(HomeModuleNearbyDeparturesView view) {
		this.view = view;
	}

	@Override
	public void onModuleInteraction()
	{
		view.trackPress();
	}
}
