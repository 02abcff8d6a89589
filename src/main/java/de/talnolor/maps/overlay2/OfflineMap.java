/*
 * Describes one downloadable offline map from a JSON configuration. The zip and its preview PNG
 * are kept under the app's external "tiles" directory. Most getters read the JSON every time.
 * isHighDensity chooses between the normal keys (zipUri, zipSize) and the HD keys (zipHdUri,
 * zipHdSize), which decides the URL, expected size and file names. startDownload hands a
 * DownloadInfo to TileDownloader. The DownloadListener resets the downloading flag and, on a
 * request error, deletes the files. prepare and isPrepared cover zips that arrive without a
 * preview.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.callback.SubscriptionListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.maps.infowindow.TileDownloader;
import de.talnolor.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineMap {

    private Context context;
    private JSONObject config;
    /**
     * In memory only: true from startDownload until the download listener reports an error or
     * finish.
     */
    private boolean downloading;

    public OfflineMap(final Context context, final String config) {
        this.context = context;
        try {
            this.config = new JSONObject(config);
        } catch (Exception e) {
            // Unparsable configuration becomes an empty object, so every getter sees missing keys:
            // not available, size -1, no name.
            this.config = new JSONObject();
        }
    }

    /**
     * The path is built from getFileBaseName, so it changes with the hash, the density choice and
     * the zip name.
     */
    public String getZipPath() {
        return new File(context.getExternalFilesDir("tiles"), getFileBaseName() + ".zip").getAbsolutePath();
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isAvailable() {
        // True only when the URI chosen by isHighDensity is a non-empty string from which both a
        // base path and a file name can be taken.
        return getZipBaseUri() != null && getZipFileName() != null;
    }

    public boolean isZipComplete() {
        File file = new File(getZipPath());
        // A map with no zip counts as complete. Otherwise the file must exist and match the
        // configured size byte for byte; a missing size is -1 and never matches.
        return !isAvailable() || (file.exists() && file.length() == getZipSize());
    }

    public boolean isZipValid() {
        File file = new File(getZipPath());
        // Unlike isZipComplete, an unavailable map is not valid, and the contents must also read
        // cleanly.
        return isAvailable() && file.exists() && file.length() == getZipSize() && isZipIntact(file);
    }

    /**
     * Reads every entry fully, so any read or inflate error is caught and gives false. A zip that
     * opens but has no entries also gives false.
     */
    public static boolean isZipIntact(File file) {
        if (!file.exists()) {
            return false;
        }

        byte[] buffer = new byte[8192];
        InputStream entryStream = null;
        ZipFile input = null;
        try {
            input = new ZipFile(file);
            final Enumeration<? extends ZipEntry> entries = input.entries();
            int fileCount = 0;
            while (entries.hasMoreElements()) {
                entryStream = input.getInputStream(entries.nextElement());
                while (entryStream.read(buffer) >= 0) {
                    // read the entry to its end
                }
                StreamUtils.closeQuietly(entryStream);
                // Each entry stream is closed before the next is opened, so at most one is open at
                // a time.
                fileCount++;
            }
            // The entry streams are closed here, the ZipFile itself in finally.
            return fileCount != 0;
        } catch (Exception e) {
            // The stream of the entry that failed is still open here.
            StreamUtils.closeQuietly(entryStream);
            return false;
        } finally {
            StreamUtils.closeQuietly(input);
        }
    }

    public String getFileBaseName() {
        if (isAvailable()) {
            // optString gives an empty string for a missing key, so only a real hash is used. With
            // hash "abc" and high density the name is "abc_x2".
            if (!"".equals(config.optString("hash"))) {
                return config.optString("hash") + (isHighDensity() ? "_x2" : "");
            }
            if (getZipFileName() != null) {
                // zip file name without its last extension
                StringBuilder builder = new StringBuilder();
                // Drops only the last extension: "plan.v2.zip" splits into plan, v2, zip and
                // rebuilds to "plan.v2". A name without a dot, such as "plan", yields an empty
                // string.
                String[] parts = getZipFileName().split("\\.");
                for (int i = 0; i < parts.length - 1; i++) {
                    builder.append(".");
                    builder.append(parts[i]);
                }
                return builder.length() > 0 ? builder.substring(1) : "";
            }
            return null;
        } else {
            // Maps without a zip are named after the file in their "uri" key, which may be null.
            return getUriFileName();
        }
    }

    /**
     * Looks in three places in order: a drawable resource named after the uri file, a PNG of that
     * name in the tiles directory, and finally the PNG stored next to the zip.
     */
    public Drawable getPreviewDrawable() {
        if (getUriFileName() != null) {
            if (loadResourceDrawable(getUriFileName()) != null) {
                return loadResourceDrawable(getUriFileName());
            } else {
                final Drawable drawable = loadPngDrawable(getUriFileName());
                if (drawable != null) {
                    return drawable;
                }
            }
        }

        if (isAvailable() && getZipFileName() != null) {
            return loadPngDrawable(getFileBaseName());
        }

        return null;
    }

    private Drawable loadPngDrawable(final String fileName) {
        if (fileName == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        final File pngFile = new File(context.getExternalFilesDir("tiles"), fileName + ".png");
        if (pngFile.exists()) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(pngFile.getAbsolutePath()));
        }
        return null;
    }

    private Drawable loadResourceDrawable(final String resourceName) {
        try {
            // A purely numeric name, such as "1234", is never looked up as a resource and yields
            // null; any other name goes to getIdentifier.
            Integer.parseInt(resourceName);
            return null;
        } catch (Exception e) {
            int id = context.getResources().getIdentifier(resourceName, "drawable", context.getApplicationInfo().packageName);
            // An id of 0 means no drawable of that name exists in the app package.
            if (id != 0) {
                return ContextCompat.getDrawable(context, id);
            }
            return null;
        }
    }

    /**
     * Duplicate tags collapse in the set; a missing "tags" array gives an empty set.
     */
    public Set<String> getTags() {
        Set<String> tags = new HashSet<>();

        JSONArray tagArray = config.optJSONArray("tags");
        if(tagArray != null) {
            for (int i = 0; i < tagArray.length(); i++) {
                tags.add(tagArray.optString(i));
            }
        }

        return tags;
    }

    public String getName() {
        // The name is an object keyed by language, and the key is the app's configured language
        // string.
        JSONObject titles = config.optJSONObject("name");
        if(titles != null) {
            // If the object lacks that language, optString returns an empty string, not null; null
            // comes only when "name" is missing.
            return titles.optString(context.getString(R.string.haf_config_language_key));
        }

        return null;
    }

    public String getGroup() {
        // An empty or missing value becomes null.
        return !"".equals(config.optString("group")) ? config.optString("group") : null;
    }

    public String getCreator() {
        return !"".equals(config.optString("creator")) ? config.optString("creator") : null;
    }

    public int getZipSize() {
        // -1 marks a missing size for the chosen density.
        return isHighDensity() ? config.optInt("zipHdSize", -1) : config.optInt("zipSize", -1);
    }

    private String getZipBaseUri() {
        // Both zip helpers depend on the density choice; an empty URI gives null from each.
        return !"".equals(getZipUri()) ? stripFileName(getZipUri()) : null;
    }

    private String getZipFileName() {
        return !"".equals(getZipUri()) ? parseFileName(getZipUri()) : null;
    }

    private String getZipUri() {
        return isHighDensity() ? config.optString("zipHdUri") : config.optString("zipUri");
    }

    public String getBaseUri() {
        return !"".equals(config.optString("uri")) ? stripFileName(config.optString("uri")) : null;
    }

    private String getUriFileName() {
        return !"".equals(config.optString("uri")) ? parseFileName(config.optString("uri")) : null;
    }

    public TalnolorDateTime getValidFrom() {
        String validFrom = config.optString("validFrom");
        if (!"".equals(validFrom)) {
            try {
                int encodedDate = Integer.parseInt(validFrom);
                // Reads the value as an integer in the form YYYYMMDD: dividing by 10000 gives the
                // year, the remainder of 10000 divided by 100 gives the month, and the remainder
                // of 100 gives the day.
                String dateString = String.format(Locale.US, "%d-%02d-%02d", encodedDate / 10000, (encodedDate % 10000) / 100, encodedDate % 100);
                return TalnolorDateTime.parseIso(dateString);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Removes "/" plus the last path segment, so "a/b/plan.zip" becomes "a/b".
     */
    private static String stripFileName(final String uri) {
        try {
            Uri parsedUri = Uri.parse(uri);
            String fileName = parsedUri.getLastPathSegment();
            return parsedUri.toString().replace("/" + fileName, "");
        } catch (Exception e) {
            return null;
        }
    }

    private static String parseFileName(final String uri) {
        try {
            Uri parsedUri = Uri.parse(uri);
            return parsedUri.getLastPathSegment();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The flag is set before the downloader starts; only DownloadListener clears it again.
     */
    public void startDownload(final Context context, final RequestListener listener) {
        downloading = true;
        new TileDownloader(context, new DownloadListener(listener), new DownloadInfo()).start();
    }

    /**
     * Tells TileDownloader what to fetch and where to save it, using the same names and size as
     * the rest of this class.
     */
    private class DownloadInfo implements TileDownloader.TileDownloadSpec {

        @Override
        public boolean hasAsset() {
            return isAvailable();
        }

        @Override
        public String getFileName() {
            return getFileBaseName() + ".zip";
        }

        @Override
        public String getOverlayFileName() {
            return getFileBaseName() + ".png";
        }

        @Override
        public String getUrl() {
            // Rebuilds the full URL from the two parts taken out of the chosen zip URI.
            return getZipBaseUri() + File.separator + getZipFileName();
        }

        @Override
        public int getSize() {
            return getZipSize();
        }
    }

    private boolean isHighDensity() {
        // HD is chosen when the screen density is at least 2 and both HD keys exist, or when
        // neither normal key exists. At density 3 with zipHdUri and zipHdSize it is HD. At density
        // 1.5 with zipUri it is normal. At density 1 with only HD keys it is still HD.
        return (context.getResources().getDisplayMetrics().density >= 2 && config.has("zipHdUri") && config.has("zipHdSize")) || (!config.has("zipUri") && !config.has("zipSize"));
    }

    private class DownloadListener implements SubscriptionListener {

        private RequestListener callback;

        DownloadListener(final RequestListener callback) {
            this.callback = callback;
        }

        @Override
        public void onRequestChanged(final RequestError requestError) {
            // A request change counts as a failure here, so partial files are removed before the
            // caller hears of it.
            downloading = false;
            deleteFiles();
            if (callback != null) {
                callback.onRequestChanged(requestError);
            }
        }

        @Override
        public void onFinished() {
            downloading = false;
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    @Override
    public String toString() {
        return config.toString();
    }

    /**
     * A plan counts as prepared once the preview image next to its zip exists.
     */
    public boolean isPrepared() {
        return new File(context.getExternalFilesDir("tiles"), getFileBaseName() + ".png").exists();
    }

    /**
     * Extracts the preview image from a complete zip that was not downloaded by the app (and so
     * did not get one from TileDownloader), using the same tile: 7/73/55, else 6/36/27.
     */
    public void prepare() {
        File zipFile = new File(getZipPath());
        // Nothing to extract without a configured zip that is already on disk.
        if (!isAvailable() || !zipFile.exists()) {
            return;
        }
        InputStream input = null;
        OutputStream output = null;
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            // Tries the zoom-7 tile first and falls back to zoom 6; if neither exists, no preview
            // is written.
            ZipEntry entry = zip.getEntry("7" + File.separator + "73" + File.separator + "55.png");
            if (entry == null) {
                entry = zip.getEntry("6" + File.separator + "36" + File.separator + "27.png");
            }
            if (entry != null) {
                input = zip.getInputStream(entry);
                // Written under the same base name that isPrepared and getPreviewDrawable look
                // for.
                output = new FileOutputStream(new File(context.getExternalFilesDir("tiles"), getFileBaseName() + ".png"));
                StreamUtils.copyStream(input, output);
            }
        } catch (Exception e) {
            // A broken zip leaves the plan without preview; isZipValid reports it.
        } finally {
            StreamUtils.closeQuietly(input);
            StreamUtils.closeQuietly(output);
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void deleteFiles() {
        // Only maps with a zip have files here to delete.
        if (isAvailable()) {
            try {
                File zipFile = new File(getZipPath());
                if (zipFile.exists()) {
                    zipFile.delete();
                }
            } catch (Throwable e) {
                // ignore
            }
            // Kept in its own try, so a failed zip delete still lets the preview be removed.
            try {
                File pngFile = new File(context.getExternalFilesDir("tiles"), getFileBaseName() + ".png");
                if (pngFile.exists()) {
                    pngFile.delete();
                }
            } catch (Throwable e) {
                // ignore
            }
        }
    }
}
