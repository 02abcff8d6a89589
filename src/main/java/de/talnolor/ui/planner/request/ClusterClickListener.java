/*
 * Passes a chosen connection group to the overview page and then records a tracking event whose
 * type is the group id in lowercase, with underscores turned into hyphens.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.adapter.ConnectionGroupAdapter;

class ClusterClickListener implements ConnectionGroupAdapter.SelectionListener {
    final ConnectionOverviewPage owner;

    ClusterClickListener(ConnectionOverviewPage page) {
        owner = page;
    }

    @Override
    public void onGroupSelected(ConnectionGroupConfiguration group) {
        owner.applyGroupConfiguration(group);
        // The group is applied before tracking. An id such as "A_B" is sent as the type "a-b".
        Tracking.trackEvent("tripplanner-overview-cluster-pressed", new Tracking.Param("type", group.getId().toLowerCase()
                .replaceAll("_", "-")));
    }
}
