package de.talnolor.data.reload;

import de.talnolor.data.FullConnection;

/**
 * A connection whose journeys can be loaded again (reconstructed) when their details are missing.
 */
public interface ReloadableConnection extends FullConnection {
}
