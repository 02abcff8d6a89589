package de.talnolor.ui.planner;

import de.talnolor.data.FullConnection;

/**
 * Anything that can supply one FullConnection.
 */
public abstract interface ConnectionSource {

    public FullConnection getData();

}
