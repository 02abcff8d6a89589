/*
 * Draws the map's raster tiles for the current view. draw asks the viewport for the visible tile
 * coordinates and applies its canvas transform, then drawTiles fetches each tile from the
 * provider. Where the provider returns null, a cropped and enlarged section of a cached ancestor
 * tile is drawn instead: first from up to three zoom levels above, else from the zoom 0 tile. The
 * shared tileRect and tileOffset are set during each draw pass and read by the helper methods.
 * Attaching starts the provider; detaching stops it and hides the overlay.
 */
package de.talnolor.maps.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import de.talnolor.maps.tilecache.TileListener;
import de.talnolor.maps.tilecache.TileProvider;
import de.talnolor.maps.tiles.source.ProviderTileSource;
import de.talnolor.maps.support.TileCoord;
import de.talnolor.maps.tiles.MapViewport;
import de.talnolor.maps.view.MapView;

import java.util.List;

/**
 * The default MapItem to draw parts of surface in a map
 **/
public class TileOverlay extends MapItem {

    protected final TileProvider provider;
    protected final MapViewport tileMatrix;
    private final Rect tileRect = new Rect();
    /**
     * Read from the viewport at the start of each draw; every tile rectangle is shifted by its
     * negative before drawing.
     */
    private int tileOffset;
    private TileListener tileListener;

    public TileOverlay(TileProvider provider, MapViewport tileMatrix) {
        super();
        this.provider = provider;
        this.tileMatrix = tileMatrix;
    }

    public int getZoomLevel() {
        if (provider.getTileSource() instanceof ProviderTileSource) {
            return ((ProviderTileSource) provider.getTileSource()).getProviderTileSize();
        } else {
            return provider.getTileSource().getTileSize();
        }
    }

    @Override
    public void onAttach(MapView view) {
        // Start the provider so that getTile calls made while drawing can request tiles that are
        // not cached yet.
        provider.start();
        setVisible(true);
    }

    @Override
    public void onDetach(MapView view) {
        // Passing true also lets the provider clean its used tiles from the cache.
        provider.stop(true);
        setVisible(false);
    }

    public void onDetach() {
        provider.stop(true);
        setVisible(false);
    }

    /**
     * Sets the listener told of each tile this overlay draws from the provider (null for none).
     */
    public void setTileListener(TileListener listener) {
        this.tileListener = listener;
    }

    public int getMaxZoom() {
        return provider.getMaxZoom();
    }

    public int getMinZoom() {
        return provider.getMinZoom();
    }

    @Override
    protected void draw(Canvas aCanvas, MapView aMapView, boolean aIsShadow) {
        if (aIsShadow) {
            return;
        }
        List<TileCoord> lTilesInView = tileMatrix.getTilesInView(provider.getTileSource().getCacheName());
        tileOffset = tileMatrix.getTileOffset();

        // Restoring to this saved count keeps the viewport transform from affecting anything drawn
        // on the canvas after this overlay.
        int save = aCanvas.save();
        tileMatrix.applyTransform(aCanvas);
        drawTiles(aCanvas, aMapView.getZoomLevel(), aMapView.getProjection().getTileSize(), lTilesInView);
        aCanvas.restoreToCount(save);
    }

    protected void drawTile(Canvas aCanvas, Drawable aDrawable, Rect aTileRect) {
        // Only bitmap tiles are drawn; any other drawable is skipped.
        if (!(aDrawable instanceof BitmapDrawable)) {
            return;
        }

        aTileRect.offset(-tileOffset, -tileOffset);
        aDrawable.setBounds(aTileRect);

        // A null source rectangle draws the whole bitmap scaled into the tile rectangle.
        aCanvas.drawBitmap(((BitmapDrawable) aDrawable).getBitmap(), null, aTileRect, null);
    }


