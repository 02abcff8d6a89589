/*
 * Opens the detail screen for the clicked planned connection after tracking the press on the
 * owning module.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.data.FullConnection;
import de.talnolor.ui.planner.request.ConnectionDetailFragment;

class PlannedConnectionClickListener implements View.OnClickListener
{
	final HomeModulePlannedConnectionsView.PlannedConnectionsPage holder;
	final HomeModulePlannedConnectionsView view;
	final FullConnection connection;

	PlannedConnectionClickListener(HomeModulePlannedConnectionsView.PlannedConnectionsPage holder, HomeModulePlannedConnectionsView view, FullConnection connection)
	{
		this.holder = holder;
		this.view = view;
		this.connection = connection;
	}

	@Override
	public void onClick(View v)
	{
		holder.owner.trackPress();
		// The detail screen gets the owner's controller and connection source plus this
		// connection. The remaining arguments are fixed as null, null and false.
		ConnectionDetailFragment connectionDetail = new ConnectionDetailFragment(
				holder.owner.controller,
				holder.owner.connectionsSource,
				connection,
				null,
				null,
				false
		);
		// The current screen is replaced through the owner's navigator under the home tag, again
		// passing the owner's connection source.
		holder.owner.controller.getNavigator().replaceWithTag(connectionDetail, holder.owner.connectionsSource, "home", 7);
	}
}
