/*
 * Click handler for a simple tariff entry view that reads the entry's tariff at click time and
 * passes it on to the tariff click listener; clicks are ignored while the tariff is missing or not
 * bookable.
 */
package de.talnolor.tariff;

import android.view.View;

class TariffEntryClickListener implements View.OnClickListener {
    final SimpleTariffEntryView entryView;
    final TariffEntryView.OnTariffClickListener listener;

    TariffEntryClickListener(SimpleTariffEntryView entryView,
                             TariffEntryView.OnTariffClickListener listener) {
        this.entryView = entryView;
        this.listener = listener;
    }
    @Override
    public void onClick(View view) {
        if (entryView.tariff != null && entryView.tariff.isBookable()) {
            listener.onTariffClick(entryView.tariff);
        }
    }
}
