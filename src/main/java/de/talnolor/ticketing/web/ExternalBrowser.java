/*
 * Contract for opening a URL in a browser outside the shop WebView.
 */
package de.talnolor.ticketing.web;

import android.content.Context;

public interface ExternalBrowser {

    void openUrl(Context context, String url);
}
