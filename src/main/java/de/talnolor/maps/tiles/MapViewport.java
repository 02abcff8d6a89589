/*
 * Holds the canvas transform for the map and works out which tiles cover the possibly rotated
 * view. The transform is a scale around a pivot followed by a rotation around the map center.
 * getTilesInView recomputes its tile list only while dirty is set; rotate, resetRotation and
 * markDirty set that flag. Any other change that moves the view, such as a scroll, zoom or resize,
 * needs markDirty first, or the cached list is returned. applyTransform rotates around the origin
 * that getTilesInView stores, so no rotation is drawn until tiles have been computed once.
 */
package de.talnolor.maps.tiles;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.Scroller;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.support.TileCoord;
import de.talnolor.maps.view.MapView;

import java.util.ArrayList;
import java.util.List;

public class MapViewport {

    private MapView mapView;

    /**
     * This is the same Scroller that MapScroller starts its animated scrolls on.
     */
    private Scroller scroller;

    /**
     * Scale factor and pivot in screen pixels, applied by applyTransform; changing them does not
     * mark the tile list dirty.
     */
    private float scale = 1.0f;

    private float scaleToX = 0.0f;

    private float scaleToY = 0.0f;

    /**
     * Rotation in degrees; the tile search undoes it by rotating the view corners by its negative.
     */
    private float rotation = 0.0f;

    /**
     * Screen position of the map center, set in getTilesInView and used as the rotation pivot.
     */
    private Point origin;

    /**
     * Starts true so the first getTilesInView call always computes a list.
     */
    private boolean dirty = true;

    /**
     * Holds coordinates with an empty cache name; null until the first getTilesInView call.
     */
    private List<TileCoord> tiles;

    private Matrix matrix = new Matrix();

    public MapViewport(MapView mapView, Scroller scroller) {
        this.mapView = mapView;
        this.scroller = scroller;
    }

    public void setScale(float scale, float scaleToX, float scaleToY) {
        this.scale = scale;
        this.scaleToX = scaleToX;
        this.scaleToY = scaleToY;
    }

    /**
     * Rotation is left unchanged here; resetRotation clears it separately.
     */
    public void reset() {
        this.scale = 1.0f;
        this.scaleToX = 0.0f;
        this.scaleToY = 0.0f;
    }

    /**
     * Adding subtracts the given value: with a rotation of 30, rotate(10, true) leaves 20.
     */
    public void rotate(float rotation, boolean addToOldValue) {
        if (addToOldValue) {
            this.rotation -= rotation;
        } else {
            this.rotation = rotation;
        }
        markDirty();
    }

    public void resetRotation() {
        this.rotation = 0.0f;
        markDirty();
    }

    public float getRotation() {
        return this.rotation;
    }

    public Scroller getScroller() {
        return this.scroller;
    }

    public Matrix getMatrix() {
        return this.matrix;
    }

    /**
     * getTileSizeAtZoom is the map's full pixel size at that zoom (divided by getTileSize it gives
     * tiles per axis), so this is half the map, for example 1024 for 2048.
     */
    public int getTileOffset() {
        MapProjection projection = mapView.getProjection();
        int tileSizeAtZoom = projection.getTileSizeAtZoom(projection.getZoomLevel());
        return tileSizeAtZoom >> 1;
    }

