package de.talnolor.widget.services;

import android.os.Bundle;

import de.talnolor.app.AppConfig;
import de.talnolor.main.TalnolorApp;

/**
 * Opens TalnolorApp for the departure widget.
 *
 */
public class StationWidgetActivity extends TalnolorApp {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The option can list several tabs; without it only the station table tab is used.
     */
    @Override
    protected String[] getWidgetTabs() {
        // tabs for the departure widget, falling back to the station table tab
        return AppConfig.getInstance().getStringArrayOption("WIDGET_TAB_STATION", "STATIONTABLE");
    }
}
