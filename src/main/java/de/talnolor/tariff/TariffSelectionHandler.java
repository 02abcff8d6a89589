package de.talnolor.tariff;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionContext;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.tracking.Tracking;

/**
 * Handler for clicks on an entry in the tariff overview list.
 */
public class TariffSelectionHandler implements TariffOverviewAdapter.OnTariffClickListener {

    private AppAccessor host;
    private ScreenNavigator state;
    private FullConnection journey;
    private ConnectionRequest connectionRequest;

    /**
     * Constructs a new tariff selection handler.
     *
     * @param host the host that contains this handler, in order to open further screens
     * @param state the state of the current screen, needed in order to replace the current screen
     * @param journey the journey for which the tariff overview has been opened
     * @param connectionRequest the request for which {@code journey} is the result
     */
    public TariffSelectionHandler(AppAccessor host, ScreenNavigator state, FullConnection journey, ConnectionRequest connectionRequest) {
        this.host = host;
        this.state = state;
        this.journey = journey;
        this.connectionRequest = connectionRequest;
    }

    /**
     * A product with a resolved tariff extra opens its detail directly. Otherwise, if it names
     * tariff sets, an overview of those sets replaces the current screen. With neither, the click
     * does nothing.
     */
    @Override
    public void onTariffSelected(TariffBuilder.TariffProduct tariff) {
        // getTariffData() is assumed non-null. buildTariffCategories always sets it.
        ConnectionContext connectionContext;
        connectionContext = tariff.getTariffData();
        if (connectionContext.getExtra() != null) {
            // The journey and request are attached only now, because they are not known when the
            // categories are built.
            connectionContext.setConnection(journey, connectionRequest);
            connectionContext.setSetting(tariff);
            TariffResolver.openTariff(host.getContext(), connectionContext, state, host, "tariffinfobox-selected");
        } else if (tariff.getIndices() != null && !tariff.getIndices().isEmpty()) {
            TariffBuilder tariffBuilder = new TariffBuilder();
            TariffBuilder.TariffOverview overviewForSets = tariffBuilder.buildOverviewForSets(host.getContext(), host.getNavigator(), journey.getTripData(), tariff.getIndices());
            // The overview is stored on the product before the fragment is created, because the
            // fragment reads it through getSections().
            tariff.setOverview(overviewForSets);
            TariffListFragment fragment = new TariffListFragment(host, state.getTop(), tariff);
            Tracking.trackEvent("tariffinfobox-selected", new Tracking.Param("type", "tariff-overview"));
            host.getNavigator().replaceAt(fragment, state.getTop(), 7);
        }
    }
}