    /**
     * Returns the latitude span in E6 between two screen points that are projected at the current
     * zoom. The first point uses the viewport width as x, but once that width exceeds the map size
     * it uses half the map size minus viewport.left. The second point uses x 0, or -viewport.left
     * minus half the map size when the height exceeds the map size.
     */
    public int getOffsetX() {
        MapProjection projection = mapView.getProjection();
        Rect viewport = mapView.getViewportRect(null);

        int left = viewport.right - viewport.left;

        if (left > projection.getTileSizeAtZoom(mapView.getZoomLevel())) {
            left = ( projection.getTileSizeAtZoom(mapView.getZoomLevel()) / 2 ) - viewport.left;
        }

        int right = 0;
        double scaleFactor = 1;
        if (viewport.bottom - viewport.top > projection.getTileSizeAtZoom(mapView.getZoomLevel())) {
            right = -viewport.left - ( projection.getTileSizeAtZoom(mapView.getZoomLevel()) / 2 );
            // Integer division before widening: a height of 1500 over a map of 512 gives 2, not
            // 2.93.
            scaleFactor = (viewport.bottom - viewport.top) / projection.getTileSizeAtZoom(mapView.getZoomLevel());
        }

        GeoPoint startPosition = projection.fromScreenPointAtZoom(left, 0.0f, mapView.getZoomLevel());
        GeoPoint endPosition = projection.fromScreenPointAtZoom(right, viewport.bottom - viewport.top, mapView.getZoomLevel());

        return (int)((double)(startPosition.getLatitudeE6() - endPosition.getLatitudeE6()) * scaleFactor);
    }

    /**
     * Same computation as getOffsetX, but it returns the longitude span, and the multiplier comes
     * from the width rather than the height, for example width 1100 over map 512 gives 2.
     */
    public int getOffsetY() {
        MapProjection projection = mapView.getProjection();
        Rect viewport = mapView.getViewportRect(null);
        int left = viewport.right - viewport.left;
        double scaleFactor = 1;
        int right = 0;
        if (left > projection.getTileSizeAtZoom(mapView.getZoomLevel())) {
            left = ( projection.getTileSizeAtZoom(mapView.getZoomLevel()) / 2 ) - viewport.left;
            scaleFactor = (viewport.right - viewport.left) / projection.getTileSizeAtZoom(mapView.getZoomLevel());
        }

        if (viewport.bottom - viewport.top > projection.getTileSizeAtZoom(mapView.getZoomLevel())) {
            right = -viewport.left - ( projection.getTileSizeAtZoom(mapView.getZoomLevel()) / 2 );
        }

        GeoPoint startPosition = projection.fromScreenPointAtZoom(left, 0.0f, mapView.getZoomLevel());
        GeoPoint endPosition =  projection.fromScreenPointAtZoom(right, viewport.bottom - viewport.top, mapView.getZoomLevel());

        return (int)((double)(startPosition.getLongitudeE6() - endPosition.getLongitudeE6()) * scaleFactor);
    }

    /**
     * The scale is concatenated first, so the rotation pivot is taken in scaled canvas space;
     * swapping the calls changes where the map turns.
     */
    public void applyTransform(Canvas canvas) {
        canvas.scale(scale, scale, scaleToX, scaleToY);
        if (origin != null) {
            canvas.rotate(rotation, origin.x, origin.y);
        }
    }

    public void markDirty() {
        dirty = true;
    }

