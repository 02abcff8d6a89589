/*
 * Contract for a tile map source: tile URLs by zoom and grid position, tile size, cache timeout,
 * zoom range, attribution, and attach or detach on a RelativeLayout container.
 */
package de.talnolor.maps;

import android.widget.RelativeLayout;

import java.net.URL;

public interface MapScreenApi {

    URL getTileUrl(int zoom, int x, int y);

    int getTileWidth();

    int getTileHeight();

    int getCacheTimeout();

    void setActive(boolean active);

    String getAttribution();

    String getId();

    void onAdd(RelativeLayout container);

    void onRemove(RelativeLayout container);

    boolean isOnlineOnly();

    int getMinZoom();

    int getMaxZoom();

}
