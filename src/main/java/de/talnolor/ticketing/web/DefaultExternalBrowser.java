package de.talnolor.ticketing.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.talnolor.utils.AppUtils;

/**
 * Opens a URL in the device's browser; used when no custom-tabs browser manager is present.
 */
class DefaultExternalBrowser implements ExternalBrowser {
    @Override
    public void openUrl(Context context, String url) {
        // ACTION_VIEW lets the system choose the app for the URL; url must not be null, as
        // Uri.parse rejects null.
        AppUtils.startActivityIfResolvable(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