    public List<TileCoord> getTilesInView(String cacheName) {


        // When nothing is dirty, the cached list is reused and only the renaming below runs.
        if (dirty) {
            MapProjection projection = mapView.getProjection();
            int zoom = projection.getZoomLevel();

            int tileOffset = projection.getTileSizeAtZoom(zoom) >> 1;

            GeoPoint mapCenter = mapView.getMapCenter();

            Rect viewport = mapView.getViewportRect(null);
            Point screenCenter = projection.toScreenPoint(mapCenter, null);

            // The projected center is shifted into view coordinates and kept as the rotation pivot
            // for applyTransform.
            screenCenter.offset(viewport.left, viewport.top);
            origin = screenCenter;

            Matrix projectionMatrix = new Matrix();
            // Moves projected points by the viewport position plus half the map size, the same
            // shift applied to the corners below.
            projectionMatrix.setTranslate(viewport.left + tileOffset, viewport.top + tileOffset);

            // The screen corners are converted to geo points and back to projected screen points

            Point topLeft = projection.toScreenPoint(projection.fromScreenPoint(0,0), null);
            Point bottomLeft = projection.toScreenPoint(projection.fromScreenPoint(0, mapView.getHeight()), null);
            Point topRight = projection.toScreenPoint(projection.fromScreenPoint(mapView.getWidth(), 0), null);
            Point bottomRight = projection.toScreenPoint(projection.fromScreenPoint(mapView.getWidth(), mapView.getHeight()), null);

            float tileSize = projection.getTileSize();
            float tileSizeHalf = tileSize / 2.0f;

            // Each corner is pushed half a tile outward, in the order top-left, top-right,
            // bottom-right, bottom-left, so partly visible edge tiles are still counted.
            float[] bounds = new float[]{topLeft.x - tileSizeHalf, topLeft.y - tileSizeHalf,
                    topRight.x + tileSizeHalf, topRight.y - tileSizeHalf,
                    bottomRight.x + tileSizeHalf, bottomRight.y + tileSizeHalf,
                    bottomLeft.x - tileSizeHalf, bottomLeft.y + tileSizeHalf};
            // Half the width and height spanned by the corners; after translation this is the
            // pivot for undoing the rotation.
            float[] mapCenterOffset = new float[]{(topRight.x - topLeft.x) / 2.0f, (bottomLeft.y - topLeft.y) / 2.0f};

            projectionMatrix.mapPoints(bounds);
            projectionMatrix.mapPoints(mapCenterOffset);

            Matrix unrotate = new Matrix();
            // Rotating by the negative angle maps the rotated screen rectangle back onto the
            // unrotated tile grid.
            float degrees = rotation * -1;
            unrotate.setRotate(degrees, mapCenterOffset[0], mapCenterOffset[1]);
            unrotate.mapPoints(bounds);

            // Truncation toward zero gives tile indices, for example 700 / 256 gives column 2; a
            // value such as -100 also truncates to 0.
            Point m0 = new Point((int) (bounds[0] / tileSize), (int) (bounds[1] / tileSize));
            Point m1 = new Point((int) (bounds[2] / tileSize), (int) (bounds[3] / tileSize));
            Point m2 = new Point((int) (bounds[4] / tileSize), (int) (bounds[5] / tileSize));
            Point m3 = new Point((int) (bounds[6] / tileSize), (int) (bounds[7] / tileSize));

            // The range is clamped to the grid: a map of 2048 pixels with 256-pixel tiles allows
            // indices 0 to 7.
            int minX = Math.max(Math.min(Math.min(Math.min(m0.x, m1.x), m3.x), m2.x), 0);
            int maxX = Math.min(Math.max(Math.max(Math.max(m0.x, m1.x), m3.x), m2.x), (projection.getTileSizeAtZoom(zoom) / projection.getTileSize()) - 1);
            int minY = Math.max(Math.min(Math.min(Math.min(m0.y, m1.y), m3.y), m2.y), 0);
            int maxY = Math.min(Math.max(Math.max(Math.max(m0.y, m1.y), m3.y), m2.y), (projection.getTileSizeAtZoom(zoom) / projection.getTileSize()) - 1);

            // The buffer holds one extra column and row beyond the visible tile range

            boolean[][] tileBuffer = new boolean[maxX - minX + 2][maxY - minY + 2];

            // The corners are marked first; any corner outside the buffer is dropped by markTile.
            markTile(tileBuffer, m0.x, m0.y, minX, minY);
            markTile(tileBuffer, m3.x, m3.y, minX, minY);
            markTile(tileBuffer, m1.x, m1.y, minX, minY);
            markTile(tileBuffer, m2.x, m2.y, minX, minY);
            // The four edges are traced around the quadrilateral so that each column gets its top
            // and bottom boundary.
            drawLine(m1.x, m1.y, m0.x, m0.y, tileBuffer, minX, minY);
            drawLine(m0.x, m0.y, m3.x, m3.y, tileBuffer, minX, minY);
            drawLine(m3.x, m3.y, m2.x, m2.y, tileBuffer, minX, minY);
            drawLine(m2.x, m2.y, m1.x, m1.y, tileBuffer, minX, minY);
            // Filling between the outline rows of each column turns the outline into a solid area.
            fillSpans(tileBuffer);
            List<TileCoord> tilesInView = new ArrayList<>();

            // The extra buffer column and row lie past maxX and maxY, so this loop never reads
            // them.
            for (int x = minX; x <= maxX; ++x) {
                for (int y = minY; y <= maxY; ++y) {
                    if (tileBuffer[x - minX][y - minY]) {
                        // The stored coordinates carry an empty cache name; the named copies are
                        // built per call below.
                        tilesInView.add(new TileCoord("", zoom, x, y));
                    }
                }
            }

            this.tiles = tilesInView;
            dirty = false;
        }
        // A non-empty name yields new named copies on each call. An empty name returns the cached
        // list itself, so changes made by the caller alter the cache.
        if (!cacheName.isEmpty()) {
            List<TileCoord> tilesSources = new ArrayList<>();
            for (int i = 0; i < tiles.size(); i++) {
                TileCoord oldTile = tiles.get(i);
                TileCoord newTile = new TileCoord(cacheName, oldTile.getZoom(), oldTile.getX(), oldTile.getY());
                tilesSources.add(newTile);
            }
            return tilesSources;
        }
        return tiles;
    }

