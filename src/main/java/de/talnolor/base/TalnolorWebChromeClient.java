/*
 * Bridges WebView requests to the hosting screen through a Callback, which owns permission
 * requests, activity launches and the listener lists. For a location prompt or a file chooser it
 * first registers a one-shot listener and only then starts the request. That listener ignores
 * results with other request codes, removes itself when its own code arrives and answers the
 * WebView's callback. Title and progress are passed straight through.
 */
package de.talnolor.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import de.talnolor.app.ActivityResultListener;
import de.talnolor.app.permission.PermissionResultListener;

/**
 * Chrome client of the app's web pages: hands title and progress to its callback, asks for the
 * location permission when a page wants the position, and opens the file chooser a page asks for.
 */
public class TalnolorWebChromeClient extends WebChromeClient {

    /**
     * These fixed request codes are how a delivered result is matched back to the listener
     * registered here.
     */
    private static final int REQUEST_LOCATION = 4711;
    private static final int REQUEST_FILE = 4712;

    private final Callback callback;

    public TalnolorWebChromeClient(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        callback.onReceivedTitle(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        callback.onProgressChanged(newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback geoCallback) {
        // The listener is registered before the request starts, so it is in place whenever the
        // result is delivered.
        callback.addPermissionResultListener(new PermissionResultListener() {
            @Override
            public void onPermissionsResult(int requestCode, String[] grantedPermissions, int[] grantResults) {
                if (requestCode != REQUEST_LOCATION) {
                    return;
                }
                callback.removePermissionResultListener(this);
                // Only the first result is read, matching the single permission asked for; an
                // empty result array counts as denied.
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // The last argument false tells the WebView not to retain the decision, so a later
                // prompt asks again.
                geoCallback.invoke(origin, granted, false);
            }
        });
        callback.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        callback.addActivityResultListener(new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode != REQUEST_FILE) {
                    return;
                }
                callback.removeActivityResultListener(this);
                // A cancelled or otherwise non-OK result hands the page null; otherwise
                // parseResult turns the returned intent into the chosen URIs.
                filePathCallback.onReceiveValue(resultCode == Activity.RESULT_OK
                        ? FileChooserParams.parseResult(resultCode, data) : null);
            }
        });
        callback.startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE);
        // Returning true takes over the file callback, which must then get exactly one
        // onReceiveValue; the listener above supplies it.
        return true;
    }

    /**
     * What the hosting screen does for the web page.
     */
    public abstract static class Callback {
        public void onReceivedTitle(String title) {
        }

        public void onProgressChanged(int newProgress) {
        }

        public abstract void requestPermissions(String[] permissions, int requestCode);

        public abstract void addPermissionResultListener(PermissionResultListener listener);

        public abstract void removePermissionResultListener(PermissionResultListener listener);

        public abstract void startActivityForResult(Intent intent, int requestCode);

        public abstract void addActivityResultListener(ActivityResultListener listener);

        public abstract void removeActivityResultListener(ActivityResultListener listener);
    }
}