    private void drawTiles(Canvas aCanvas, int aZoom, int aTileSize, List<TileCoord> aTilesInView) {
        // Tiles per axis at this zoom: zoom 3 gives 8, so only x and y from 0 to 7 are drawn and
        // any other coordinate is skipped.
        int lTilesPerZoom = 1 << aZoom;
        // Lets the cache hold at least as many tiles as are in view.
        provider.setZoomLevel(aTilesInView.size());

        for (TileCoord lTileCoord : aTilesInView) {
            if (lTileCoord.getX() < 0 || lTileCoord.getX() >= lTilesPerZoom) {
                continue;
            }
            if (lTileCoord.getY() < 0 || lTileCoord.getY() >= lTilesPerZoom) {
                continue;
            }

            Drawable lDrawable = provider.getTile(lTileCoord);
            // tileRect is reset from the tile's coordinates for each tile, so the in-place offset
            // applied by the drawing helpers never builds up.
            tileRect.set(lTileCoord.getX() * aTileSize, lTileCoord.getY() * aTileSize,
                    lTileCoord.getX() * aTileSize + aTileSize, lTileCoord.getY() * aTileSize + aTileSize);
            if (lDrawable != null) {
                drawTile(aCanvas, lDrawable, tileRect);
                if (tileListener != null && lDrawable instanceof BitmapDrawable) {
                    tileListener.onTileLoaded(lTileCoord, (BitmapDrawable) lDrawable);
                }
            } else {
                // The zoom 0 tile is used only when none of the checked ancestor levels is cached.
                if (!drawParentTile(aCanvas, tileRect, aZoom, lTileCoord.getX(), lTileCoord.getY())) {
                    drawScaledTile(aCanvas, tileRect, aZoom, lTileCoord.getX(), lTileCoord.getY());
                }
            }
        }

    }


    private void drawScaledTile(Canvas aCanvas, Rect aTileRect, int aZoom, int aTileX, int aTileY) {
        Rect lSrcRect = new Rect();
        TileCoord lTileCoord = new TileCoord(provider.getTileSource().getCacheName(), 0, 0, 0);
        Drawable lDrawable = provider.getCache().get(provider.getTileSource(), lTileCoord); // get tile with smallest zoom
        if (lDrawable == null || !(lDrawable instanceof BitmapDrawable)) {
            return;
        }

        // Size of this tile's section within the zoom 0 tile
        int lTileSize = provider.getTileSource().getTileSize() >> aZoom;

        Bitmap lBitmap = ((BitmapDrawable) lDrawable).getBitmap();

        // Example: tile size 256 at zoom 3 gives a 32 pixel section, and tile x 5 gives 5 % 8 = 5,
        // so the section starts at pixel 160.
        int _x = ((aTileX) % (1 << aZoom)) * lTileSize;
        int _y = ((aTileY) % (1 << aZoom)) * lTileSize;
        lSrcRect.set(_x, _y, _x + lTileSize, lTileSize + _y);

        aTileRect.offset(-tileOffset, -tileOffset);
        Paint lPaint = new Paint();
        // Filtering smooths the strongly enlarged section.
        lPaint.setFilterBitmap(true);
        aCanvas.drawBitmap(lBitmap, lSrcRect, aTileRect, lPaint);
    }


    private boolean drawParentTile(Canvas aCanvas, Rect aTileRect, int aZoom, int aTileX, int aTileY) {
        Rect lSrcRect = new Rect();
        int lMaxLevelUp = 3;

        // go level by level up and search for a matching parent tile
        for (int lTmpZoom = aZoom - 1; lTmpZoom >= aZoom - lMaxLevelUp; lTmpZoom--) {

            int lZoomDiff = Math.abs(aZoom - lTmpZoom);
            TileCoord lTileCoord = new TileCoord(provider.getTileSource().getCacheName(), lTmpZoom, aTileX >> lZoomDiff, aTileY >> lZoomDiff);
            Drawable lDrawable = provider.getCache().get(provider.getTileSource(), lTileCoord);
            if (lDrawable == null || !(lDrawable instanceof BitmapDrawable)) {
                continue;
            }

            // Size of this tile's section within the parent tile
            Bitmap lBitmap = ((BitmapDrawable) lDrawable).getBitmap();
            int lTileSize = lBitmap.getWidth() >> lZoomDiff;


            // Example: zoom 5 tile (13, 6) one level up uses parent (6, 3); a 256 pixel parent
            // gives 128 pixel sections, and 13 % 2 = 1 and 6 % 2 = 0 select source rectangle (128,
            // 0, 256, 128).
            int _x = ((aTileX) % (1 << lZoomDiff)) * lTileSize;
            int _y = ((aTileY) % (1 << lZoomDiff)) * lTileSize;
            lSrcRect.set(_x, _y, _x + lTileSize, lTileSize + _y);

            aTileRect.offset(-tileOffset, -tileOffset);
            aCanvas.drawBitmap(lBitmap, lSrcRect, aTileRect, null);
            // The first cached ancestor ends the search, so nearer levels win over farther ones.
            return true;
        }
        return false;
    }
}
