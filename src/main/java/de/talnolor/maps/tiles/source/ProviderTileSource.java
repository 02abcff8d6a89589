/*
 * Adapts a MapScreenApi provider: its id and tile width become this source's cache name and tile
 * size, and tile URLs come from the provider as URL objects turned into strings with
 * toExternalForm.
 */
package de.talnolor.maps.tiles.source;

import android.content.Context;

import de.talnolor.maps.MapScreenApi;
import de.talnolor.maps.support.TileCoord;

import java.io.File;

public class ProviderTileSource extends TileSource {
    private MapScreenApi provider;

    public ProviderTileSource(Context context, MapScreenApi mapScreenApi, int minZoom, int maxZoom) {
        super(context, mapScreenApi.getId(), minZoom, maxZoom, mapScreenApi.getTileWidth(), ".png");
        this.provider = mapScreenApi;
    }

    @Override
    public String getTileUrl(TileCoord tileCoord) {
        // A null URL from the provider means the tile has none, and null is returned; the provider
        // is asked twice per tile.
        if (this.provider.getTileUrl(tileCoord.getZoom(), tileCoord.getX(), tileCoord.getY()) != null) {
            return this.provider.getTileUrl(tileCoord.getZoom(), tileCoord.getX(), tileCoord.getY()).toExternalForm();
        }
        return null;
    }

    @Override
    public String getCacheName() {
        // The base name is the id upper-cased, so id "osm2" gives "OSM2" + separator + "osm2".
        return super.getCacheName() + File.separator + this.provider.getId();
    }

    public int getProviderTileSize() {
        return this.provider.getTileWidth();
    }
}
