/*
 * Builds the home screen map, chooses its preview click behavior by whether a map stack exists,
 * stores it on the owning map view and shows it. If a last location is known, the camera then
 * moves to that single point at zoom 15.
 */
package de.talnolor.home.view;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;

class MapScreenRunnable implements Runnable
{
	final HomeModuleMapView.DelayedMapLoader holder;
	MapScreenRunnable(HomeModuleMapView.DelayedMapLoader holder) {
		this.holder = holder;
	}

	@Override
	public void run()
	{
		BasicMapScreen mapscreen = new BasicMapScreen("homescreen", holder.owner.appContext, null);

		mapscreen.refreshMap();
		mapscreen.setPreviewClickListener(holder.hasMapStack() ? holder.owner.new MapButtonClickListener() : holder.owner.new EmptyClickListener());
		holder.owner.mapScreen = mapscreen;
		holder.owner.showMapFragment();
		if (holder.owner.lastLocation != null) {
			mapscreen.showCameraUpdate(new MapOptions().setPolygons(new GeoPoint[]{holder.owner.lastLocation}).setZoom(15.0f));
		}
	}
}
