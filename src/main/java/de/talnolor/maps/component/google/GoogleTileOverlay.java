/*
 * Serves map tiles by asking a MapScreenApi for each tile's URL. The Google tile provider calls
 * this for every tile it needs.
 */
package de.talnolor.maps.component.google;

import com.google.android.gms.maps.model.UrlTileProvider;

import de.talnolor.maps.MapScreenApi;

import java.net.URL;

class GoogleTileOverlay extends UrlTileProvider {

    final MapScreenApi screenApi;
    final GoogleMapFragment fragment;

    GoogleTileOverlay(final GoogleMapFragment fragment, int tileWidth, int tileHeight, final MapScreenApi mapScreenApi) {
        super(tileWidth, tileHeight);
        this.fragment = fragment;
        this.screenApi = mapScreenApi;
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        // The provider passes x, y, zoom, but the screen API takes zoom first, so the order is
        // changed here.
        return screenApi.getTileUrl(zoom, x, y);
    }
}
