package de.talnolor.ui.planner;

import de.talnolor.data.Connection3;

/**
 * Anything that can supply one Connection3.
 */
public abstract interface ConnectionSource {

    public Connection3 getData();

}
