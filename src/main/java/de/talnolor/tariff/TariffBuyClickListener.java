package de.talnolor.tariff;

import android.view.View;

/**
 * The buy button of a tariff entry: passes the entry's tariff to the click handler.
 */
class TariffBuyClickListener implements View.OnClickListener {
    final TariffEntryView view;
    final TariffEntryView.OnTariffClickListener handler;

    TariffBuyClickListener(TariffEntryView view, TariffEntryView.OnTariffClickListener handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (handler != null) {
            // The tariff is read at click time, so rebinding the entry needs no new listener.
            handler.onTariffClick(view.tariff);
        }
    }
}
