/*
 * Forwards a click to the listener with the tariff the entry view holds at click time, and ignores
 * the click while that tariff is null.
 */
package de.talnolor.tariff;

import android.view.View;

class TariffEntryViewClickListener implements View.OnClickListener {

    /* package */final TariffEntryView entryView;
    /* package */final TariffEntryView.OnTariffClickListener listener;

    TariffEntryViewClickListener(TariffEntryView entryView, TariffEntryView.OnTariffClickListener listener) {
        this.entryView = entryView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (entryView.tariff != null) {
            listener.onTariffClick(entryView.tariff);
        }
    }

}
