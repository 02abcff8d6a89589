package de.talnolor.ticketing.dialog2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import de.talnolor.tls.BaseWebViewClient;
import de.talnolor.utils.AppUtils;

/**
 * Web view client of the ticket texts: a link in the text opens outside the app.
 */
class LinkWebViewClient extends BaseWebViewClient {
    private final Context linkContext;

    LinkWebViewClient(Context context, Context linkContext) {
        super(context);
        this.linkContext = linkContext;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The base client decides first, and a URL it handles is not opened outside the app.
        if (super.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        // The outside activity starts from linkContext, not from the context handed to the base
        // client.
        AppUtils.startActivityIfResolvable(linkContext, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // Always true, so the web view itself never navigates away from the ticket text, even when
        // no app can open the link.
        return true;
    }
}
