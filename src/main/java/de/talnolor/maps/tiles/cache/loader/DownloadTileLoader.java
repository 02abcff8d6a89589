/*
 * Fetches tiles over HTTP on a pool of THREADS threads that exists only between start and stop.
 * loadTile queues a job and returns at once, and the job reports to the listener from a pool
 * thread.
 */
package de.talnolor.maps.tiles.cache.loader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.talnolor.maps.support.TileCoord;
import de.talnolor.maps.tilecache.TileListener;
import de.talnolor.maps.tiles.source.TileSource;

/**
 * Downloads tiles from the tile source's URL on background threads.
 */
class DownloadTileLoader extends TileLoader {

    private static final int THREADS = 4;

    /**
     * Null until start and again after stop; every access is synchronized on the loader.
     */
    private ExecutorService executor;

    DownloadTileLoader(Context context, TileSource tileSource, TileListener listener) {
        super(context, tileSource, listener);
    }

    @Override
    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(THREADS);
        }
    }

    @Override
    public synchronized void stop(boolean cleanCache) {
        if (executor != null) {
            // Interrupts running downloads and drops queued ones; a later start builds a new pool.
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    public synchronized void loadTile(final TileCoord tileCoord) {
        // Without a started pool the tile fails at once, on the caller's thread.
        if (executor == null) {
            listener.onTileFailed(tileCoord, this);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BitmapDrawable drawable = download(tileCoord);
                if (drawable != null) {
                    listener.onTileLoaded(tileCoord, drawable);
                } else {
                    listener.onTileFailed(tileCoord, DownloadTileLoader.this);
                }
            }
        });
    }

    private BitmapDrawable download(TileCoord tileCoord) {
        // Read once into a local, so one download uses one source even if setTileSource swaps it
        // meanwhile.
        TileSource source = tileSource;
        String url = source.getTileUrl(tileCoord);
        if (url == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 counts as failed, and so does any exception below.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return source.loadBitmapFromStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The connection is closed on every path, after the stream.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
