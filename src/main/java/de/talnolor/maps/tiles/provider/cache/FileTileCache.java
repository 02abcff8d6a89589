/*
 * Stores tiles as files below the tile cache directory, one per source path and coordinate, and
 * tracks their total bytes in a counter shared by all instances. Construction starts a
 * low-priority scan that measures the directory. Each save adds the bytes it wrote, and whenever
 * the total passes maxFileSize a low-priority thread deletes the oldest files until the total
 * falls to trimSize. get reads a file back through the tile source and tags it when it is older
 * than the configured expiry.
 */
package de.talnolor.maps.tiles.provider.cache;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import de.talnolor.maps.tiles.TileConfig;
import de.talnolor.maps.support.CacheDuration;
import de.talnolor.maps.support.TileCoord;
import de.talnolor.maps.tiles.source.TileSource;
import de.talnolor.utils.StreamUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileTileCache extends TileStore {

    /**
     * Pairs a file with its modification time, read once in the constructor so the sort keys stay
     * fixed even if files change while sorting.
     */
    private class FileEntry implements Comparable {
        private File file;
        private long lastModified;

        @Override
        public int compareTo(Object o) {
            return compareModified((FileEntry) o);
        }

        public FileEntry(File f) {
            file = f;
            lastModified = f.lastModified();
        }

        public int compareModified(FileEntry other) {
            // Ascending by time, so older files sort first.
            return (lastModified < other.lastModified) ? -1 : (lastModified == other.lastModified) ? 0 : 1;
        }
    }

    private class TrimThread extends Thread {

        public TrimThread() {
            setPriority(MIN_PRIORITY);
        }

        @Override
        public void run() {
            trimFileCache();
        }
    }

    private class SizeScanThread extends Thread {

        public SizeScanThread() {
            setPriority(MIN_PRIORITY);
        }

        @Override
        public void run() {
            // Sets the counter from a full walk of the directory rather than adding to it.
            currentSize = directorySize(TileConfig.getTileCacheDir(context));
            if (currentSize > maxFileSize())
                new TrimThread().start();
        }
    }

    /**
     * Static, so every FileTileCache instance reads and updates one running total in bytes.
     */
    private static long currentSize;
    private final CacheDuration expiry;
    private Context context;

    public FileTileCache(Context context) {
        this.context = context;
        this.expiry = TileConfig.getMaxFileCache();
        new SizeScanThread().start();
    }

    @Override
    public synchronized boolean save(TileSource tileSource, TileCoord tileCoord, InputStream inputStream) {
        // The path is the source's tile path plus the configured extension; get builds the
        // identical path, so the two must stay in step.
        File outFile = new File(TileConfig.getTileCacheDir(context), tileSource.getTilePath(tileCoord) + TileConfig.getTileFileExtension());
        File outDir = outFile.getParentFile();
        if (!outDir.exists()) {
            if (!outDir.mkdirs()) {
                return false;
            }
        }
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(outFile.getPath()), 8192);
            // Adds the number returned by copyStream to the running total.
            currentSize += StreamUtils.copyStream(inputStream, outputStream);
            // Passing the limit only starts a background trim; the save returns without waiting
            // for it.
            if (currentSize > maxFileSize())
                new TrimThread().start();
        } catch (IOException e) {
            Log.e("FileWriterCache", "@saveFile: " + e.getMessage());
            return false;
        } finally {
            StreamUtils.closeQuietly(outputStream);
        }
        return true;
    }

    @Override
    public Drawable get(TileSource tileSource, TileCoord coord) {
        File tileFile = new File(TileConfig.getTileCacheDir(context), tileSource.getTilePath(coord) + TileConfig.getTileFileExtension());
        if (tileFile.exists()) {
            try {
                BitmapDrawable tile = tileSource.loadBitmapFromFile(tileFile.getPath());
                long now = System.currentTimeMillis();
                // File is outdated
                if (tileFile.lastModified() < now - expiry.getMillis()) {
                    tile.setState(new int[]{-1});
                }
                return tile;
            } catch (Exception e) {
                String stackTrace = "@TileLoader.loadTile: " + e.getMessage();
                return null;
            }
        }
        return null;
    }

    private long directorySize(File dir) {
        long retval = 0;
        // listFiles gives null when the path is not a readable directory, which counts as zero
        // bytes.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    retval += f.length();
                } else if (f.isDirectory()) {
                    retval += directorySize(f);
                }
            }
        }
        return retval;
    }

    private List<File> listFilesRecursive(File dir) {
        List<File> retval = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    retval.add(f);
                } else if (f.isDirectory()) {
                    retval.addAll(listFilesRecursive(f));
                }
            }
        }
        return retval;
    }

    private synchronized void trimFileCache() {
        synchronized (TileConfig.getTileCacheDir(context)) {
            // With the defaults of 100 MiB and 25 MiB, a cache that reached 101 MiB is cut to at
            // most 25 MiB, which leaves room before the next trim.
            if (currentSize > trimSize()) {
                List<File> filesList = listFilesRecursive(TileConfig.getTileCacheDir(context));
                File[] files = filesList.toArray(new File[filesList.size()]);
                FileEntry entries[] = new FileEntry[files.length];
                for (int i = 0; i < files.length; ++i) {
                    entries[i] = new FileEntry(files[i]);
                }
                // oldest files are deleted first
                Arrays.sort(entries);
                // Stops as soon as the total reaches trimSize, so only as many old files are
                // removed as needed.
                for (FileEntry entry : entries) {
                    if (currentSize <= trimSize())
                        return;
                    long size = entry.file.length();
                    // A failed delete leaves the counter unchanged and moves on to the next file.
                    if (entry.file.delete())
                        currentSize -= size;
                }
            }
        }
    }
}
