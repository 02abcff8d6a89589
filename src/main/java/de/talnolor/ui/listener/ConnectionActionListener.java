package de.talnolor.ui.listener;

import de.talnolor.data.FullConnection;

/**
 * Told when the user picks an action (such as the tariff) on a connection row.
 */
public interface ConnectionActionListener {
    /**
     * Gets the connection of the row whose action was picked.
     */
    void onConnectionSelected(FullConnection connection);
}
