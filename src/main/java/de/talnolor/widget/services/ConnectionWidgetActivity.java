package de.talnolor.widget.services;

import android.os.Bundle;

import de.talnolor.app.AppConfig;
import de.talnolor.main.TalnolorApp;

/**
 * Opens TalnolorApp for the connection widget.
 *
 */
public class ConnectionWidgetActivity extends TalnolorApp {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The option can list several tabs; without it the connection tab is the only one.
     */
    @Override
    protected String[] getWidgetTabs() {
        // tabs for the connection widget, falling back to the connection tab
        return AppConfig.getInstance().getStringArrayOption("WIDGET_TAB_CONNECTION", "CONNECTION");
    }


}
