/*
 * WebView client that checks certificate pins for HTTPS loads, opens store, mail, PDF and phone
 * links in other apps, and replaces failed main-frame loads with a local error page. For hosts
 * with a pin set, shouldInterceptRequest first opens its own HttpsURLConnection guarded by a
 * PinningHostnameVerifier. If that handshake fails, the WebView gets an empty response; otherwise
 * it loads the page itself. The verifier built in the constructor is only used to test the
 * configuration and look up pin sets.
 */
package de.talnolor.tls;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.utils.AppUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class BaseWebViewClient extends WebViewClient {

    private Context context;
    /**
     * Parsed once per client; each checked request still builds a new verifier, which parses the
     * configuration again.
     */
    private PinningHostnameVerifier hostnameVerifier;

    public BaseWebViewClient(Context context) {
        this.context = context;

        hostnameVerifier = new PinningHostnameVerifier(context);
    }

    /**
     * Returning null lets the WebView fetch the resource normally, while an empty response leaves
     * it with no content. The method is final, so subclasses cannot change this order.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view,
                                                            WebResourceRequest request) {
        Uri url = request.getUrl();
        if (url == null) {
            return null;
        }

        // Allow non-HTTPS
        if (!"https".equals(url.getScheme())) {
            return null;
        }

        // pinning is disabled in the configuration
        if (!MainConfig.getInstance().isSslPinningEnabled()) {
            return null;
        }

        // if no pinning has been configured for this host, don't pin
        if (hostnameVerifier.isConfigValid() && hostnameVerifier.findPinSet(url.getHost()) == null) {
            return null;
        }

        // disallow request if pinning is not properly configured
        if (!hostnameVerifier.isConfigValid()) {
            // With pinning enabled and an unreadable configuration, every HTTPS request ends up
            // here and gets an empty response.
            return new WebResourceResponse(null, null, null);
        }

        try {
            // This connection only probes the handshake: connect runs the pinning verifier, and a
            // false result makes it throw an IOException. No body is read, and the WebView opens
            // its own connection afterwards.
            HttpsURLConnection con = (HttpsURLConnection) new URL(url.toString()).openConnection();
            con.setRequestMethod(request.getMethod());
            // Copies method and headers so the probe resembles the real request.
            for (Map.Entry<String, String> e : request.getRequestHeaders().entrySet()) {
                con.setRequestProperty(e.getKey(), e.getValue());
            }
            con.setHostnameVerifier(new PinningHostnameVerifier(context));
            con.connect();
            con.disconnect();

            // null lets the WebView load the request itself
            return null;
        } catch (IOException e) {
            if (AppUtils.isDebugBuild()) {
                Log.e("TlsPinning", "Error in SSL pinning", e);
            }

            // disallow the WebView to process the request
            return new WebResourceResponse(null, null, null);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);

        // Example: a link ending in "/docs/plan.pdf" has last segment "plan.pdf" and opens
        // externally. The check is case-sensitive, so ".PDF" stays in the WebView. Returning true
        // stops the WebView from loading the link.
        if ("market".equals(uri.getScheme()) || "play.google.com".equals(uri.getHost())
                || "mailto".equals(uri.getScheme())
                || (uri.getLastPathSegment() != null && uri.getLastPathSegment().endsWith(".pdf"))) {
            //opens store, mail and PDF links externally
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            AppUtils.startActivityIfResolvable(context, marketIntent);
            return true;
        } else if ("tel".equals(uri.getScheme()) && hasTelephony()) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            AppUtils.startActivityIfResolvable(context, dialIntent);
            return true;
        }

        return false;  //allows WebView to handle the url
    }

    private boolean hasTelephony() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    private void loadErrorPage(WebView view, String errorDescription) {
        String errorMessage = errorDescription;
        // When the device is offline, the offline message replaces the WebView's error
        // description.
        if (!AppUtils.isNetworkConnected(context)) {
            errorMessage = context.getString(R.string.haf_error_device_offline);
        }

        view.loadDataWithBaseURL(
                null,
                "<html>" +
                        "<head>" +
                        "<title>" + context.getString(R.string.haf_error_caption) + "</title>" +
                        "</head>" +
                        "<body>" +
                        "<h4>" + context.getString(R.string.haf_error_caption) + "</h4>" +
                        "<p>" + errorMessage + "</p>" +
                        "</body>" +
                        "</html>",
                "text/html",
                "UTF-8",
                null);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description,
                                String failingUrl) {
        loadErrorPage(webView, description);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // Errors from subresources such as images are ignored, so they do not replace the page; a
        // null request counts as the main frame.
        if (request != null && !request.isForMainFrame()) {
            return;
        }
        // A missing error or description gives an empty message paragraph.
        String description = (error == null || error.getDescription() == null) ? "" : error.getDescription().toString();
        loadErrorPage(webView, description);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                                          String realm) {
        // noCredentials always returns two nulls, so this always falls through to the default
        // handling of the WebViewClient.
        Pair<String, String> credentials = noCredentials();
        if (credentials.first != null && credentials.second != null) {
            handler.proceed(credentials.first, credentials.second);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    /**
     * provide http authentication credentials; none are configured
     *
     * @return pair of username and password
     */
    private Pair<String, String> noCredentials() {
        return new Pair<>(null, null);
    }

}
