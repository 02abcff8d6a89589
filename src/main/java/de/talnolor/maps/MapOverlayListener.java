/*
 * Callbacks for an overlay change, with a type code and follow-up Runnable, and for added or
 * removed loaders.
 */
package de.talnolor.maps;

import de.talnolor.maps.overlay2.AbstractMapLoader;

public interface MapOverlayListener {

    void onOverlayChanged(int type, Runnable postAction);

    void onMarkerAdded(AbstractMapLoader overlay);

    void onMarkerRemoved(AbstractMapLoader overlay);

}
