/*
 * Handles a click on the stop-info button that LocationFlyout adds to its external content. It
 * resolves a tariff context from that stop info, attaches the flyout's place as the context's
 * item, and then opens the tariff, using the flyout's context and the app navigator for both
 * calls.
 */
package de.talnolor.maps.flyout;

import android.view.View;

import de.talnolor.data.ConnectionContext;
import de.talnolor.data.InfoGroup;
import de.talnolor.tariff.TariffResolver;

class ExternalContentClickListener implements View.OnClickListener {
    final LocationFlyout flyout;
    final InfoGroup location;

    ExternalContentClickListener(LocationFlyout flyout, InfoGroup location) {
        this.flyout = flyout;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        ConnectionContext context = TariffResolver.resolveTariff(flyout.context, flyout.appState.getNavigator(), this.location, null);
        context.setItem(flyout.location);
        TariffResolver.openTariff(flyout.context, context, flyout.appState.getNavigator(), flyout.appState, null);
    }
}
