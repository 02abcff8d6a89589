/*
 * Builds TariffListAdapters for either a whole tariff overview or a single tariff product, both
 * wired to the same kind of click listener. The two overloads pass their options straight through
 * and differ only in the offers type. Each call gets its own listener, which opens the tapped
 * ticket's data through TariffResolver, with the app object supplied in three argument positions
 * and the label "tariff-selected".
 */
package de.talnolor.tariff;

import de.talnolor.app.MainConfig;
import de.talnolor.main.TalnolorApp;
import de.talnolor.tariff.TariffBuilder.TariffOverview;
import de.talnolor.tariff.TariffBuilder.TariffProduct;
import de.talnolor.tariff.TariffBuilder.TariffTicket;
import de.talnolor.tariff.filters.TariffFilters;

/**
 * Creates the adapters for tariff lists. A selected tariff is opened through {@link TariffResolver}.
 */
public class TariffListFactory {

    public static TariffListAdapter createListAdapter(TalnolorApp talnolorApp, TariffOverview offers, boolean showMessage,
                                                      TariffFilters tariffFilters, MainConfig.TariffListMode mode) {
        // A fresh listener is created for each adapter; it holds only the app reference.
        TariffEntryView.OnTariffClickListener selectCallback = new TariffSelectListener(talnolorApp);
        return new TariffListAdapter(talnolorApp.getContext(), offers, showMessage, tariffFilters, selectCallback, mode);
    }

    public static TariffListAdapter createListAdapter(TalnolorApp talnolorApp, TariffProduct offers, boolean showMessage,
                                                      TariffFilters tariffFilters, MainConfig.TariffListMode mode) {
        TariffEntryView.OnTariffClickListener selectCallback = new TariffSelectListener(talnolorApp);
        return new TariffListAdapter(talnolorApp.getContext(), offers, showMessage, tariffFilters, selectCallback, mode);
    }

    private static class TariffSelectListener implements TariffEntryView.OnTariffClickListener {

        private final TalnolorApp app;

        public TariffSelectListener(TalnolorApp app) {
            this.app = app;
        }

        @Override
        public void onTariffClick(TariffTicket entry) {
            TariffResolver.openTariff(app, entry.getTicketData(), app, app, "tariff-selected");
        }
    }
}
