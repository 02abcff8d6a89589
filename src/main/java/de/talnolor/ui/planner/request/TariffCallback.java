/*
 * Opens a tariff list for the selected connection together with the page's request, placed by the
 * navigator relative to the page.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.data.FullConnection;
import de.talnolor.tariff.TariffListFragment;
import de.talnolor.ui.listener.ConnectionActionListener;

class TariffCallback implements ConnectionActionListener {
    final ConnectionOverviewPage owner;

    TariffCallback(ConnectionOverviewPage page) {
        owner = page;
    }

    @Override
    public void onConnectionSelected(FullConnection connection) {
        TariffListFragment fragment = new TariffListFragment(owner.talnolorContext, owner, connection, owner.request);
        owner.talnolorContext.getNavigator().replaceAt(fragment, owner, 7);
    }
}
