/*
 * Background thread that saves a zipped tile archive to the app's external tiles folder. The
 * archive is taken from the bundled tiles assets when present, otherwise from the spec's URL.
 * After copying with progress, it checks the zip, optionally extracts one tile image as the
 * overlay file, and reports to the SubscriptionListener: onFinished on success, or
 * onRequestChanged with a RequestError on refusal or failure. With a null listener, outcomes are
 * dropped.
 */
package de.talnolor.maps.infowindow;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import de.talnolor.app.AppConfig;
import de.talnolor.data.callback.SubscriptionListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.maps.overlay2.OfflineMap;
import de.talnolor.request.UrlBuilder;
import de.talnolor.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TileDownloader extends Thread {
    /**
     * Describes one archive: asset availability, target and overlay file names, download URL, and
     * the expected size used for progress.
     */
    public interface TileDownloadSpec {

        boolean hasAsset();

        String getFileName();

        String getOverlayFileName();

        String getUrl();

        int getSize();

    }

    private Context context;
    private SubscriptionListener callback;
    private TileDownloadSpec spec;

    public TileDownloader(Context context, SubscriptionListener callback, TileDownloadSpec request) {
        this.context = context;
        this.callback = callback;
        this.spec = request;
    }

    /**
     * Only checks that tiles/<name> exists in the APK assets by opening it. The stream is closed
     * again, and run opens the asset a second time.
     */
    private boolean copyAssetTile(String name) {
        AssetManager assets = context.getAssets();
        InputStream input = null;
        try {
            input = assets.open("tiles" + File.separator + name);
        } catch (Exception e) {
            return false;
        } finally {
            StreamUtils.closeQuietly(input);
        }

        return true;
    }

    /**
     * Computed on each call from the tiles folder in the app's external files dir and the spec's
     * file name.
     */
    private String getTargetFile() {
        return new File(context.getExternalFilesDir("tiles"), spec.getFileName()).getAbsolutePath();
    }

    @Override
    public void run() {
        // Specs without an asset report UNKNOWN at once and fetch nothing.
        if (!spec.hasAsset()) {
            if (callback != null) {
                callback.onRequestChanged(new RequestError(RequestError.ErrorCode.UNKNOWN, null));
            }
            return;
        }

        InputStream input = null;
        FileOutputStream output = null;

        try {
            String name = spec.getFileName();
            if (copyAssetTile(name)) {
                input = context.getAssets().open("tiles" + File.separator + name);
            } else {
                // When the asset is missing, the OFFLINE_ONLY option or an empty URL leads to a
                // REQUEST_UNSUPPORTED report instead of a download.
                if (AppConfig.getInstance().getBooleanOption("OFFLINE_ONLY", false) || TextUtils.isEmpty(spec.getUrl())) {
                    if (callback != null) {
                        callback.onRequestChanged(new RequestError(RequestError.ErrorCode.REQUEST_UNSUPPORTED, null));
                    }
                    return;
                } else {
                    URLConnection stream = openRemoteStream(spec.getUrl());
                    input = stream.getInputStream();
                }
            }

            File f = new File(getTargetFile());
            File parent = f.getParentFile();

            // A missing directory that can't be created raises an exception, which ends in the
            // UNKNOWN report below.
            if (parent.exists() || parent.mkdirs()) {
                output = new FileOutputStream(getTargetFile());
            } else {
                throw new RuntimeException("file not found");
            }

            // Progress goes to the callback, with the spec size as the expected total.
            StreamUtils.copyStreamWithProgress(input, output, callback, spec.getSize());
            // Both streams are closed before the integrity check, so the archive is complete on
            // disk; the finally block closes them again quietly.
            StreamUtils.closeQuietly(input);
            StreamUtils.closeQuietly(output);

            if (!OfflineMap.isZipIntact(f)) {
                throw new RuntimeException("Zipfile corrupt");
            }

            // extract a single tile of the archive as overlay image
            if (!TextUtils.isEmpty(spec.getOverlayFileName())) {
                // Reopens the saved archive. The first of the two named entries that exists is
                // written to the overlay file in the same tiles folder.
                ZipFile downloadedFile = new ZipFile(new File(getTargetFile()));
                // 7/73/55 or 6/36/27
                ZipEntry entry = downloadedFile.getEntry("7" + File.separator + "73" + File.separator + "55.png");
                if (entry == null) {
                    entry = downloadedFile.getEntry("6" + File.separator + "36" + File.separator + "27.png");
                }

                if (entry != null) {
                    input = downloadedFile.getInputStream(entry);
                    File outFile = new File(context.getExternalFilesDir("tiles"), spec.getOverlayFileName());
                    output = new FileOutputStream(outFile);
                    StreamUtils.copyStream(input, output);
                }

            }

            if (callback != null) {
                callback.onFinished();
            }

        } catch (Exception e) {
            e.getMessage();
            if (callback != null) {
                // Any failure, including the RuntimeExceptions thrown above, reaches the callback
                // as UNKNOWN with the exception message.
                callback.onRequestChanged(new RequestError(RequestError.ErrorCode.UNKNOWN, null, e.getMessage()));
            }
        } finally {
            StreamUtils.closeQuietly(input);
            StreamUtils.closeQuietly(output);
        }
    }

    /**
     * Malformed URLs are rethrown unchecked and other IOExceptions propagate; run reports both as
     * UNKNOWN.
     */
    private URLConnection openRemoteStream(String url) throws IOException {
        try {
            return UrlBuilder.openConnection(context, url);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

}
