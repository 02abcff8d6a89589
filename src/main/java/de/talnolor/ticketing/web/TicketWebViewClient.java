/*
 * A WebView client for the shop screen. It keeps same-host navigation inside the WebView, hands
 * other hosts to the screen's external browser and replaces failed loads with an inline error
 * page.
 */
package de.talnolor.ticketing.web;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.tls.BaseWebViewClient;

class TicketWebViewClient extends BaseWebViewClient {

	final TicketWebScreen screen;

	TicketWebViewClient(TicketWebScreen screen, Context context) {
		super(context);
		this.screen = screen;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		String errorMessage = description;
		// When the device has no network, the offline message replaces the WebView's own error
		// description.
		if (!de.talnolor.utils.AppUtils.isNetworkConnected(screen.getContext())) {
			errorMessage = screen.getContext().getString(R.string.haf_error_device_offline);
		}
		String summary = "<html><head><title>" + screen.getContext().getResources().getString(R.string.haf_error_caption) + "</title></head><body><h4>" + screen.getContext().getResources().getString(R.string.haf_error_caption) + "</h4><p>" + errorMessage + "</p></body></html>";
		view.loadDataWithBaseURL(null, summary, "text/html", "UTF-8", null); 
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		Uri initUri = Uri.parse(screen.url);
		String host = uri.getHost();
		String initHost = initUri.getHost();
		// The host match ignores case. With start host A, a link to host A or a URL without a host
		// loads in place, while host B goes to the external browser or an error dialog.
		if (host == null || host.equalsIgnoreCase(initHost)) {
			return false;
		}
		if (de.talnolor.utils.AppUtils.canOpenUri(screen.getContext(), url)) {
		    screen.browserManager.openUrl(screen.getContext(), url);
		} else {
			new AlertDialog.Builder(screen.getContext())
					.setTitle(R.string.haf_error_caption)
					.setMessage(de.talnolor.common.R.string.haf_error_no_browser_installed)
					.setPositiveButton(R.string.haf_ok, null)
					.show();
		}
		// Returning true stops the WebView from loading the foreign URL itself, whether or not a
		// browser was found.
		return true;
	}
}
