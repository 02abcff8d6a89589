/*
 * Web view client for the bike height profile page that hides the profile's progress indicator in
 * the enclosing product line view once a page finishes loading.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.webkit.WebView;

import de.talnolor.common.R;
import de.talnolor.utils.ViewHelper;
import de.talnolor.tls.BaseWebViewClient;

class BikeHeightProfileWebViewClient extends BaseWebViewClient {

    final ProductLineView productLineView;

    BikeHeightProfileWebViewClient(ProductLineView productLineView, Context context) {
        super(context);
        this.productLineView = productLineView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The base client's finish handling runs first, and the indicator is looked up by id again
        // on each call.
        ViewHelper.setVisibleOrGone(productLineView.findViewById(R.id.progress_bike_height_profile), false);
    }
}
