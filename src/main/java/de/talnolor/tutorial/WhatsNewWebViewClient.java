/*
 * Intercepts navigation in the what's-new WebView: the skip URL closes the dialog, and other URLs
 * go to the base client.
 */
package de.talnolor.tutorial;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import de.talnolor.tls.BaseWebViewClient;

class WhatsNewWebViewClient extends BaseWebViewClient {

    final WhatsNewDialog dialog;

    WhatsNewWebViewClient(WhatsNewDialog outer, Context context) {
        super(context);
        dialog = outer;
    }

    /**
     * String overload used by older WebView versions; returning true stops the WebView from
     * loading the skip URL itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (dialog.isSkipUrl(url)) {
            dialog.dialog.dismiss();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Request-based overload that applies the same rule.
     */
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (dialog.isSkipUrl(request.getUrl().toString())) {
            dialog.dialog.dismiss();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