    /**
     * Returns null before the first getTilesInView call, and coordinates without a cache name
     * after it.
     */
    public List<TileCoord> getTiles() {
        return tiles;
    }

    /**
     * Coordinates are relative to minX/minY; tiles above the range are clamped to the first row,
     * other out-of-range tiles are silently skipped.
     */
    private void markTile(boolean[][] tileBuffer, int coordX, int coordY, int minX, int minY) {
        int sanitizedX = coordX - minX;
        // For example, coordY 2 with minY 4 gives -2, which is raised to row 0.
        int sanitizedY = Math.max(coordY - minY, 0);
        if (sanitizedX >= 0 && sanitizedY >= 0 && sanitizedX < tileBuffer.length && sanitizedY < tileBuffer[sanitizedX].length) {
            tileBuffer[sanitizedX][sanitizedY] = true;
        }
    }

    private void drawLine(int x0, int y0, int x1, int y1, boolean[][] tileBuffer, int minX, int minY) {
        // Bresenham line rasterization
        int dx = Math.abs(x1 - x0);
        int dy = Math.abs(y1 - y0);
        int sx = (x0 < x1) ? 1 : -1;
        int sy = (y0 < y1) ? 1 : -1;
        // Tracing (0,0) to (2,1): dx 2, dy 1, err starts at 1. The steps mark (0,0), then (1,0)
        // with err 0, then (2,1) with err back to 1, where the loop stops.
        int err = dx + (-dy);

        while (true) {
            markTile(tileBuffer, x0, y0, minX, minY);
            // Each pass moves x, y or both toward the end point, so the loop always reaches it.
            if (x0 == x1 && y0 == y1) {
                break;
            } else {
                int e2 = 2 * err;
                if (e2 > (-dy)) {
                    err += (-dy);
                    x0 += sx;
                }
                if (e2 < dx) {
                    err += dx;
                    y0 += sy;
                }
            }
        }
    }

    // Fills each column between its first and last marked tile; a column without marks is filled completely
    private void fillSpans(boolean[][] tileBuffer) {
        for (int x = 0; x < tileBuffer.length; x++) {
            int first = 0;
            int last = tileBuffer[x].length - 1;

            for (; first <= last; first++) {
                if (tileBuffer[x][first]) {
                    break;
                }
            }
            // With no mark, last still equals the column length minus one, so the reset makes the
            // span cover the whole column.
            if (first > last) {
                first = 0;
            }

            // Scans down from the end for the last mark; a column F,T,F,T,F gets first 1, last 3,
            // and rows 1 to 3 are filled.
            for (int i = last; i >= first; i--) {
                if (tileBuffer[x][i]) {
                    last = i;
                    break;
                }
            }

            for (int j = first; j <= last; j++) {
                tileBuffer[x][j] = true;
            }
        }
    }
}
