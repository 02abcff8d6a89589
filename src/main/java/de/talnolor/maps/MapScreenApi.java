package de.talnolor.maps;

import android.widget.RelativeLayout;

import java.net.URL;

/**
 * Contract for a tiled map source: its zoom bounds, tile addressing and attachment to a layout.
 */
public interface MapScreenApi {

    String getName();

    String getKey();

    int getWidth();

    int getHeight();

    int getMinZoom();

    int getMaxZoom();

    int getTileSize();

    URL getTileUrl(int zoom, int col, int row);

    boolean isReady();

    void attachTo(RelativeLayout parent);

    void detachFrom(RelativeLayout parent);

    void setEnabled(boolean enabled);

}
